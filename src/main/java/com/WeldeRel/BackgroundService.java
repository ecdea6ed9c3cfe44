/*
 * Runs each incoming intent on the IntentService worker thread and picks the job from its
 * INTENTTYPE extra. The logo job schedules a repeating timer task for the given EventID. Each tick
 * downloads the event's missing exhibitor logos to local files and stores their local paths. The
 * update job compares the stored modified date with the latest version date and sets the
 * footer-link code to "UP" when they differ.
 */
package com.WeldeRel;

import android.app.IntentService;
import android.content.Intent;
import android.os.Messenger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundService extends IntentService {

	long EventID = 0;
	Messenger messenger;
	DatabaseHandler db;
	DataSource objDataSource;

	public BackgroundService() {
		super("myintentservice");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The INTENTTYPE extra is required. A type that matches no branch does nothing.
		String strIntentType = intent.getExtras().get("INTENTTYPE").toString();
		if (strIntentType.equals("SYNC_EXHIBITORLOGO")) {
			// Parsed with Integer.parseInt, so the value must fit in an int even though the field
			// is a long. Sync_ExhibitorLogo keeps it for its own task.
			EventID = Integer.parseInt(intent.getExtras().get("EVENTID")
					.toString());
			Sync_ExhibitorLogo();
		} else if (strIntentType.equals("SYNC_VISITORSTRACKING")) {
			Sync_VisitorsTracking();
		}
		else if(strIntentType.equals("NEW_UPDATES")) {
		check_newupdate();
		}

	}

	private void Sync_ExhibitorLogo() {
		// The first run comes after 100 ms, then one every 3000 ms. Each run queries the database
		// again, and polling stops on a tick that stores no logo. Every sync has its own timer and
		// event ID, since a cancelled Timer takes no new task and a later sync must not change the
		// event of a running one.
		final Timer t = new Timer();
		final long EventID = this.EventID;
		t.schedule(new TimerTask() {
			@Override
			public void run() {

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				ArrayList<Exhibitor> lstExhibitors = db
						.getExhibitorByCompanyLogo(EventID);

				boolean stored = false;
				if (lstExhibitors.size() > 0) {

					for (Exhibitor objExhibitor : lstExhibitors) {
						// The local file is named after the exhibitor id, so id 42 gives "42.png".
						String FileName = String.format("%d.png",
								objExhibitor.getId());
						String CompanyLogo_Local = FileOperations
								.DownloadFromHttpToLocal(
										getApplicationContext(), objExhibitor
												.getType().trim(),objExhibitor
												.getCompanyLogo_Server(), FileName,
										objExhibitor.getEventID());

						// An empty path counts as a failed download. The row is left unchanged, so
						// it comes back on the next tick and is tried again while other logos
						// still arrive.
						if (!CompanyLogo_Local.equals("")) {
							db.UpdateExhibitorCompanyLogo_Local(
									objExhibitor.getId(), CompanyLogo_Local);
							stored = true;
						}
					}

				}
				if (!stored) {
					t.cancel();
				}

			}

		}, 100, 3000);

	}

	private void Sync_VisitorsTracking() {

	}
	private void check_newupdate() {
		db = new DatabaseHandler(BackgroundService.this);
		objDataSource = new DataSource();
		
		// both calls store their result in LatestVersionDetails
		db.getModifiedDate();
		// This value must be read before getLatestVersionDetails runs, because both calls write to
		// LatestVersionDetails. Reading it afterwards would compare the latest date with itself.
		String currentUpdateDate = LatestVersionDetails.getDate();
		objDataSource.getLatestVersionDetails(LatestVersionDetails.getDate());
		String latestdate = LatestVersionDetails.getDate();
		try {
			
			  SimpleDateFormat sdf = new SimpleDateFormat(
			  "yyyy-MM-dd'T'HH:mm:ss"); Date startDate = sdf.parse(
			  currentUpdateDate); Date endDate = sdf.parse(latestdate);
			  // Any difference sets the flag, not only a newer date. If either date fails to
			  // parse, the exception is caught and no flag is set.
			  if(startDate.compareTo(endDate) != 0)
			  GlobalVariables.setMenu_footerLink("UP");
			 

	  } catch (ParseException ex) { ex.printStackTrace(); }
	}
		
	
}
