/*
 * Lets the user edit and save a personal profile for the current event, optionally linked to one
 * exhibitor. onCreate loads the event's exhibitors into lstExhibitors, resets the form to the
 * no-exhibitor state and then restores any saved profile. The toggle switches between typing an
 * email and taking it from the exhibitor chosen in the spinner. The chosen exhibitor's ID and name
 * live in GlobalVariables, shared by the spinner listener and read back by buttonAction once Done
 * passes validateControls. Saving goes to DataSource first and to the local database only if that
 * succeeds.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.TELMEREX.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileActivity extends Activity {
	EditText txtProfileName;
	EditText txtProfileMobile;
	EditText txtProfileEmailAddress;
	EditText txtProfileDescription;
	/**
	 * Opened in onCreate and reused both for reading the saved profile and for the local save.
	 */
	DatabaseHandler db;
	/**
	 * Backs the spinner adapter and the ID-to-position search, so both see the same order of
	 * exhibitors.
	 */
	ArrayList<Exhibitor> lstExhibitors;
	
	Spinner spinner;
	ToggleButton toggleButton;
	/**
	 * Last item picked in the spinner, or null after onNothingSelected.
	 */
	Exhibitor exhibitor;
	Button btnDone;
	TextView lblexhibitorname;
	TextView exhibitorname;
	TextView lblProfileNote;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		
		TextView btnTitle = (TextView)findViewById(R.id.lblTitle);
		btnTitle.setText(GlobalVariables.getApplicationTitle());    

		txtProfileName = (EditText)findViewById(R.id.txtProfileName);
		txtProfileMobile = (EditText)findViewById(R.id.txtProfileMobile);
		txtProfileEmailAddress = (EditText)findViewById(R.id.txtProfileEmailAddress) ;
		txtProfileDescription = (EditText)findViewById(R.id.txtProfileDescription); 
		toggleButton= (ToggleButton)findViewById(R.id.btntoggle);
		btnDone=(Button)findViewById(R.id.btnDone);
		lblexhibitorname=(TextView)findViewById(R.id.lblexhibitorname);
		exhibitorname=(TextView)findViewById(R.id.exhibitorname);
		lblProfileNote=(TextView)findViewById(R.id.lblProfileNote);
		spinner = (Spinner)findViewById(R.id.spinner);
		
		// fetch all exhibitor
		db = new DatabaseHandler(this);
		// Loaded once here; the toggle and loadExistSettings both rebuild the adapter from this
		// same list rather than querying again.
		lstExhibitors= db.getAllExhibitors(GlobalVariables.getID_Events(),"", "T");
		
		// set to default none exhibitor
		lblexhibitorname.setVisibility(View.GONE);
		exhibitorname.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		lblProfileNote.setVisibility(View.GONE);
		// This reset runs before loadExistSettings so a saved profile overrides it; with no saved
		// profile the globals stay at exhibitor 0 and an empty name.
		GlobalVariables.setProfileExhibitorID(0);
		GlobalVariables.setProfileExhibitorName("");
		txtProfileEmailAddress.setText("");
		txtProfileEmailAddress.setEnabled(true);
		txtProfileEmailAddress.setTextColor(Color.BLACK);
		loadExistSettings(); // load the exist profilesetting from db
		
		toggleButton.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v)
			 {																  
			        // Checked means the profile belongs to an exhibitor: the email field is
			        // cleared and disabled because the spinner listener fills it from the selected
			        // exhibitor.
			        if(toggleButton.isChecked()){
			        	// set to default selectable exhibitor
			        	lblexhibitorname.setVisibility(View.VISIBLE);
			        	exhibitorname.setVisibility(View.VISIBLE);
			    		spinner.setVisibility(View.VISIBLE);
			    		lblProfileNote.setVisibility(View.VISIBLE);
			    		loadChecklistDropDown();			        					        	
			    		lblexhibitorname.setText("");
			    		lblexhibitorname.setTextColor(Color.WHITE);				   
			    		lblexhibitorname.setEnabled(false);	
			    		txtProfileEmailAddress.setText("");
			    		txtProfileEmailAddress.setTextColor(Color.WHITE);
			    		txtProfileEmailAddress.setEnabled(false);				    		
			        	
			        }																	
			 else
			 {			
				    // set to default none exhibitor
				    lblexhibitorname.setVisibility(View.GONE);
					exhibitorname.setVisibility(View.GONE);
					spinner.setVisibility(View.GONE);
					lblProfileNote.setVisibility(View.GONE);
					// Unchecking drops the exhibitor link so a later save stores ID 0, and hands
					// the email field back to the user.
					GlobalVariables.setProfileExhibitorID(0);
					GlobalVariables.setProfileExhibitorName("");
					txtProfileEmailAddress.setText("");
					txtProfileEmailAddress.setEnabled(true);
					txtProfileEmailAddress.setTextColor(Color.BLACK);
					
			   }
			}
			});
	}
	
	/**
	 * Reads the profile saved for this device and event; with none, the form keeps the reset state
	 * from onCreate.
	 */
	public void loadExistSettings(){
		// load the exist profilesetting from db
		
		ProfileSettings objProfileSettings = db.getProfileById(GlobalVariables.getDeviceNumber(),GlobalVariables.getID_Events());
		if(objProfileSettings != null) {
			
			// A nonzero ID means an exhibitor was linked; the adapter is built so the spinner
			// selection below has items to point at, while the exhibitor widgets stay hidden.
			if(objProfileSettings.ExhibitorID != 0) {
				// select the exhibitor on dropdownlist
				lblexhibitorname.setVisibility(View.GONE);
				exhibitorname.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
				lblProfileNote.setVisibility(View.GONE);
				lblexhibitorname.setEnabled(false);
				txtProfileEmailAddress.setEnabled(true);
				txtProfileEmailAddress.setText("");
				lblexhibitorname.setTextColor(Color.WHITE);
				txtProfileEmailAddress.setTextColor(Color.WHITE);
				loadChecklistDropDown(); 
	    		
			}
			txtProfileName.setText(objProfileSettings.Name);
			txtProfileMobile.setText(objProfileSettings.MobileNumber);
			txtProfileEmailAddress.setText(objProfileSettings.EmailAddress);
			txtProfileDescription.setText(objProfileSettings.Description);
			
			lblexhibitorname.setText(objProfileSettings.ExhibitorName);
			// The globals are set from the record even when ExhibitorID is 0, so a later save
			// keeps the same link unless the toggle or spinner changes it.
			GlobalVariables.setProfileExhibitorID(objProfileSettings.ExhibitorID);
			GlobalVariables.setProfileExhibitorName(objProfileSettings.ExhibitorName);
			// The position comes from getdrpdwnPosition, so it is -1 when the saved exhibitor is
			// not in lstExhibitors.
			spinner.setSelection(getdrpdwnPosition(objProfileSettings.getExhibitorID()));
		}
	}
	
	/**
	 * Linear search for the first exhibitor with the given ID: for IDs [7, 9, 12] and exhibitorID
	 * 9 it returns 1, and for 5 it returns -1.
	 */
	public int getdrpdwnPosition(int exhibitorID)
	{
		int position=-1;
		for(int i=0;i<lstExhibitors.size();i++)
		{
			if(lstExhibitors.get(i).getId()==exhibitorID)
			{
				position=i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * Builds a fresh adapter over lstExhibitors on each call and replaces the listener, so calling it
	 * from both the toggle and loadExistSettings does not stack listeners.
	 */
	public void loadChecklistDropDown(){
		lblexhibitorname.setText("");
		txtProfileEmailAddress.setText("");				
		Dropdownlist adapter = new Dropdownlist(getApplicationContext(),lstExhibitors);
		spinner.setAdapter(adapter);
		

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		    	// Selection is the one place that copies an exhibitor into the globals and the
		    	// form, so buttonAction saves whatever was last selected.
		    	exhibitor=(Exhibitor) parent.getItemAtPosition(pos);
		    	GlobalVariables.setProfileExhibitorID(exhibitor.ID);
		    	GlobalVariables.setProfileExhibitorName(exhibitor.exhibitorName);
		    	lblexhibitorname.setText(exhibitor.getExhibitorName());
		    	txtProfileEmailAddress.setText(exhibitor.getEmailId());
		    }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				exhibitor=null;
				
			}
		});
		
		// Preselects the first entry, which triggers onItemSelected and fills the name and email
		// before the user picks anything.
		spinner.setSelection(0);
	}
			
	public void btnBack_Click(View v){
		this.finish();
	}
	
	/**
	 * Saving happens only after every check in validateControls passes.
	 */
	public void btnDone_Click(View v){
		if (this.validateControls()) {
			this.buttonAction();
		}
	}
	
	public void btnAbout_Click(View v) {
		GlobalVariables.setMenu_footerLink("PR");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
	
	/**
	 * ExhibitorID comes from the globals rather than the spinner, so 0 is saved when the toggle
	 * was switched off.
	 */
	public void buttonAction() {
		
		ProfileSettings objProfileSettings = new ProfileSettings();
		objProfileSettings.Name = txtProfileName.getText().toString();
		objProfileSettings.MobileNumber = txtProfileMobile.getText().toString();
		objProfileSettings.EmailAddress =txtProfileEmailAddress.getText().toString();
		objProfileSettings.Description = txtProfileDescription.getText().toString();
		objProfileSettings.ExhibitorID = GlobalVariables.getProfileExhibitorID();
		// The name is read from the label, which the spinner listener or loadExistSettings filled.
		objProfileSettings.ExhibitorName = lblexhibitorname.getText().toString();
		objProfileSettings.UDDINumber = GlobalVariables.getDeviceNumber();
		objProfileSettings.IsActivate = 0;
		objProfileSettings.TradeFairID = GlobalVariables.getID_Events();
		
		// Save through the data source, then to the local database, on a worker thread, since the
		// platform refuses network calls on the main thread; the dialog is shown back on it.
		new Thread() {
			public void run() {
				DataSource ds = new DataSource();
				// The remote save gates the local one: if the service reports failure, nothing is
				// written to the database and no dialog appears.
				boolean serviceStatus = ds.addProfileSettings(objProfileSettings);
				boolean status = false;
				if(serviceStatus) {
					status = db.addProfileSettings(objProfileSettings);
				}

				if (status) {
					runOnUiThread(new Runnable() {
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
							builder.setTitle(R.string.lbl_ProfileSettings_title);
							builder.setMessage(getString(R.string.msg_ProfileSaveSuccess)).setCancelable(false)
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {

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
		
	/**
	 * Checks run in the order name, mobile, email, and the first failure shows its message and
	 * stops; values are trimmed, so a field holding only spaces counts as empty.
	 */
	public boolean validateControls() {
		if (txtProfileName.getText().toString().trim().equals("")) {
			alertForValidation(getString(R.string.msg_ProfileNameRequired));
			return false;
		} 
		if (txtProfileMobile.getText().toString().trim().equals("")) {
			alertForValidation(getString(R.string.msg_ProfileMobileRequired));
			return false;
		}
		
		if (txtProfileEmailAddress.getText().toString().trim().equals("")) {
			alertForValidation(getString(R.string.msg_ProfileEmailRequired));
			return false;
		} else {
			// In exhibitor mode the field is disabled but holds the exhibitor's email, so that
			// address is the one validated.
			if (! isEmailValid(txtProfileEmailAddress.getText().toString().trim())) {
				alertForValidation(getString(R.string.msg_ProfileValidEmail));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Non-cancelable, so the user must press OK; the empty handler only lets the button dismiss
	 * the dialog.
	 */
	public void alertForValidation(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   builder
		.setTitle(R.string.lbl_ProfileSettings_title)
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog,int id) {
		     
		   }
		  });
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	public boolean isEmailValid(String email) {
	    boolean isValid = false;
	    String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
	    CharSequence inputStr = email;
	    Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(inputStr);
	    if (matcher.matches()) {
	        isValid = true;
	    }
	    return isValid;
	}	
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first, then the menu screen is started explicitly.
		super.onBackPressed();
		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
	}
}
