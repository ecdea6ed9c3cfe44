/*
 * Shows the event's title and the enterprise details stored by the events download; back returns to
 * the event menu.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.TELMEREX.R;

public class InformationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());

		TextView lblContent1 = (TextView) findViewById(R.id.lblContent1);
		// Lets the joined enterprise text scroll inside the label when it is taller than the view.
		lblContent1.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Reads the locally stored details, not the service. When it gives null, the label keeps
		// its layout text.
		EnterpriseDetails objEnterprise = new DatabaseHandler(this).getEnterpriseDetails();
		if (objEnterprise != null) {
			// A blank line follows the title and precedes the address; the three content parts sit
			// on consecutive lines.
			lblContent1.setText(objEnterprise.getContentTitle() + "\n\n" + objEnterprise.getContent1() + "\n" + objEnterprise.getContent2() + "\n"
					+ objEnterprise.getContent3() + "\n\n" + objEnterprise.getAddress());
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity, and the menu is then started explicitly
		// instead of relying on whatever lies below in the back stack.
		super.onBackPressed();
		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
	}
}
