/*
 * Shows the details of one exhibitor, taken from GlobalVariables, on a scrolling screen. onCreate
 * inflates the layout, sets the title and lets the summary and products text scroll inside their
 * own views. It then calls init, which relabels the captions for non-exhibitor users and wires the
 * site link. Last it calls loadExhibitorDetail, which fills the value views and hides each row
 * whose value is blank. init must run first because it assigns the lblApplicationName field that
 * loadExhibitorDetail writes to.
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

public class VisitPlanDetailActivity  extends Activity {

	 
	TextView lblApplicationName;
	TextView lblSiteURL;
	
	ScrollView scrollview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitplandetail);

		((TextView) this.findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());

		TextView lblSummary = (TextView) this.findViewById(R.id.lblSummary);
		// With a ScrollingMovementMethod, long summary text scrolls within the TextView instead of
		// only stretching the outer ScrollView.
		lblSummary.setMovementMethod(new ScrollingMovementMethod());
		
		TextView lblProducts = (TextView) this.findViewById(R.id.lblProducts);
		lblProducts.setMovementMethod(new ScrollingMovementMethod());
		
		init();
		
		
		scrollview=(ScrollView) this.findViewById(R.id.Scrollview1);
		// This only hides the scroll indicators; the ScrollView can still be scrolled.
		scrollview.setVerticalScrollBarEnabled(false);
		scrollview.setHorizontalScrollBarEnabled(false);
		
		loadExhibitorDetail();
		
	}
	public void init()
	{
		TextView lblStallNo_Left = (TextView) this.findViewById(R.id.lblStallNo_Left);
		TextView lblLandLine_Left = (TextView) this.findViewById(R.id.lblLandLine_Left);
		TextView lblSummary_Left = (TextView) this.findViewById(R.id.lblSummary_Left);
		TextView lblProducts_Left = (TextView) this.findViewById(R.id.lblProducts_Left);
		TextView lblContactPerson_Left = (TextView) this.findViewById(R.id.lblContactPerson_Left);
		TextView lblCity_Left = (TextView) this.findViewById(R.id.lblCity_Left);
		TextView lblState_Left = (TextView) this.findViewById(R.id.lblState_Left);
		TextView lblCountry_Left = (TextView) this.findViewById(R.id.lblCountry_Left);
		TextView lblSiteURL_Left = (TextView) this.findViewById(R.id.lblSiteURL_Left);
		TextView lblContactEmail_Left = (TextView) this.findViewById(R.id.lblContactEmail_Left);
		Button btnExhibitorImage = (Button) this.findViewById(R.id.btnExhibitorImage);
		
		lblApplicationName = (TextView) this.findViewById(R.id.lblApplicationName);
		
		// For non-exhibitor users the left-hand captions, logo button background and title switch
		// to the _C strings; otherwise the layout's own text stays.
		if(!GlobalVariables.getIsExhibitor()){
			btnExhibitorImage.setBackgroundResource(R.drawable.conf_logo);
			lblStallNo_Left.setText(getString(R.string.lbl_StallNumber_C));
			lblLandLine_Left.setText(getString(R.string.lbl_LandLine_C));
			lblSummary_Left.setText(getString(R.string.lbl_Summary_C));
			lblProducts_Left.setText(getString(R.string.lbl_Products_C));
			lblContactPerson_Left.setText(getString(R.string.lbl_ContactPerson_C));
			lblCity_Left.setText(getString(R.string.lbl_City_C));
			lblState_Left.setText(getString(R.string.lbl_State_C));
			lblCountry_Left.setText(getString(R.string.lbl_Country_C));
			lblSiteURL_Left.setText(getString(R.string.lbl_SiteURL_C));
			lblContactEmail_Left.setText(getString(R.string.lbl_ContactEmail_C));
			lblApplicationName.setText(getString(R.string.lbl_sessionDetails_title));
		}
		
		lblSiteURL = (TextView) this.findViewById(R.id.lblSiteURL);
		lblSiteURL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank text is ignored, so tapping an empty link never fires a browser intent.
				if (!lblSiteURL.getText().toString().equals(""))
				{
				String SiteURL = lblSiteURL.getText().toString();
				if (!SiteURL.toUpperCase().contains("HTTP")) SiteURL= String.format("http://%s", SiteURL);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SiteURL));
				startActivity(browserIntent);
				}
			}
		});
	}
	
    public void btnBack_Click(View sender)
    {
    	finish();
    }
    
    @Override
    public void onBackPressed() 
    {
    	// super.onBackPressed finishes this screen, and a new VisitPlanActivity is then started on
    	// top; btnBack_Click only finishes.
    	super.onBackPressed();
    	Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanActivity.class);
		startActivity(intent);
    }
    
    public void btnAbout_Click(View sender)
    {
    	Intent intent = new Intent(VisitPlanDetailActivity.this, AboutActivity.class);
		startActivity(intent);
    }
    public void btnMeeting_Click(View sender)
    {
    	
    	Intent intent = new Intent(VisitPlanDetailActivity.this, MeetingDetailsActivity.class);
		startActivity(intent);
    }
    
    public void loadExhibitorDetail()
	{
    	Exhibitor obj = GlobalVariables.getExhibitor();
		
		// With no exhibitor set, every value view keeps its layout text and no row is hidden.
		if(obj!=null)
	    {
			// This replaces any title that init set for non-exhibitor users.
			lblApplicationName.setText(obj.getExhibitorName());
		
		ImageView imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		// An empty logo path hides the image view; otherwise the bitmap is decoded from the local
		// file path.
		if(!obj.getCompanyLogo_Local().trim().equals("")){
        Bitmap bmp = BitmapFactory.decodeFile(obj.getCompanyLogo_Local());
        imgCompanyLogo.setImageBitmap(bmp);
		}
		else
		{
			imgCompanyLogo.setVisibility(View.GONE);
		}
		TextView lblstallNo = (TextView)findViewById(R.id.lblStallNo);
		TextView lblLandLine = (TextView)findViewById(R.id.lblLandLine);
		TextView lblSummary = (TextView)findViewById(R.id.lblSummary);
		TextView lblProducts = (TextView)findViewById(R.id.lblProducts);
		TextView lblContactPerson = (TextView)findViewById(R.id.lblContactPerson);
		TextView lblCity = (TextView)findViewById(R.id.lblCity);
		TextView lblState = (TextView)findViewById(R.id.lblState);
		TextView lblCountry = (TextView)findViewById(R.id.lblCountry);
		// This local shadows the field but finds the same view, so the click handler from init
		// reads the website text set below.
		TextView lblSiteURL = (TextView)findViewById(R.id.lblSiteURL);
		TextView lblContactEmail = (TextView)findViewById(R.id.lblContactEmail);
      
		// Hall "A" with stall "12" shows "A - 12"; a blank stall shows the hall alone.
		if(!obj.getStallNo().trim().equals("")){
        	 lblstallNo.setText(obj.getHall() + " - " + obj.getStallNo());
         }
		else{
			lblstallNo.setText(obj.getHall());
		}
		
		lblSummary.setText(obj.getExhibitorProfile());
		lblLandLine.setText(obj.getPhoneNo());
		lblProducts.setText(obj.getProducts());
		lblContactPerson.setText(obj.getContactPerson());
		lblCity.setText(obj.getCity());
		lblState.setText(obj.getState());
		lblCountry.setText(obj.getCountry());
		lblSiteURL.setText(obj.getWebSite());
		lblContactEmail.setText(obj.getEmailId());
		
		// The row hides only when the combined text is blank, so a blank hall with stall "12"
		// still shows " - 12".
		if(lblstallNo.getText().toString().trim().equals("")){
			RelativeLayout stallno = (RelativeLayout) findViewById(R.id.rellayout_stallno);
			stallno.setVisibility(View.GONE);
		}
		if(lblSummary.getText().toString().trim().equals("")){
			RelativeLayout summary = (RelativeLayout) findViewById(R.id.rellayout_summary);
			summary.setVisibility(View.GONE);
		}
		if(lblProducts.getText().toString().trim().equals("")){
			RelativeLayout products = (RelativeLayout) findViewById(R.id.rellayout_products);
			products.setVisibility(View.GONE);
		}
		// Here, unlike the other rows, text of one character or less also hides the row, so a lone
		// "-" counts as empty.
		if(lblContactPerson.getText().toString().trim().length()<=1){
			RelativeLayout contactperson = (RelativeLayout) findViewById(R.id.rellayout_contactperson);
			contactperson.setVisibility(View.GONE);
		}
		if(lblCity.getText().toString().trim().equals("")){
			RelativeLayout city = (RelativeLayout) findViewById(R.id.rellayout_city);
			city.setVisibility(View.GONE);
		}
		if(lblState.getText().toString().trim().equals("")){
			RelativeLayout state = (RelativeLayout) findViewById(R.id.rellayout_state);
			state.setVisibility(View.GONE);
		}
		if(lblCountry.getText().toString().trim().equals("")){
			RelativeLayout country = (RelativeLayout) findViewById(R.id.rellayout_country);
			country.setVisibility(View.GONE);
		}
		if(lblSiteURL.getText().toString().trim().equals("")){
			RelativeLayout siteurl = (RelativeLayout) findViewById(R.id.rellayout_siteurl);
			siteurl.setVisibility(View.GONE);
		}
		if(lblContactEmail.getText().toString().trim().equals("")){
			RelativeLayout contactemail = (RelativeLayout) findViewById(R.id.rellayout_contactemail);
			contactemail.setVisibility(View.GONE);
		}
		// The landline uses the same rule of one character or less as the contact person row.
		if(lblLandLine.getText().toString().trim().length()<=1){
			RelativeLayout landline = (RelativeLayout) findViewById(R.id.rellayout_landline);
			landline.setVisibility(View.GONE);
		}
		
	    }
	}
    
}
