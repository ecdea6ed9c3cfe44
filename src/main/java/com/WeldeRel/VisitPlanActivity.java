/*
 * Lists the current event's favourites as absolutely positioned rows in RelFavouriteLayout. Each
 * row has a wide name button, a delete button, and an exhibitor or conference icon chosen by
 * getIsExhibitor. loadFavourites reads the list from DatabaseHandler, clears the layout and places
 * each row by a running Y offset. Tapping a row puts the exhibitor's details in GlobalVariables
 * and opens VisitPlanDetailActivity. Delete asks for confirmation, clears the exhibitor's
 * favourite flag, deletes the record and rebuilds the list. View ids are list positions, so they
 * only match lstFavourite as built by the last loadFavourites.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.TELMEREX.R;

import java.util.ArrayList;

public class VisitPlanActivity extends Activity {
	DatabaseHandler db;
	ArrayList<Favourite> lstFavourite;

	/**
	 * Holds the last delete button pressed, so the dialog's Yes handler can read its id and tag
	 * after the dialog closes.
	 */
	Button btnDelete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.visitplan);
		TextView lblTitle = (TextView) findViewById(R.id.lblTitle);
		lblTitle.setText(GlobalVariables.getApplicationTitle());

		db = new DatabaseHandler(this);
		// Load the favourites
		loadFavourites();
	}

	public void btnBack_Click(View v) {
		finish();
	}

	public void btnAbout_Click(View v) {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	// Load the list of favourites
	public void loadFavourites() {
		// Load the favourites details
		lstFavourite = db.getAllFavourites(GlobalVariables.getID_Events());
		// Clears the old rows so a reload after a delete does not duplicate them.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.RelFavouriteLayout);
		rl.removeAllViews();

		int i = 0;
		int Y = 0;

		for (Favourite objFavourite : lstFavourite) {

			// Display the listed exhibitor names
			Button btn = new Button(this);
			btn.setLines(2);
			btn.setTextSize(12);
			// The id is the row's index in lstFavourite; the click handler reads it back with
			// getId to find the favourite.
			btn.setId(i);

			btn.setGravity(Gravity.CENTER_VERTICAL);
			btn.setText(objFavourite.getExhibitorName());
			btn.setTag(i);

			btn.setBackgroundResource(R.drawable.favouritebtn);

			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Button button = (Button) v;
					Favourite favourite = lstFavourite.get(button.getId());

					Exhibitor exhibitor = db.getExhibitorById(favourite.getID_Exhibitor(), GlobalVariables.getID_Events());

					// Set exhibitor details in global variable
					GlobalVariables.setExhibitor(exhibitor);
					GlobalVariables.setIsExhibitor(favourite.getIsExhibitor());
					GlobalVariables.setVisitPlanExhibitorID(favourite.getID_Exhibitor());
					GlobalVariables.setVisitPlanExhibitorName(favourite.getExhibitorName());

					Intent intent = new Intent(VisitPlanActivity.this, VisitPlanDetailActivity.class);
					startActivity(intent);
				}
			});

			Button btnDeleteFavourite = new Button(this);
			btnDeleteFavourite.setId(i);
			btnDeleteFavourite.setBackgroundResource(R.drawable.ic_delete);
			// The tag carries the favourite's own ID for deleteFavourite, while the id keeps the
			// list index used to find the exhibitor.
			btnDeleteFavourite.setTag(objFavourite.getID());
			btnDeleteFavourite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btnDelete = (Button) v;

					AlertDialog.Builder builder = new AlertDialog.Builder(VisitPlanActivity.this);
					builder.setTitle(R.string.lbl_MyFavourites_title);
					builder.setMessage(getString(R.string.msg_DeleteAlert)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						// Clears the exhibitor's favourite flag before deleting the record, then
						// rebuilds, which gives every row a fresh index id.
						public void onClick(DialogInterface dialog, int id) {

							// deletion operation in favourites
							Favourite favourite = lstFavourite.get(btnDelete.getId());

							// update favourite flag to false
							db.UpdateExhibitorIsFavourite(favourite.getID_Exhibitor(), false);
							// delete the favourite
							db.deleteFavourite(Integer.parseInt(btnDelete.getTag().toString()));

							// reload favourites list
							loadFavourites();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						// "No" only closes the dialog; nothing is changed.
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
			});

			// set the width and height on exhibitor relative layout
			int actualWidth = getDrawableWidth(R.drawable.favouritebtn);

			Button btnFavIconType = new Button(this);
			int Favlefttopmargin;
			LayoutParams paramsBtnFavIconType;

			// The exhibitor icon is fixed at 32 by 32, while the conference icon wraps its
			// content; both tiers' margins are the same.
			if (objFavourite.getIsExhibitor()) {
				paramsBtnFavIconType = new LayoutParams(32, 32);
				btnFavIconType.setBackgroundResource(R.drawable.ic_exhi);
				if (actualWidth > 400) {
					Favlefttopmargin = 9;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 19;
				} else if (actualWidth >= 300) {
					Favlefttopmargin = 5;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 12;
				} else {
					Favlefttopmargin = 0;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 8;
				}
			} else {
				paramsBtnFavIconType = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				btnFavIconType.setBackgroundResource(R.drawable.ic_conf);
				if (actualWidth > 400) {
					Favlefttopmargin = 9;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 19;
				} else if (actualWidth >= 300) {
					Favlefttopmargin = 5;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 12;
				} else {
					Favlefttopmargin = 0;
					paramsBtnFavIconType.leftMargin = Favlefttopmargin;
					paramsBtnFavIconType.topMargin = Y + 8;
				}
			}

			LayoutParams paramsBtn = new LayoutParams(actualWidth, LayoutParams.WRAP_CONTENT);

			int LeftMargin = 1;
			int TopMargin = Y + 10;

			paramsBtn.leftMargin = LeftMargin;
			paramsBtn.topMargin = TopMargin;

			int PadLeft = 0;
			int PadIcon_Height = 0;
			int PadIcon_Width = 0;
			int top_Icon = 0;
			int Left_View = 0;
			int left_Delete = 0;

			// Set size to the delete and view icons depending on its dimension
			if (actualWidth > 400) {
				PadLeft = 80;
				PadIcon_Width = 35;
				PadIcon_Height = 55;
				top_Icon = Y + 15;
				left_Delete = actualWidth - PadLeft + PadIcon_Width;
				Left_View = left_Delete - PadLeft + 10;
			} else if (actualWidth >= 300) {
				PadLeft = 60;
				PadIcon_Width = 25;
				PadIcon_Height = 36;
				top_Icon = Y + 10;
				left_Delete = actualWidth - PadLeft + PadIcon_Width;
				Left_View = left_Delete - PadLeft;
			} else {
				PadLeft = 48;
				PadIcon_Width = 18;
				PadIcon_Height = 27;
				top_Icon = Y + 5;
				left_Delete = actualWidth - PadLeft + PadIcon_Width;
				Left_View = left_Delete - PadLeft;

			}

			// Left padding clears the type icon. Right padding is twice the icon height, for
			// example 110 at the widest tier, which leaves room for the delete icon.
			btn.setPadding(PadLeft, 0, PadIcon_Height * 2, 0);

			LayoutParams paramsBtnDeleteFavourites = new LayoutParams(32, 32);

			paramsBtnDeleteFavourites.leftMargin = left_Delete;
			paramsBtnDeleteFavourites.topMargin = top_Icon + 3;

			LayoutParams paramsBtnView = new LayoutParams(PadLeft, PadIcon_Height);
			paramsBtnView.leftMargin = Left_View;
			paramsBtnView.topMargin = top_Icon;

			// Views added later draw on top, so the delete and type icons overlay the row button.
			rl.addView(btn, paramsBtn);
			rl.addView(btnDeleteFavourite, paramsBtnDeleteFavourites);

			rl.addView(btnFavIconType, paramsBtnFavIconType);

			// The next row starts one favouritebtn bitmap height plus 2 pixels lower.
			Y = Y + getDrawableHeight(R.drawable.favouritebtn) + 2;
			i++;
		}
	}

	// Get the height of the drawable
	public int getDrawableHeight(int drawableID) {
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
		return bd.getBitmap().getHeight();
	}

	// Get the width of the drawable
	public int getDrawableWidth(int drawableID) {
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
		return bd.getBitmap().getWidth();
	}

	// Go back to the menu options
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(VisitPlanActivity.this, MenuOptionsActivity.class);
		startActivity(intent);
		finish();
	}

}
