/*
 * Main menu for the selected event: it shows when the event's data was last synchronized and opens
 * the exhibitor, conference, search, visit plan, information, profile and about screens.
 * Synchronizing runs in two stages on worker threads. CheckVersion_Progress first asks the server
 * whether a newer app version exists, and handler message 2 then calls CheckVersion, which either
 * opens the store page or starts SynchronizeToServer to reload the exhibitors. When that sync
 * succeeds, message 1 shows the new timestamp. The fields formattedDateTime, newVersion and
 * synchronize are written on worker threads and read on the UI thread after the handler's
 * messages.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MenuOptionsActivity extends Activity {
	DatabaseHandler db;
	Synchronize synchronize;
	TextView lblLastUpdates;
	ProgressDialog progress;
	String formattedDateTime;
	DataSource objDataSource;
	boolean result;
	/**
	 * Written by getVersionDetails on the checking thread and read by CheckVersion after message 2
	 * arrives.
	 */
	boolean newVersion;
	int textlength = 0;
	String formattedDateTime1;
	String formattedDateTime2;
	/**
	 * Item id for the single options-menu entry, which opens the profile screen.
	 */
	private static final int MENU_PROFILE = Menu.FIRST;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		db = new DatabaseHandler(this);
	
		synchronize = db.getSynchronize(GlobalVariables.getID_Events());

		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		// Controls
		lblLastUpdates = (TextView) findViewById(R.id.lblLastUpdates);

		// With no sync record for the event, the first visit starts the version check and sync at
		// once; otherwise the stored last-sync time is shown.
		if (synchronize == null) {
			CheckVersion_Progress();
		} else {
			lblLastUpdates.setText(Html.fromHtml("<small>"
					+ "<b><font color='#000000'>"
					+ getString(R.string.msg_LastUpdates)
					+ "</font></b></small>"
					+ "<small> "
					+ "<b><i> <font color='#000000'> ["
					+ synchronize.getLastModifiedDate() + "]</i></b></font></small>"));
		}

		// Update Details
		if (GlobalVariables.getMenu_footerLink().equals("UP")) {
			
			// The "UP" footer value is cleared before the prompt is built, so a later return to
			// this screen does not show it again.
			GlobalVariables.setMenu_footerLink("");
			
			final Dialog dialog = new Dialog(this);			
			dialog.setContentView(R.layout.alertbox);
			dialog.setTitle("Update Available");

			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("New Data is available. Please Update your App ");
			Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
			// if button is clicked, check for updates and close the custom dialog
			dialogButtonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK runs the same version check and sync as the Synchronize button.
					CheckVersion_Progress();
					dialog.dismiss();
				}
			});

			Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);
			// if button is clicked, close the custom dialog
			dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		
		}
		

	}

	public void btnExhibitor_Click(View v) {
		// The exhibitor and conference buttons open the same list screen; the IsExhibitor flag set
		// before it starts selects which list it shows, and any earlier search text is cleared.
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setIsExhibitor(true);
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnConference_Click(View v) {
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setIsExhibitor(false);
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnSearch_Click(View v) {
		
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
		
		
		finish();
	}
	
	public void btnSynchronize_Click(View v) {

		// Synchronization task
		CheckVersion_Progress();

	}

	public void btnVisitPlan_Click(View v) {
		Intent intent = new Intent(this, VisitPlanActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnMeetings_Click(View v) {
		Toast.makeText(getApplicationContext(), "Will be Updated Soon", Toast.LENGTH_SHORT).show();
	}

	public void btnInformation_Click(View v) {
		Intent intent = new Intent(this, InformationActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnBack_Click(View v) {
		finish();
	}
	
	public void btnProfile_Click(View v) {
		Intent intent = new Intent(this, ProfileActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnAbout_Click(View v) {
		// "M" tells the About screen that it was opened from this menu.
		GlobalVariables.setMenu_footerLink("M");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		finish();
	}

	// Synchronize to server - Progress Dialog //
	public void SynchronizeToServer() {
		// Shows a progress dialog and runs Synchronize on a new thread: on success, message 1
		// updates the label and closes the dialog; on failure or an exception, message 3 closes it
		// and says so.
		progress = ProgressDialog.show(this, "",
				getString(R.string.msg_Updating));
		Thread t = new Thread() {
			public void run() {
				try {
					boolean result = Synchronize();

					if (result) {
						// success
						handler.sendEmptyMessage(1);
					} else {
						// failed
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);

				}
			}
		};
		t.start();
	}

	// Synchronize method //
	public boolean Synchronize() {

		db = new DatabaseHandler(this);
		objDataSource = new DataSource();		
		// Fetches the event's full exhibitor list, passing an empty second argument, and stores it
		// through addExhibitors; only a true result clears the event's stored files, records the
		// sync time and starts the logo download.
		result = db.addExhibitors(objDataSource.getExhibitorList(
				GlobalVariables.getID_Events(), ""),GlobalVariables.getID_Events(),getApplicationContext());
		// Get Server Data
		// Add to Local Database
		// Set Current Date Time to Synchronize
		if (result) {
			// Delete Event Folder 
			FileOperations.DeleteEventFolder(getApplicationContext(), GlobalVariables.getID_Events());

			Calendar c = Calendar.getInstance();
			// Produces the time shown in the label: day-month-year, then the 12-hour time and an
			// AM/PM marker.
			SimpleDateFormat df = new SimpleDateFormat(
					"dd-MM-yyyy hh:mm:ss aa");
			formattedDateTime = df.format(c.getTime());

			Synchronize objSynchronize = new Synchronize();
			objSynchronize.setEventID(GlobalVariables.getID_Events());
			objSynchronize.setLastModifiedDate(formattedDateTime);

			synchronize = db.getSynchronize(GlobalVariables.getID_Events());
			// The sync row is inserted the first time for an event and updated afterwards, so each
			// later sync overwrites the stored time.
			if (synchronize == null) {
				db.addSynchronize(objSynchronize);
			} else {
				db.UpdateSynchronize(objSynchronize);
			}

					
			//Save Exhibitor Logo In Local Folder	
			// Start Background service task
						
			Intent i = new Intent(this, BackgroundService.class);
			i.putExtra("EVENTID", GlobalVariables.getID_Events());
			i.putExtra("INTENTTYPE","SYNC_EXHIBITORLOGO");
			startService(i);
		}
		return result;
	}

	//Latest Version details
		public boolean getVersionDetails() {
			boolean result = false;
			try {
				
				DataSource objDataSource = new DataSource();
				Calendar c = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				// The current local time, without a zone, is sent to the server's version check.
				formattedDateTime2 = df.format(c.getTime());

				// Ask the server whether a newer version exists
				newVersion = objDataSource.CheckVersion(formattedDateTime2);			

				// Add to Local Database
				LatestVersionDetails objlatestversiondetails = new LatestVersionDetails();
				db.addModifiedDate(objlatestversiondetails);
				// True only when the check and the local write both finished; any exception is
				// swallowed and leaves it false.
				result = true;
			} catch (Exception e) {

			}

			return result;
		}

		// latest version 
		public void CheckVersion() {

			// Runs on the UI thread from message 2; when a newer version exists, the store page
			// for this package opens and no data sync takes place.
			if (newVersion) {				
				
Toast.makeText(getApplicationContext(),
		"New Version Available", Toast.LENGTH_LONG).show();

				
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse(GlobalVariables.getGooglePlayLink(getPackageName())));
								
				startActivity(browserIntent);				
			
			} else {
				SynchronizeToServer();
			}
		}

		// Check Version - Progress Dialog //
		public void CheckVersion_Progress() {
			if (isNetworkAvailable()) {
								
				progress = ProgressDialog.show(this, "",
						"Checking For Updates...");
				Thread t = new Thread() {
					public void run() {
						try {
							boolean result = getVersionDetails();

							// Both outcomes send message 2, so CheckVersion runs even after a
							// failed check, using whatever value newVersion already held.
							if (result) {
								// success
								handler.sendEmptyMessage(2);
							} else {
								// failed
								handler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							progress.dismiss();

						}
					}
				};
				t.start();
			} else {
				// Offline, neither the check nor the sync starts; the user only sees the
				// no-network message.
				Toast toast = Toast.makeText(getApplicationContext(),
						getString(R.string.msg_NoNetwork), 10);
				toast.show();
			}
		}

		// Check Network Availability //
		private boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// No active network, or one that is not connected, counts as offline.
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
		
		// Handler for Progress //
		private Handler handler = new Handler() {
			// View updates from the worker threads arrive here on the thread that created the
			// handler: 1 ends a sync, 2 ends a version check and continues with CheckVersion, and 3
			// ends a failed sync.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					lblLastUpdates.setText(Html.fromHtml("<small> "
							+ "<b><font color='#000000'>"
							+ getString(R.string.msg_LastUpdates)
							+ "</font></b></small><small> "
							+ "<b><i> <font color='#000000'> ["
							+ formattedDateTime + "]</i></b></font></small>"));					
					progress.dismiss();
					break;

				case 2:
					progress.dismiss();
					CheckVersion();
					break;

				case 3:
					progress.dismiss();
					Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError), Toast.LENGTH_LONG).show();
					break;

				}
			}
		};
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, getString(R.string.btn_Profile)); // group, id, order, title
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()){ 
           // Selecting the profile entry replaces this menu with the profile screen, as
           // btnProfile_Click does.
           case MENU_PROFILE :
        	   Intent intent = new Intent(this, ProfileActivity.class);
       		startActivity(intent);
       		finish();
              break; 
        }
        return true;
    }
      
	@Override
	public void onBackPressed() {
		// With no event type set, back leads to the event list instead of only closing this
		// screen.
		if (GlobalVariables.getID_EventType() == null) {
			super.onBackPressed();
			Intent intent = new Intent(this, EventsListActivity.class);
			startActivity(intent);
			finish();
		}
		finish();
	}

}
