/*
 * Shows a two-column table of names and counts for one date, with the date held as the text of
 * btnSelectedDate. onCreate sets that text to today and calls LoadStatistics_Progress, which shows
 * a progress dialog and starts a worker thread that fills lstStatistics through getStatisticsData.
 * The thread then posts message 1 or 2 to the handler, which on the UI thread either builds the
 * rows with LoadStatistics or clears them and shows a server error toast. Choosing a date in the
 * picker sets new button text and runs the same load again.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsActivity extends Activity {
	/**
	 * The only id onCreateDialog builds a dialog for; any other id gets null.
	 */
	static final int DATE_DIALOG_ID = 0;
	RelativeLayout relLayoutStatistics;
	DataSource objDataSource;
	ArrayList<StatisticsDetails> lstStatistics;
	Button btnSelectDate;
	Button btnSelectedDate;
	TextView lblApplicationName;
	DatabaseHandler db;
	ProgressDialog progress;
	/**
	 * onBackPressed reads this flag: false leaves for HallSearchActivity, true reloads the table.
	 * init and LoadStatistics reset it to false.
	 */
	boolean blnHall;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.statistics);
		init();
		// Get the currentdate from the system
		btnSelectDate = (Button) findViewById(R.id.btnSelectDate);
		btnSelectedDate = (Button) findViewById(R.id.btnSelectedDate);

		// Same yyyy-MM-dd shape that onDateSet writes, so the first load and later loads send
		// getStatisticsData the same kind of date text.
		SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdfDateTime.format(new Date());
		btnSelectedDate.setText(currentDate);

		// Load progress bar for loading statistics date
		LoadStatistics_Progress();
	}

	// Initilize variables
	public void init() {
		lblApplicationName = (TextView) findViewById(R.id.lblApplicationName);
		lblApplicationName.setText(GlobalVariables.getEventData().getName());
		relLayoutStatistics = (RelativeLayout) findViewById(R.id.relLayoutStatistics);
		lstStatistics = new ArrayList<StatisticsDetails>();
		objDataSource = new DataSource();
		blnHall = false;
	}

	/**
	 * Either date button opens the picker. showDialog creates the dialog once per id and reuses
	 * it, so onCreateDialog's starting date is fixed at the first open.
	 */
	public void btnDate_Click(View v) {
		if (v == btnSelectDate || v == btnSelectedDate) {
			showDialog(DATE_DIALOG_ID);
		}
	}

	// Date dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker starts on the system's current date; Calendar.MONTH is zero-based, as
		// DatePickerDialog expects.
		final Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth, cday);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	// Date select listener
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1. For example, monthOfYear 2 and dayOfMonth 5
			// give "year-3-5", and the padding below turns this into "year-03-05".
			String strDate = new StringBuilder().append(year).append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth).toString();
			String[] arrDate = strDate.split("-");
			String changedDay = arrDate[2];
			String changedMonth = arrDate[1];

			// Values 1 to 9 get a leading zero; char plus String concatenates here, it does not
			// add.
			if (Integer.parseInt(changedDay) <= 9) {
				changedDay = '0' + changedDay;
			}
			if (Integer.parseInt(changedMonth) <= 9) {
				changedMonth = '0' + changedMonth;
			}
			String SelectedDate = arrDate[0] + "-" + changedMonth + "-" + changedDay;
			btnSelectedDate.setText(SelectedDate);
			// Load statistics date
			LoadStatistics_Progress();

		}
	};

	/**
	 * Rebuilds the table on the UI thread from lstStatistics. Each row's name text must hold "##":
	 * the part before it is shown in the left column and the part after it in the right. getCount
	 * is not used.
	 */
	public void LoadStatistics() {
		int i = 0;
		int Y = 0;
		int Count = 0;

		blnHall = false;
		// Clears earlier rows so a reload does not stack a new table over the old one.
		relLayoutStatistics.removeAllViews();

		if (lstStatistics != null) {

			for (StatisticsDetails objStatistics : lstStatistics) {
				Count++;
				String strNameCount = objStatistics.getName();
				// For example, "Hall A##12" splits to ["Hall A", "12"]; a name without "##" has no
				// second element for lblCount.
				String[] arrNameCount = strNameCount.split("##");
				// Get the name and count
				TextView lblName = new TextView(this);
				lblName.setLines(3);
				lblName.setTextSize(12);
				lblName.setTypeface(null, Typeface.BOLD);
				lblName.setId(i);
				lblName.setText(arrNameCount[0]);
				lblName.setGravity(Gravity.CENTER);
				lblName.setTag(i);
				lblName.setTextColor(Color.BLACK);

				TextView lblCount = new TextView(this);
				lblCount.setLines(3);
				lblCount.setTextSize(12);
				lblCount.setTypeface(null, Typeface.BOLD);
				lblCount.setId(i);
				lblCount.setText(arrNameCount[1]);
				lblCount.setGravity(Gravity.CENTER);
				lblCount.setTag(i);
				lblCount.setTextColor(Color.BLACK);

				// set the width and height on statistics relative layout
				int actualWidth = getDrawableWidth(R.drawable.events_bg);

				// Each column is half the events_bg bitmap width. A width of 480 gives columns of
				// 240 and height 70, 320 gives 160 and 50, and exactly 300 gives 150 and 30.
				int Width = actualWidth / 2;
				int Height;

				if (actualWidth > 400)
					Height = 70;
				else if (actualWidth > 300)
					Height = 50;
				else
					Height = 30;

				// relative layout parameters
				LayoutParams paramsBtnHall = new LayoutParams(Width, Height);
				paramsBtnHall.leftMargin = 0;
				// Rows are stacked by absolute top margins; Y grows by Height after each row.
				paramsBtnHall.topMargin = Y;

				LayoutParams paramsBtnCount = new LayoutParams(Width, Height);
				paramsBtnCount.leftMargin = Width;
				paramsBtnCount.topMargin = Y;

				// Add the controls to relative layout
				relLayoutStatistics.addView(lblName, paramsBtnHall);
				relLayoutStatistics.addView(lblCount, paramsBtnCount);

				Y = Y + Height;
				i++;

				// Count runs 1, 2, then resets to 0, so odd rows are light grey and even rows
				// transparent.
				if (Count == 1) {
					lblName.setBackgroundColor(Color.LTGRAY);
					lblCount.setBackgroundColor(Color.LTGRAY);

				} else if (Count == 2) {
					lblName.setBackgroundColor(Color.TRANSPARENT);
					lblCount.setBackgroundColor(Color.TRANSPARENT);
					Count = 0;
				}
			}
		}
	}

	/**
	 * Runs on the worker thread. Any exception returns false and leaves lstStatistics as it was;
	 * message 2 then clears the table and says so.
	 */
	public boolean getStatisticsData() {
		boolean blnStatistics = false;
		try {
			lstStatistics = objDataSource.getTrackingInfoStatistics(btnSelectedDate.getText().toString());
			blnStatistics = true;
		} catch (Exception e) {
		}
		return blnStatistics;
	}

	public void LoadStatistics_Progress() {
		// The dialog is shown on the UI thread, and the handler dismisses it.
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));

		// Each run posts exactly one message. The outer catch covers failures outside
		// getStatisticsData, so the dialog is always dismissed.
		new Thread() {
			public void run() {
				try {
					boolean result = getStatisticsData();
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

	public void btnAbout_Click(View v) {
		GlobalVariables.setMenu_footerLink("S");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1 builds the rows, 2 clears them and toasts; other codes are ignored and the dialog
			// stays up.
			switch (msg.what) {
			case 1:
				LoadStatistics();
				progress.dismiss();
				break;
			case 2:
				relLayoutStatistics.removeAllViews();
				progress.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError), Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	// Get the width of the drawable
	public int getDrawableWidth(int drawableID) {
		// The drawable must be a BitmapDrawable; its bitmap's pixel width picks the row sizes.
		BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
		return bd.getBitmap().getWidth();
	}

	// Load the previous activity
	@Override
	public void onBackPressed() {
		// With the flag false, this goes to the hall search screen and finishes; with it true, the
		// current date is reloaded and the activity stays.
		if (blnHall == false) {
			Intent intent = new Intent(this, HallSearchActivity.class);
			startActivity(intent);
			finish();
		} else
			LoadStatistics_Progress();
	}
}
