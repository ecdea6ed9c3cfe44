/*
 * Shows the detail screen for the exhibitor held in GlobalVariables. It fills the labels, logo and
 * a favourite toggle from that exhibitor and hides each row whose value is blank. onCreate sets
 * the layout, runs init to relabel captions and wire the site link, then calls loadExhibitorDetail
 * to bind the data. That order matters, because loadExhibitorDetail uses lblApplicationName,
 * btnFavourite and db, which init assigns. The favourite button keeps its state in its view tag (0
 * or 1), and each change is saved through DatabaseHandler: the exhibitor's flag is updated first,
 * and the favourites table is touched only if that update succeeds.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.TELMEREX.R;

public class ExhibitorDetailActivity extends Activity {
	
	/**
	 * Set from GlobalVariables in loadExhibitorDetail and read again by the favourite click
	 * listener; when it is null, no data is bound and no listener is attached.
	 */
	Exhibitor objExhibitor;
	ScrollView scrollview;
	/**
	 * The site link listener reads lblSiteURL when clicked, so it sees whatever text
	 * loadExhibitorDetail has put in the view with the same id.
	 */
	TextView lblSiteURL, lblApplicationName;
	Button btnFavourite;
	DatabaseHandler db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exhibitordetail);
		((TextView) findViewById(R.id.lblSummary)).setMovementMethod(new ScrollingMovementMethod());
		((TextView) findViewById(R.id.lblProducts)).setMovementMethod(new ScrollingMovementMethod());
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		// Must run before loadExhibitorDetail, which relies on the fields assigned here.
		init();
		
		scrollview = (ScrollView) findViewById(R.id.Scrollview);
		// Only the scrollbars are hidden; the view still scrolls.
		scrollview.setVerticalScrollBarEnabled(false);
		scrollview.setHorizontalScrollBarEnabled(false);
		loadExhibitorDetail();
	}
	public void init()
	{
		lblApplicationName = (TextView)findViewById(R.id.lblApplicationName);
		TextView lblstallNo_Left = (TextView)findViewById(R.id.lblStallNo_Left);
		TextView lblLandLine_Left = (TextView) findViewById(R.id.lblLandLine_Left);

		
		TextView lblSummary_Left = (TextView)findViewById(R.id.lblSummary_Left);		
		TextView lblProducts_Left = (TextView)findViewById(R.id.lblProducts_Left);
		TextView lblContactPerson_Left = (TextView)findViewById(R.id.lblContactPerson_Left);
		TextView lblCity_Left = (TextView)findViewById(R.id.lblCity_Left);
		TextView lblState_Left = (TextView)findViewById(R.id.lblState_Left);
		TextView lblCountry_Left = (TextView)findViewById(R.id.lblCountry_Left);
		TextView lblSiteURL_Left = (TextView)findViewById(R.id.lblSiteURL_Left);
		TextView lblContactEmail_Left = (TextView)findViewById(R.id.lblContactEmail_Left);

		Button btnExhibitorImage = (Button) findViewById(R.id.btnExhibitorImage);
		btnFavourite = (Button) findViewById(R.id.btnFavourites);
		db = new DatabaseHandler(this);
		
		// Outside exhibitor mode the captions, logo button background and heading switch to the
		// alternate strings and drawable; in exhibitor mode the layout's own values stay.
		if (!GlobalVariables.getIsExhibitor())
		{
			btnExhibitorImage.setBackgroundResource(R.drawable.conf_logo);	
			lblstallNo_Left.setText(getString(R.string.lbl_StallNumber_C));
			lblLandLine_Left.setText(getString(R.string.lbl_LandLine_C));
			lblSummary_Left.setText(getString(R.string.lbl_Summary_C));
			lblProducts_Left.setText(getString(R.string.lbl_Products_C));
			lblContactPerson_Left.setText(getString(R.string.lbl_ContactPerson_C));
			lblCity_Left.setText(getString(R.string.lbl_City_C));
			lblState_Left.setText(getString(R.string.lbl_State_C));
			lblCountry_Left.setText(getString(R.string.lbl_Country_C));
			lblSiteURL_Left.setText(getString(R.string.lbl_SiteURL_C));
			lblContactEmail_Left.setText(getString(R.string.lbl_ContactEmail_C));	
			
			// When an exhibitor is loaded, loadExhibitorDetail replaces this heading with the
			// exhibitor name.
			lblApplicationName.setText(getString(R.string.lbl_sessionDetails_title));
		}
		
		
		lblSiteURL = (TextView)findViewById(R.id.lblSiteURL);		
		lblSiteURL.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) 
			{
				// An empty link does nothing on click.
				if (!lblSiteURL.getText().toString().equals(""))
				{
					String SiteURL = lblSiteURL.getText().toString();
					if (!SiteURL.toUpperCase().contains("HTTP"))
					{
						SiteURL = String.format("http://%s", SiteURL);
					}
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SiteURL));
					 startActivity(browserIntent);
				}
			}
		});
		
	}
	/**
	 * Only closes this screen, unlike onBackPressed, which also opens ExhibitorListActivity.
	 */
	public void btnBack_Click(View v)
	{
		finish();
	}
	@Override 
	public void onBackPressed(){
	    // super.onBackPressed finishes this activity; the list screen is then started as a new
	    // activity.
	    super.onBackPressed();
	    Intent intent = new Intent(this, ExhibitorListActivity.class);
        startActivity(intent);
	}
	
	public void btnAbout_Click(View v)
	{
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
	public void loadExhibitorDetail()
	{
		
		objExhibitor = GlobalVariables.getExhibitor();		
		if (objExhibitor!= null)
		{
			lblApplicationName.setText(objExhibitor.getExhibitorName());
			ImageView imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
			// A non-blank local path is decoded from file; a blank path hides the logo view
			// entirely.
			if (!objExhibitor.getCompanyLogo_Local().trim().equals(""))
			{
				Bitmap bmp=BitmapFactory.decodeFile(objExhibitor.getCompanyLogo_Local());
				imgCompanyLogo.setImageBitmap(bmp);  
			}
			else
			{
				imgCompanyLogo.setVisibility(View.GONE);
			}
			
			
			
			TextView lblstallNo = (TextView)findViewById(R.id.lblStallNo);
			TextView lblLandLine = (TextView) findViewById(R.id.lblLandLine);
			TextView lblSummary = (TextView)findViewById(R.id.lblSummary);		
			TextView lblProducts = (TextView)findViewById(R.id.lblProducts);
			TextView lblContactPerson = (TextView)findViewById(R.id.lblContactPerson);
			TextView lblCity = (TextView)findViewById(R.id.lblCity);
			TextView lblState = (TextView)findViewById(R.id.lblState);
			TextView lblCountry = (TextView)findViewById(R.id.lblCountry);
			TextView lblSiteURL = (TextView)findViewById(R.id.lblSiteURL);
			TextView lblContactEmail = (TextView)findViewById(R.id.lblContactEmail);
			
			// Hall "A" with stall "12" shows "A - 12"; a blank stall shows just "A".
			if (!objExhibitor.getStallNo().trim().equals(""))
			{
				lblstallNo.setText(objExhibitor.getHall() + " - " + objExhibitor.getStallNo() );
			}
			else
			{
				lblstallNo.setText(objExhibitor.getHall()  );
			}
			
			lblSummary.setText(objExhibitor.getExhibitorProfile());
			lblLandLine.setText(objExhibitor.getPhoneNo());
			
			lblProducts.setText(objExhibitor.getProducts());
			lblContactPerson.setText(objExhibitor.getContactPerson());
			lblCity.setText(objExhibitor.getCity());
			lblState.setText(objExhibitor.getState());
			lblCountry.setText(objExhibitor.getCountry());
			lblSiteURL.setText(objExhibitor.getWebSite());
			lblContactEmail.setText(objExhibitor.getEmailId());
			

			// Tag 1 means favourite and tag 0 means not. setId replaces the view id with the
			// exhibitor id, so findViewById(R.id.btnFavourites) no longer finds this button
			// afterwards.
			if (objExhibitor.getIsFavourite() )
			{
				btnFavourite.setBackgroundResource(R.drawable.favourite_add);		
				btnFavourite.setTag(1);
				btnFavourite.setId(objExhibitor.getId());
			}
			else
			{
				btnFavourite.setBackgroundResource(R.drawable.favourites_option);		
				btnFavourite.setTag(0);
				btnFavourite.setId(objExhibitor.getId());
			}	
			
			btnFavourite.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View view) {					
					
					Button btnFavourite = (Button)view;
				
					// The tag holds an Integer 0 or 1, so its string form parses back to the same
					// value.
					if ( Integer.parseInt(btnFavourite.getTag().toString()) == 0)
					{
						boolean blnResult;
						// The favourite row is added, and the tag and icon flipped, only when this
						// flag update returns true; on false the button stays as it was.
						blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId() , true);
						if (blnResult )
						{
							Favourite favourite = new Favourite();
							favourite.setID_Event(GlobalVariables.getID_Events());
							favourite.setID_Exhibitor(objExhibitor.getId());
							favourite.setExhibitorName(objExhibitor.getExhibitorName());
							// The favourite counts as an exhibitor only when the type is exactly
							// "T".
							favourite.setIsExhibitor(objExhibitor.getType().equals("T"));
							db.addFavourite(favourite);
							
							btnFavourite.setTag(1);
							btnFavourite.setBackgroundResource(R.drawable.favourite_add);
						}
					}
					else
					{
						boolean blnResult;
						blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId() , false);
						if (blnResult )
						{	
						
							// The favourite row is removed by the exhibitor's event id and
							// exhibitor id, and only after the flag update has succeeded.
							db.deleteFavourite(objExhibitor.getEventID(), objExhibitor.getId());
							btnFavourite.setTag(0);
							btnFavourite.setBackgroundResource(R.drawable.favourites_option);
							
						}
					}
				}
			});	
			
			// The rows are hidden by reading back the bound text. The stall row disappears only
			// when both hall and stall are blank, since a non-blank stall always adds " - ".
			if (lblstallNo.getText().toString().trim().equals(""))
			{
				 RelativeLayout stallno = (RelativeLayout) findViewById(R.id.rellayout_stallno);
				 stallno.setVisibility(View.GONE);
			}
			
			if (lblSummary.getText().toString().trim().equals(""))
			{
				 RelativeLayout summary = (RelativeLayout) findViewById(R.id.rellayout_summary);
				 summary.setVisibility(View.GONE);
			}
			if (lblProducts.getText().toString().trim().equals(""))
			{
				 RelativeLayout products = (RelativeLayout) findViewById(R.id.rellayout_products);
				 products.setVisibility(View.GONE);
			}
			// A threshold of one character or fewer after trimming is used here, so a single
			// remaining character also hides the contact person row.
			if (lblContactPerson.getText().toString().trim().length()<=1 )
			{
				 RelativeLayout contactperson = (RelativeLayout) findViewById(R.id.rellayout_contactperson);
				 contactperson.setVisibility(View.GONE);
			}
			if (lblCity.getText().toString().trim().equals(""))
			{
				 RelativeLayout city = (RelativeLayout) findViewById(R.id.rellayout_city);
				 city.setVisibility(View.GONE);
			}
			if (lblState.getText().toString().trim().equals(""))
			{
				 RelativeLayout state = (RelativeLayout) findViewById(R.id.rellayout_state);
				 state.setVisibility(View.GONE);
			}
			if (lblCountry.getText().toString().trim().equals(""))
			{
				 RelativeLayout country = (RelativeLayout) findViewById(R.id.rellayout_country);
				 country.setVisibility(View.GONE);
			}
			if (lblSiteURL.getText().toString().trim().equals(""))
			{
				 RelativeLayout siteurl = (RelativeLayout) findViewById(R.id.rellayout_siteurl);
				 siteurl.setVisibility(View.GONE);
			}
			if (lblContactEmail.getText().toString().trim().equals(""))
			{
				 RelativeLayout contactemail = (RelativeLayout) findViewById(R.id.rellayout_contactemail);
				 contactemail.setVisibility(View.GONE);
			}
			
			// The landline row uses the same one-character-or-fewer rule as the contact person
			// row.
			if (lblLandLine.getText().toString().trim().length()<=1)
			{
				 RelativeLayout landline = (RelativeLayout) findViewById(R.id.rellayout_landline);
				 landline.setVisibility(View.GONE);
			}
		}
		
	}	
	
}
