/*
 * Shows the about layout, opens a web link taken from a string resource when its button is
 * clicked, and on back decides where to go next from a short screen code stored in
 * GlobalVariables. Other screens set that code before opening this one, for example
 * EnterpriseActivity sets "EN". The back handler clears the code and then starts the matching
 * activity, so the code is used once and then reset.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.TELMEREX.R;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		
	}

	/**
	 * The View parameter gives this method the shape of a click callback; v itself is not read.
	 * The link is whatever R.string.url_Shlok holds, handed to the browser through ACTION_VIEW.
	 */
	public void btnShlok_Click(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.url_Shlok)));
		startActivity(browserIntent);

	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first and finishes this activity. The matching screen
		// below is then started as a new activity.
		super.onBackPressed();

		// Each branch resets the code to "" before starting its target, so a second back press
		// does not repeat the jump. A code that matches no branch, such as "" or "UP", only
		// finishes this activity.
		if (GlobalVariables.getMenu_footerLink().equals("M")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, MenuOptionsActivity.class);
			startActivity(intent);
		} else if (GlobalVariables.getMenu_footerLink().equals("E")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, EventsListActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("L")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("EN")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, EnterpriseActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("H")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, HallSearchActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("EX")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, ExhibitorListActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("PR")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, ProfileActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("ME")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, MeetingDetailsActivity.class);
			startActivity(intent);

		} else if (GlobalVariables.getMenu_footerLink().equals("S")) {
			GlobalVariables.setMenu_footerLink("");

			Intent intent = new Intent(this, StatisticsActivity.class);
			startActivity(intent);

		}
	}
}
