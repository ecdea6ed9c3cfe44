/*
 * Shows the outcome of one scan, passed by QRScanActivity in the STATUS extra, by colouring the
 * whole layout and setting a message. A plain value gives green for "true", red for "false" or
 * empty, and yellow otherwise. A value containing '#' is read as flag#date and also shows the last
 * visited date. Tapping the layout or pressing back returns to the scanner.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TELMEREX.R;

public class QRCodeStatusActivity extends Activity {	
	LinearLayout scanlinlayout;
	TextView lblScanStatus;
	TextView lblLastVisitedDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscanstatus);
		
		scanlinlayout = (LinearLayout)findViewById(R.id.scanlinlayout);
		lblScanStatus = (TextView)findViewById(R.id.lblScanStatus);
		lblLastVisitedDate=(TextView)findViewById(R.id.lblLastVisitedDate);
		
		init();
	}
	
	
	private void init(){
		// Requires a STATUS extra; QRScanActivity always sets one, either the DataSource result or
		// "Invalid".
		String result = getIntent().getExtras().get("STATUS").toString();
		String richresult[] = null;
		
		// For "false#<date>" the split gives the flag and then the date; a value like "true#"
		// splits to a single element, so neither block below changes the labels.
		if(result.contains("#")){
			richresult = result.split("#");
		}else{
			lblLastVisitedDate.setVisibility(View.GONE);
			if (result.equalsIgnoreCase("true")) {
				scanlinlayout.setBackgroundColor(Color.GREEN);
				lblScanStatus.setText("Scanned Successfully !");
			} else if (result.equalsIgnoreCase("false")) { 
				scanlinlayout.setBackgroundColor(Color.RED);
				lblScanStatus.setText("Already Visited !");
			} else if (result.equals("")){
				scanlinlayout.setBackgroundColor(Color.RED);
				lblScanStatus.setText("Error occured while scanning!");
			}else {
				scanlinlayout.setBackgroundColor(Color.YELLOW);
				lblScanStatus.setText("Invalid QRCode!");
			}
		}
		if (richresult != null && richresult.length > 1) {
			lblLastVisitedDate.setVisibility(View.VISIBLE);
			if (richresult[0].equalsIgnoreCase("true")) {
				scanlinlayout.setBackgroundColor(Color.GREEN);
				lblScanStatus.setText("Scanned Successfully !");
				lblLastVisitedDate.setText(String.format("Last Visited Date: %s", richresult[1]));
			} else if (richresult[0].equalsIgnoreCase("false")) {
				scanlinlayout.setBackgroundColor(Color.RED);
				lblScanStatus.setText("Already Visited !");
				lblLastVisitedDate.setText(String.format("Last Visited Date: %s", richresult[1]));
			} else {
				scanlinlayout.setBackgroundColor(Color.YELLOW);
				lblLastVisitedDate.setVisibility(View.GONE);
				lblScanStatus.setText("Invalid QRCode !");
			}
		}
		
		// Each tap starts a new scanner activity and finishes this one.
		scanlinlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent intent = new Intent(QRCodeStatusActivity.this, QRScanActivity.class);
                 startActivity(intent);
                 finish();
            }
          });
	}	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, QRScanActivity.class);
		startActivity(intent);
		this.finish();
	}
	
}
