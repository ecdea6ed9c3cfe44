package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** Job 1: the launcher's first and later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServiceTestBase {

    @Test
    public void firstStartDownloadsEventsAndOpensTheFirstEventsMenu() {
        EventsListActivity launcher = Robolectric.buildActivity(EventsListActivity.class).setup().get();

        MenuOptionsActivity menu = follow(launcher, MenuOptionsActivity.class);
        // On a first start the event with ID 3 is expected to become the chosen one, and its
        // description becomes both the global title and the menu's title label.
        assertEquals(3, GlobalVariables.getID_Events());
        assertEquals("Spring Machinery Fair 2025", GlobalVariables.getApplicationTitle());
        assertEquals("Spring Machinery Fair 2025", ((android.widget.TextView) menu.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals(2, db.getAllEvents(true).size());
        assertEquals(1, db.getAllEvents(false).size());
        assertEquals("12 Harbour Road, Riverside", db.getEnterpriseDetails().getAddress());
        // A synchronise record under -1 marks that the first download was stored; the offline test
        // expects none.
        assertNotNull(db.getSynchronize(-1));
    }

    @Test
    public void laterStartOpensTheFirstCurrentStoredEventAfterTwoSeconds() {
        MenuOptionsActivity menu = follow(Robolectric.buildActivity(EventsListActivity.class).setup().get(), MenuOptionsActivity.class);
        // The test waits for the Last Updated text so that the first download has finished before
        // the service is stopped and the started-service list is cleared. Clearing that list is
        // what lets the next line see only the service the second start asks for.
        waitFor(() -> menu.lblLastUpdates.getText().toString().contains("Last Updated"));
        service.stop(); // the stored events are all that the later start needs
        shadowOf(app()).clearStartedServices();

        EventsListActivity launcher = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        // A later start asks BackgroundService for NEW_UPDATES instead of downloading before it
        // opens a screen.
        Intent update = shadowOf(app()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), update.getComponent().getClassName());
        assertEquals("NEW_UPDATES", update.getStringExtra("INTENTTYPE"));
        // At 1900 ms nothing has opened yet; another 100 ms brings the total to 2000 ms, when the
        // menu must open, which pins the delay at two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MenuOptionsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The stored current event is ID 1, not the ID 3 chosen on the first start.
        assertEquals(1, GlobalVariables.getID_Events());
        assertEquals("Industrial Automation Expo 2030", GlobalVariables.getApplicationTitle());
    }

    @Test
    public void upgradeFromAnOlderDatabaseKeepsTheStoredExhibitors() {
        // This builds a version-2 TradeFair database with the old EXHIBITORS layout and one row
        // before db first opens it. The assertion then checks that row 101 of event 1 is still
        // readable after db opens the file.
        File file = app().getDatabasePath("TradeFair");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE EXHIBITORS (ID INTEGER PRIMARY KEY,EVENTID INTEGER, EXHIBITORNAME TEXT,HALL TEXT,STALLNO TEXT,CONTACTPERSON TEXT,"
                + "DESIGNATION TEXT, ADDRESS1 TEXT,ADDRESS2 TEXT,ADDRESS3 TEXT,CITY TEXT,PINCODE TEXT,STATE TEXT,COUNTRY TEXT,PHONENO TEXT,FAXNO TEXT,"
                + "MOBILE TEXT,EMAILID TEXT,WEBSITE TEXT,EXHIBITORPROFILE TEXT,PRODUCTS TEXT,WEIGHTDETAILS TEXT,ISFAVOURITE BOOLEAN DEFAULT 'FALSE',"
                + "CATEGORYID INTEGER,TYPE TEXT,COMPANYLOGO TEXT)");
        old.execSQL("INSERT INTO EXHIBITORS (ID, EVENTID, EXHIBITORNAME, CATEGORYID, TYPE, COMPANYLOGO) VALUES (101, 1, 'Acme Robotics', 1, 'T', 'acme.png')");
        old.setVersion(2);
        old.close();

        assertEquals("Acme Robotics", db.getExhibitorById(101, 1).getExhibitorName());
    }

    @Test
    public void firstStartOfflineOnlySaysSoAndStoresNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the launcher.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        EventsListActivity launcher = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        waitFor(() -> app().getString(R.string.msg_NoNetwork).equals(toast()));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(db.getSynchronize(-1));
    }
}
