/*
 * Shows a form for recording a visitor's meeting with the exhibitor held in GlobalVariables,
 * filled from the stored device profile and from any meeting already saved for that event.
 * onCreate binds the fields, then loadProfileDetails locks the identity fields when a profile
 * exists, and loadExistMeetingDetails fills the date and summary and keeps the meeting's ID.
 * btnSend_Click makes sure a profile exists both on the server, through DataSource, and locally,
 * through DatabaseHandler. It then sends the meeting to the server as an add or an update and
 * stores the returned record locally. The date field is filled from a date picker opened through
 * the activity's managed dialog id.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import java.util.Calendar;

public class MeetingDetailsActivity extends Activity {
	Button btnDate;
	EditText txtName;
	EditText txtEmailId;
	EditText txtContactNo;

	EditText txtMessageSummary;
	EditText txtComments;	
	EditText txtDate;
	DatabaseHandler db;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * ID of the meeting found by loadExistMeetingDetails; it stays null when none exists and is
	 * copied into the record built in btnSend_Click.
	 */
	String MeetingDetailId = null;
	LinearLayout linLayoutMeeting;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meetingdetails);
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());		
		db = new DatabaseHandler(this);

		// Controls
		txtName = (EditText) findViewById(R.id.txtName);
		txtEmailId = (EditText) findViewById(R.id.txtEmailId);
		txtContactNo = (EditText) findViewById(R.id.txtContactNo);

		txtComments = (EditText) findViewById(R.id.txtComments);
		txtMessageSummary = (EditText) findViewById(R.id.txtMessageSummary);

		btnDate = (Button) findViewById(R.id.btnDate);
		txtDate = (EditText) findViewById(R.id.txtDate);
		
		// Both loaders write into the views, so they run only after every field above has been
		// bound.
		loadProfileDetails();
		loadExistMeetingDetails();		
	}

	public void btnBack_Click(View v) {
		finish();
	}
	
	public void btnAbout_Click(View v) {
		GlobalVariables.setMenu_footerLink("ME");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		}
	
	@Override
    public void onBackPressed() {
        // The default handling finishes this screen, and VisitPlanDetailActivity is then started
        // as a new activity instead of relying on whatever lies below in the back stack.
        super.onBackPressed();
        Intent intent = new Intent(this, VisitPlanDetailActivity.class);
		startActivity(intent);		
    }

	public void btnDate_Click(View v) {
		// Ignores clicks from any view other than the date button.
		if (v == btnDate) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	public void loadProfileDetails() {
		ProfileSettings objProfileSettings = db.getProfileById(
				GlobalVariables.getDeviceNumber(),
				GlobalVariables.getID_Events());
		// With no stored profile the identity fields stay empty and editable, and btnSend_Click
		// builds the profile from what the user typed.
		if (objProfileSettings != null) {
			
			// Set profile values
			txtName.setText(objProfileSettings.getName());
			txtEmailId.setText(objProfileSettings.getEmailAddress());
			txtContactNo.setText(objProfileSettings.getMobileNumber());			
			// The comments box always starts empty; text saved earlier appears in the summary
			// field instead.
			txtComments.setText("");
			
			// Set Enable False & Text White
			txtName.setEnabled(false);
			txtEmailId.setEnabled(false);
			txtContactNo.setEnabled(false);
						
			txtName.setTextColor(Color.WHITE);
			txtEmailId.setTextColor(Color.WHITE);
			txtContactNo.setTextColor(Color.WHITE);			
		}
	}

	public void loadExistMeetingDetails() {
		MeetingDetails objMeetingDetails = db.getMeetingDetailsById(
				GlobalVariables.getID_Events(), GlobalVariables.getExhibitor()
						.getId());
		if (objMeetingDetails != null) {

			// Keeping this ID makes the next send carry the existing meeting's ID instead of null.
			MeetingDetailId = objMeetingDetails.getID();

			// Set existing meeting values
			txtDate.setText(objMeetingDetails.getDate());
			txtMessageSummary.setText(objMeetingDetails.getComments());

		}
	}

	public void btnSend_Click(View v) {
		// The uploads run on a worker thread, since the platform refuses network calls on the main
		// thread; what they change on the screen is posted back to it.
		new Thread() {
			public void run() {
				// Save Profile Settings
				DataSource objDataSource = new DataSource();
				// Both flags start false and become true together only when the profile already existed or
				// was uploaded and then stored; the meeting is sent only when both are true.
				boolean profileSettingSaved = false;
				boolean profileSettingUploaded = false;
		
				ProfileSettings objProfileSettings = db.getProfileById(
						GlobalVariables.getDeviceNumber(),
						GlobalVariables.getID_Events());
				if (objProfileSettings == null) {
					objProfileSettings = new ProfileSettings();
					objProfileSettings.setName(txtName.getText().toString());
					objProfileSettings.setMobileNumber(txtContactNo.getText()
							.toString());
					objProfileSettings
							.setEmailAddress(txtEmailId.getText().toString());
					objProfileSettings.setExhibitorName(GlobalVariables
							.getVisitPlanExhibitorName());
					objProfileSettings.setExhibitorID(GlobalVariables
							.getVisitPlanExhibitorID());
					objProfileSettings.setEventID(GlobalVariables.getID_Events());
					objProfileSettings.setUDDINumber(GlobalVariables.getDeviceNumber());
					objProfileSettings.setDescription("");

					// Upload To Server
					profileSettingUploaded = objDataSource
							.addProfileSettings(objProfileSettings);
					if (profileSettingUploaded) {
						// Saved locally only when the server was updated
						profileSettingSaved = db
								.addProfileSettings(objProfileSettings);
					}
				} else {
					// An existing profile counts as already synced, so no upload is repeated.
					profileSettingSaved = true;
					profileSettingUploaded = true;
				}

				// Save Meeting Details
				MeetingDetails objMeetingDetails = new MeetingDetails();
				// A null ID here marks a meeting that was never saved before.
				objMeetingDetails.setID(MeetingDetailId);
				objMeetingDetails.setID_EventMaster(GlobalVariables.getID_Events());
				objMeetingDetails.setDeviceNumber(GlobalVariables.getDeviceNumber());
				objMeetingDetails.setID_ExhibitorMaster(GlobalVariables
						.getExhibitor().getId());
				objMeetingDetails.setVisitor_Name(txtName.getText().toString());
				objMeetingDetails.setEmailID(txtEmailId.getText().toString());
				objMeetingDetails.setContactNo(txtContactNo.getText().toString());

				objMeetingDetails.setDate(txtDate.getText().toString());
				// Text sent for a new meeting: the earlier summary, a newline, then the new comments, so a
				// summary of "Met at stall" and comments of "Send price list" become "Met at stall\nSend
				// price list".
				objMeetingDetails.setComments(txtMessageSummary.getText().toString() + "\n" + txtComments.getText().toString());
		
				boolean meetingDetailSaved = false;
				if (profileSettingUploaded && profileSettingSaved ) {
			
					// The lookup uses the exhibitor ID that meetings are saved under to choose between an
					// update and an add.
					MeetingDetails objMeetingDetail = db.getMeetingDetailsById(
							GlobalVariables.getID_Events(),
							GlobalVariables.getExhibitor().getId());
					if (objMeetingDetail != null) {
						// For an update, only the new comments are sent, trimmed, in place of the combined
						// text built above.
						objMeetingDetails.setComments(txtComments.getText().toString().trim());
						// The server returns the stored record, or null on failure; null leaves
						// meetingDetailSaved false, so nothing is written locally and no message appears.
						objMeetingDetails = objDataSource
								.updateMeetingDetails(objMeetingDetails,objProfileSettings.getName());
						// Saved locally only when the server was updated
						if (objMeetingDetails != null) {
							meetingDetailSaved = db.addMeetingDetails(objMeetingDetails);
							// The summary field is refreshed with the comments as the server returned
							// them.
							showSummary(objMeetingDetails.getComments());
						}
					} else {
						// Upload To Server
						objMeetingDetails = objDataSource
								.addMeetingDetails(objMeetingDetails);
						// Saved locally only when the server was updated
						if (objMeetingDetails != null) {
							meetingDetailSaved = db.addMeetingDetails(objMeetingDetails);
							showSummary(objMeetingDetails.getComments());
						}
					}
				}

				// Only success is reported; a failure leaves the screen unchanged and shows nothing.
				if (meetingDetailSaved) {
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(MeetingDetailsActivity.this);
							builder.setMessage("Meeting Details Saved Successfully!")
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												// OK only closes the dialog.
												public void onClick(DialogInterface dialog,
														int id) {
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
				}
			}
		}.start();
	}

	private void showSummary(final String comments) {
		runOnUiThread(new Runnable() {
			public void run() {
				txtMessageSummary.setText(comments);
			}
		});
	}

	/**
	 * Called by the framework for showDialog; it builds a date picker opened at today's date for
	 * DATE_DIALOG_ID and returns null for any other id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		DatePickerDialog dialog = null;

		Calendar calendar = Calendar.getInstance();
		int cyear = calendar.get(Calendar.YEAR);
		int cmonth = calendar.get(Calendar.MONTH);
		int cday = calendar.get(Calendar.DAY_OF_MONTH);

		switch (id) {

		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth,
					cday);
			break;

		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			// The picker's month is zero-based, so one is added, and no zero padding is applied:
			// day 7 with month index 0 becomes "7/1/" followed by the year.
			String date_selected = String.valueOf(dayOfMonth) + "/"
					+ String.valueOf(monthOfYear + 1) + "/"
					+ String.valueOf(year);
			txtDate.setText(date_selected);
		}
	};

}
