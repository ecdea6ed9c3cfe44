/*
 * Shows the halls of the selected event as a two-column grid of buttons. When a hall is tapped and
 * stored in GlobalVariables, the grid is replaced with a second list fetched through
 * GetEntryExitPointsByHallId, and a tap there opens QRScanActivity. Each list is fetched on a
 * worker thread while a progress dialog shows. The thread reports to the UI-thread handler with
 * code 1 (halls ready), 2 (second list ready) or 3 (failure); the handler then builds the buttons
 * and dismisses the dialog. The blnHall flag records which grid is showing, and the back button
 * reads it.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TELMEREX.R;

import java.util.ArrayList;

public class HallSearchActivity extends Activity {

    TextView lblApplicationName;
    ArrayList<HallSearchDetails> lstHallSearch;
    ArrayList<HallSearchDetails> lstHallEntryPoint;
    RelativeLayout relLayoutHall;
    DataSource objDataSource;
    DatabaseHandler db;
    ProgressDialog progress;
    /**
     * False while the hall grid is shown and true while the second grid is shown; LoadHalls and
     * LoadHallsEntryPoint set it.
     */
    boolean blnHall;
    private static final int MENU_LOGOUT = Menu.FIRST;
    private static final int MENU_STATISTICS = Menu.FIRST + 1;

    /**
     * Created on the main thread along with the activity, so handleMessage runs on the UI thread
     * and may touch views; every branch dismisses progress, so a dialog must already be showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LoadHalls();
                    progress.dismiss();
                    break;
                case 2:
                    LoadHallsEntryPoint();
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
        // requestFeature has to come before setContentView, and Android throws if the order is
        // reversed.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.halllist);
        init();
        LoadHall_Progress();
    }

    public void init() {
        lblApplicationName = (TextView) findViewById(R.id.lblApplicationName);
        // Event data must be set in GlobalVariables before this screen starts; if it is null, this
        // line throws.
        lblApplicationName.setText(GlobalVariables.getEventData().getName());
        relLayoutHall = (RelativeLayout) findViewById(R.id.relLayoutHall);
        lstHallSearch = new ArrayList<>();
        objDataSource = new DataSource();
        blnHall = false;
    }

    /**
     * Rebuilds the grid from lstHallSearch. Each button's id and tag hold its index in the list,
     * and the click handler parses the tag back into that index. The list must therefore stay the
     * one that was drawn until the next redraw.
     */
    public void LoadHalls() {
        int X = 10;
        int Y = 10;
        int Count = 0;
        blnHall = false;
        relLayoutHall.removeAllViews();

        int i = 0;
        for (final HallSearchDetails objHallSearch : lstHallSearch) {
            Count++;

            Button btnHall = new Button(this);
            btnHall.setLines(3);
            btnHall.setTextSize(12);
            btnHall.setTypeface(null, Typeface.BOLD);
            btnHall.setId(i);
            btnHall.setText(objHallSearch.getName());
            btnHall.setGravity(Gravity.CENTER);
            btnHall.setTag(i);
            btnHall.setBackgroundResource(R.drawable.hallbtn);
            btnHall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalVariables.setHallDetails(lstHallSearch.get(Integer.parseInt(v.getTag().toString())));
                    LoadHallEntryPoint_Progress();
                }
            });

            // Button size is chosen by the pixel width of the cell_exhibitors bitmap, used as a
            // screen-size tier: above 400 gives 220 by 120, above 300 gives 150 by 80, and
            // anything else gives 100 by 60. For example, a 350-pixel bitmap gives 150 by 80.
            int actualWidth = getDrawableWidth(R.drawable.cell_exhibitors);

            int Height, Width;

            if (actualWidth > 400) {
                Height = 120;
                Width = 220;
            } else if (actualWidth > 300) {
                Height = 80;
                Width = 150;
            } else {
                Height = 60;
                Width = 100;
            }
            RelativeLayout.LayoutParams paramsBtnHall = new RelativeLayout.LayoutParams(Width, Height);
            paramsBtnHall.leftMargin = X;
            paramsBtnHall.topMargin = Y;
            relLayoutHall.addView(btnHall, paramsBtnHall);

            // Places two buttons per row with 10-pixel gaps. With 150 by 80 buttons the first sits
            // at (10,10) and X moves to 170 for the second; then X resets to 10 and Y moves to 100
            // for the next row.
            if (Count == 2) {
                X = 10;
                Y = Y + Height + 10;
                Count = 0;
            } else
                X = X + Width + 10;

            i++;
        }
    }

    /**
     * Uses the same layout as LoadHalls but draws lstHallEntryPoint; setting blnHall to true makes
     * the back button return to the hall grid instead of leaving.
     */
    public void LoadHallsEntryPoint() {
        int X = 10;
        int Y = 10;
        int Count = 0;
        blnHall = true;
        relLayoutHall.removeAllViews();

        int i = 0;

        for (final HallSearchDetails objHallSearch : lstHallEntryPoint) {
            Count = Count + 1;

            Button btnHall = new Button(this);
            btnHall.setLines(3);
            btnHall.setTextSize(12);
            btnHall.setTypeface(null, Typeface.BOLD);
            btnHall.setId(i);
            btnHall.setText(objHallSearch.getName());
            btnHall.setGravity(Gravity.CENTER);
            btnHall.setTag(i);
            btnHall.setBackgroundResource(R.drawable.hallbtn);
            btnHall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped item through setHallDetails, replacing the hall chosen
                    // earlier, before opening QRScanActivity.
                    GlobalVariables.setHallDetails(lstHallEntryPoint.get(Integer.parseInt(v.getTag().toString())));

                    Intent intent = new Intent(HallSearchActivity.this, QRScanActivity.class);
                    startActivity(intent);
                }
            });

            int actualWidth = getDrawableWidth(R.drawable.cell_exhibitors);

            int Height, Width;

            if (actualWidth > 400) {
                Height = 120;
                Width = 220;
            } else if (actualWidth > 300) {
                Height = 80;
                Width = 150;
            } else {
                Height = 60;
                Width = 100;
            }

            RelativeLayout.LayoutParams paramsBtnHall = new RelativeLayout.LayoutParams(Width, Height);
            paramsBtnHall.leftMargin = X;
            paramsBtnHall.topMargin = Y;
            relLayoutHall.addView(btnHall, paramsBtnHall);

            if (Count == 2) {
                X = 10;

                Y = Y + Height + 10;

                Count = 0;
            } else
                X = X + Width + 10;

            i++;
        }
    }

    /**
     * Runs on the worker thread; any exception from the data source becomes false, so the caller
     * posts the failure code.
     */
    public boolean getHallsEntryPointData() {
        try {
            lstHallEntryPoint = objDataSource.GetEntryExitPointsByHallId();

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void LoadHallEntryPoint_Progress() {
        // The dialog is shown on the UI thread before the worker starts, and only the handler
        // dismisses it, whether the fetch succeeds or fails.
        progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));

        Thread thread = new Thread() {
            public void run() {
                try {
                    boolean result = getHallsEntryPointData();
                    if (result) {
                        handler.sendEmptyMessage(2);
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

    public boolean getHallsData() {
        try {
            // Replaces the whole list; LoadHalls reads it only after the handler receives code 1.
            lstHallSearch = objDataSource.getHallDetails();

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void LoadHall_Progress() {
        progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));

        Thread thread = new Thread() {
            public void run() {
                try {
                    boolean result = getHallsData();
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

    // About link
    public void btnAbout_Click(View v) {
        // Records H as the footer-link marker before opening AboutActivity; LoginActivity records
        // L in the same field.
        GlobalVariables.setMenu_footerLink("H");

        Intent intent = new Intent(HallSearchActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    // Get Drawable width
    public int getDrawableWidth(int drawableID) {
        // The cast requires the drawable to be a bitmap, and the width returned is that of the
        // bitmap after Android's density scaling, in pixels.
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(drawableID);
        return bd.getBitmap().getWidth();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, getString(R.string.mnu_UserLogout)).setIcon(R.drawable.mnu_userlogout);
        menu.add(Menu.NONE, MENU_STATISTICS, Menu.NONE, getString(R.string.mnu_Statistics)).setIcon(R.drawable.mnu_validateregistration);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_LOGOUT:

                // Clearing the stored user before opening LoginActivity logs the user out; this
                // activity is not finished and stays on the back stack.
                GlobalVariables.setUserDetails(null);
                Intent intent = new Intent(HallSearchActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            case MENU_STATISTICS:

                Intent intentStatistics = new Intent(HallSearchActivity.this, StatisticsActivity.class);
                startActivity(intentStatistics);
                break;
        }
        return true;
    }

    // Handle back button press event
    @Override
    public void onBackPressed() {
        // Does not call super, so the activity finishes only from the hall grid. From the second
        // grid the press fetches the halls again from the data source instead of reusing the old
        // list.
        if (blnHall == false) {
            Intent intent = new Intent(HallSearchActivity.this, EnterpriseActivity.class);
            startActivity(intent);
            finish();
        } else {
            lstHallEntryPoint = null;
            LoadHall_Progress();
        }
    }
}
