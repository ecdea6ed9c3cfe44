/*
 * Shows the result of a badge check. onCreate writes the current time, makes a tap anywhere return
 * to the scanner, and reads the "CALLSERVICE" extra. "0" shows an expired message on red. Any
 * other value runs ServiceValidation, which calls DataSource.CheckVisitorByQRCode with the badge
 * value from GlobalVariables on the UI thread. It shows success, or, if the visitor already
 * exists, red with the earlier session date.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ValidateRegistrationActivity extends Activity {
	LinearLayout mainLayout;
	TextView lbltime;
	ValidateRegistration validateregistration;
	RelativeLayout rellayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validateregistration);
		mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		lbltime = (TextView) findViewById(R.id.lbltime);

		// 12-hour hh with the aa marker, appended after whatever text the label already holds.
		SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa"); 
		String newtime = sdfDateTime.format(new Date(System.currentTimeMillis()));
		lbltime.append(newtime);	
		

		// Tapping the main layout returns to the scanner and finishes this screen.
		mainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ValidateRegistrationActivity.this, QRCodeScanActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// The intent must carry extras with "CALLSERVICE". The value is compared through toString,
		// and anything other than "0" calls the service.
		if (getIntent().getExtras().get("CALLSERVICE").toString().equals("0")) {

			TextView lblVisitorName = (TextView) findViewById(R.id.lblVisitorName);
			TextView lblStatus = (TextView) findViewById(R.id.validation);
			lblVisitorName.setText(GlobalVariables.getbadgeType());
			lblStatus.setText("Your Visiting Date is Expired");
			rellayout = (RelativeLayout) findViewById(R.id.rellayout);
			rellayout.setBackgroundResource(R.color.Red);
		}

		else {
			ServiceValidation();
		}

	}

	private void ServiceValidation() {

		DataSource objDataSource = new DataSource();
		validateregistration = objDataSource.CheckVisitorByQRCode(GlobalVariables.getbadgeType());

		TextView lblVisitorName = (TextView) findViewById(R.id.lblVisitorName);
		TextView lblStatus = (TextView) findViewById(R.id.validation);
		lblVisitorName.setText(GlobalVariables.getbadgeType());
		// Success text is set first and is overwritten only in the already-visited branch below.
		lblStatus.setText("You are successfully allowed to visit the session...!");

		// The Boolean is unboxed here, so the returned object must have the flag set.
		if (validateregistration.getIsExistVisitor() == true) {

			rellayout = (RelativeLayout) findViewById(R.id.rellayout);
			String resultDate = validateregistration.getSessionDate();
			rellayout.setBackgroundResource(R.color.Red);

			// Keep the raw session date if it cannot be converted
			try {
				// A ParseException leaves resultDate as the raw text read above.
				resultDate = getDate(validateregistration.getSessionDate());
			} catch (ParseException e) {
			}

			lblStatus.setText("You have already visited on " + resultDate);

		} 
		 

	}

	
	/**
	 * Reads "dd/MM/yyyy hh:mm aa" as US/Arizona time and rewrites it in the device's zone as
	 * "dd/MM/yyyy hh:mmaa", with no space before the marker. The hour shifts by the difference
	 * between the zones. A parse failure throws java.text.ParseException to the caller.
	 */
	private String getDate(String dateString) throws ParseException {
		Date value = null;
		try {

			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
			formatter.setTimeZone(TimeZone.getTimeZone("US/Arizona"));
			value = formatter.parse(dateString);
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}

		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mmaa");
		dateFormatter.setTimeZone(TimeZone.getDefault());
		return dateFormatter.format(value);
	}


	/**
	 * super finishes this screen, then the scanner is started again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, QRCodeScanActivity.class);
		startActivity(intent);

	}

}
