/*
 * Collects a user name and password and checks them against the data source on a worker thread
 * behind a progress dialog. On success it stores the returned LoginDetails in GlobalVariables and
 * opens EventsListActivity. The worker posts code 1 when the check call returns and code 3 when it
 * throws. The handler turns code 1 into AfterLogin, which chooses between success and an
 * invalid-user message.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.TELMEREX.R;

// Implement the Login Functionality -> listview(Events)
public class LoginActivity extends Activity {

    EditText txtUserName;
    EditText txtPassword;
    String UserName;
    String Password;
    LoginDetails objLoginDetails;
    DataSource objDataSource;
    DatabaseHandler db;
    ProgressDialog progress;

    /**
     * Runs on the UI thread; code 1 only means the call returned, not that the credentials were
     * accepted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AfterLogin();
                    progress.dismiss();
                    break;
                case 3:
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_ServerError), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.login);
        init();
    }

    public void init() {
        txtUserName = (EditText) findViewById(R.id.txtUserName);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        objDataSource = new DataSource();

        // Opening this screen clears any stored user, so a user who backs out without logging in
        // stays logged out.
        GlobalVariables.setUserDetails(null);
    }

    // Login button
    public void btnLogin_Click(View v) {
        // The user name is upper-cased before it is sent, while the password is sent as typed; if
        // either field is blank, a message shows and no request starts.
        UserName = txtUserName.getText().toString().toUpperCase();
        Password = txtPassword.getText().toString();
        if (!UserName.equals("") && !Password.equals("")) {
            CheckLogin_Progress();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_EmptyLogin), Toast.LENGTH_LONG).show();
        }
    }

    // Cancel button
    public void btnCancel_Click(View v) {
        Intent intent = new Intent(LoginActivity.this, EventsListActivity.class);
        startActivity(intent);
    }

    // About link
    public void btnAbout_Click(View v) {
        GlobalVariables.setMenu_footerLink("L");

        Intent intent = new Intent(LoginActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    public boolean getLogin() {
        try {
            // Runs on the worker thread; AfterLogin reads objLoginDetails only after code 1
            // reaches the handler.
            objLoginDetails = objDataSource.CheckLogin(UserName, Password);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void AfterLogin() {
        // A null result or an ID of 0 counts as rejected credentials.
        if (objLoginDetails == null || objLoginDetails.getID() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_InvalidUser), Toast.LENGTH_LONG).show();
        } else {
            GlobalVariables.setUserDetails(objLoginDetails);

            Intent intent = new Intent(LoginActivity.this, EventsListActivity.class);
            startActivity(intent);
        }
    }

    public void CheckLogin_Progress() {
        // Only the handler dismisses this dialog, for both outcomes.
        progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Checking));

        Thread thread = new Thread() {
            public void run() {
                try {
                    boolean result = getLogin();
                    if (result) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception ex) {
                    handler.sendEmptyMessage(3);
                }
            }
        };
        thread.start();
    }

    // Handle back button press event
    @Override
    public void onBackPressed() {
        // super finishes this activity first, then EventsListActivity is started, the same target
        // as the Cancel button.
        super.onBackPressed();

        Intent intent = new Intent(LoginActivity.this, EventsListActivity.class);
        startActivity(intent);
    }
}
