/*
 * Shows a two-level list in one ListView: first enterprises, then the events of the chosen
 * enterprise. The blnEventScreen flag chooses between the two levels. Each level is loaded on a
 * worker thread from DataSource and handed to the main thread through a Handler message. The
 * handler then rebinds the list and closes the progress dialog. Choices are stored in
 * GlobalVariables. Picking an event opens HallSearchActivity, and back moves up a level or out to
 * EventsListActivity.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TELMEREX.R;

import java.util.ArrayList;

public class EnterpriseActivity extends Activity {
	DatabaseHandler db;
	DataSource objDataSource;

	/**
	 * The loaders replace these lists as a whole. The click listener reads them by position, so
	 * they must match the list that is bound at that moment.
	 */
	ArrayList<ListViewData> gridData_Enterprise;
	ArrayList<ListViewData> gridData_Event;

	/**
	 * false means the enterprise level and true means the event level. The flag controls the
	 * title, which list is bound, what a tap does and what back does.
	 */
	boolean blnEventScreen;

	TextView lblApplicationName;

	private static final int MENU_LOGOUT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.enterpriselist);

		// init must come first because ChangeScreen writes to the title label that init looks up.
		init();

		ChangeScreen();
		// The list stays empty until the worker finishes and message 1 arrives.
		LoadEnterprise_Progress();
	}

	public void init() {
		lblApplicationName = (TextView) this
				.findViewById(R.id.lblApplicationName);

		objDataSource = new DataSource();

		gridData_Enterprise = new ArrayList<ListViewData>();
		gridData_Event = new ArrayList<ListViewData>();
	}

	/**
	 * Builds a new adapter and a new click listener on every call, using the list for the current
	 * level.
	 */
	private void LoadEnterpriseList() {
		ArrayList<ListViewData> gridData = null;
		if (!blnEventScreen)
			gridData = gridData_Enterprise;
		else
			gridData = gridData_Event;

		ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(),
				gridData);
		ListView lstView = (ListView) this.findViewById(R.id.drpEnterprise);

		lstView.setAdapter(adapter);

		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// The chosen enterprise is stored before ChangeScreen runs, because ChangeScreen
				// reads its name for the title. The event level begins only once its events
				// arrived, in message 2.
				if (!blnEventScreen) {
					GlobalVariables.setEnterpriseData(gridData_Enterprise
							.get(position));
					LoadEvent_Progress();

				} else {
					GlobalVariables.setEventData(gridData_Event.get(position));

					Intent intent = new Intent(EnterpriseActivity.this,
							HallSearchActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Returns false on any exception. The previous list is then kept.
	 */
	public boolean getEnterpriseData() {
		boolean blnResult = false;
		try {
			gridData_Enterprise = objDataSource.getEnterprise();

			blnResult = true;
		} catch (Exception ex) {
		}
		return blnResult;
	}

	/**
	 * Both loaders share this one dialog field. Each call to show replaces the reference.
	 */
	ProgressDialog progress;

	public void LoadEnterprise_Progress() {
		progress = ProgressDialog.show(this, "",
				getString(R.string.preLoad_Loading));

		// The data fetch runs off the main thread. On success it posts message 1; on failure
		// message 3 closes the dialog and says so, and the list is not rebound.
		Thread loadThread = new Thread() {
			public void run() {
				try {
					boolean blnResult = getEnterpriseData();
					if (blnResult) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(3);
				}
			}
		};
		// call the method in a thread
		loadThread.start();
	}

	/**
	 * Created as a field while the activity is built, so it is bound to the main thread's Looper.
	 * Message 1 binds the enterprises, message 2 moves to the event level and binds its events,
	 * and message 3 reports a failed load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				LoadEnterpriseList();
				progress.dismiss();
				break;
			case 2:
				blnEventScreen = true;
				ChangeScreen();
				LoadEnterpriseList();
				progress.dismiss();
				break;
			case 3:
				progress.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		}
	};

	// Loading Events List
	public boolean getEventData() {
		boolean blnResult = false;
		try {
			gridData_Event = objDataSource.getEventForEnterprise();
			blnResult = true;
		} catch (Exception ex) {
		}
		return blnResult;
	}

	public void LoadEvent_Progress() {
		progress = ProgressDialog.show(this, "",
				getString(R.string.preLoad_Loading));

		Thread loadThread = new Thread() {
			public void run() {
				try {
					boolean blnResult = getEventData();
					if (blnResult) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception ex) {
					handler.sendEmptyMessage(3);
				}
			}
		};

		// call the method in a thread
		loadThread.start();
	}

	public void btnAbout_Click(View v) {
		// "EN" tells AboutActivity's back handler to start this activity again.
		GlobalVariables.setMenu_footerLink("EN");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * At the event level the title is the stored enterprise's name; otherwise it is the fixed
	 * enterprise heading.
	 */
	private void ChangeScreen() {
		if (blnEventScreen)
			lblApplicationName
					.setText(GlobalVariables.getEnterpriseData().getName());
		else
			lblApplicationName
					.setText(getString(R.string.lbl_Enterprise_title));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, getString(R.string.mnu_UserLogout))
		        .setIcon(R.drawable.mnu_userlogout);		

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;

		switch (item.getItemId()) {

		case MENU_LOGOUT:
			// The user details are cleared before the login screen opens. This activity is not
			// finished.
			GlobalVariables.setUserDetails(null);
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;		
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// Going back to enterprises rebinds the list already held in gridData_Enterprise, without
		// loading it again.
		if (blnEventScreen) {
			blnEventScreen = false;
			ChangeScreen();
			LoadEnterpriseList();
		} else {
			Intent intent = new Intent(this, EventsListActivity.class);
			startActivity(intent);
			// Finishing here keeps this activity from staying under EventsListActivity.
			finish();
		}
	}

}
