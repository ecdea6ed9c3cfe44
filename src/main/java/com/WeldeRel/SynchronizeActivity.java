/*
 * Refreshes the stored exhibitor data for the current event and records when that happened. A
 * button click shows a progress dialog and runs synchronize on a worker thread. The worker then
 * posts 1 on success or 2 on failure or exception to the handler, which shows a non-cancelable
 * completion alert or an error toast. synchronize hands the DataSource list to
 * DatabaseHandler.addExhibitors and saves a Synchronize record only when that returns true.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SynchronizeActivity extends Activity {

	DataSource objDataSource;
	DatabaseHandler db;

	ProgressDialog progress;
	/**
	 * Written by the worker thread, both here in the thread and inside synchronize.
	 */
	boolean result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.synchronize);
	}

	public void btnSynchronize_Click(View v) {
		// The handler dismisses the dialog: message 1 follows a successful sync, message 2 a failed
		// one.
		progress = ProgressDialog.show(this, "", getString(R.string.msg_Updating));

		new Thread() {
			public void run() {
				try {

					result = synchronize();
					if (result == true) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();

	}

	public boolean synchronize() {

		db = new DatabaseHandler(this);
		objDataSource = new DataSource();

		// One call fetches and stores; the event id from GlobalVariables goes to both the fetch
		// and the store.
		result = db.addExhibitors(objDataSource.getExhibitorList(GlobalVariables.getID_Events(), ""), GlobalVariables.getID_Events(), getApplicationContext());

		if (result) {

			Calendar c = Calendar.getInstance();
			// hh gives a 12-hour hour and aa adds its marker, e.g. "2024-03-05 02:07:09 PM".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
			String formattedDateTime = df.format(c.getTime());

			Synchronize objSynchronize = new Synchronize();
			objSynchronize.setEventID(GlobalVariables.getID_Events());
			objSynchronize.setLastModifiedDate(formattedDateTime);
			// Only the event id and timestamp are set; the ID field keeps its default 0.
			db.UpdateSynchronize(objSynchronize);
		}

		return result;
	}

	/**
	 * Created on the main thread with the activity, so dialogs and toasts are shown from there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				progress.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(SynchronizeActivity.this);
				builder.setTitle(R.string.lbl_Sync_Title);
				// Not cancelable, so only OK closes it; the empty listener does nothing beyond the
				// button's own dismissal.
				builder.setMessage(SynchronizeActivity.this.getString(R.string.msg_SyncCompleted)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});

				AlertDialog alert = builder.create();
				alert.show();

				break;

			case 2:
				progress.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError), Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only finishes, whereas the back key also starts MenuOptionsActivity.
	 */
	public void btnBack_Click(View v) {
		finish();
	}

	public void btnAbout_Click(View v) {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * super finishes this activity; the menu is then started as a new screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
	}
}
