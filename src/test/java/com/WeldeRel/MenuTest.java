/*
 * Exercises the event menu's download path, the Synchronize screen and BackgroundService against
 * the local HallsearchService, which serves either the shared data folder or a modified copy made
 * by dataWith. Opening the menu checks the version, downloads exhibitors, shows the last update
 * date and starts BackgroundService for logos. runService drives BackgroundService by calling
 * onHandleIntent directly, so each job runs on the test thread. Tests that change the data stop
 * the service started by the base class and start one on the copy before the screen under test
 * makes its requests.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Set;

/** Jobs 3 and 4: the event menu, synchronising and the background service. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ServiceTestBase {

    /**
     * BackgroundService reads INTENTTYPE to choose its job and EVENTID for the event, which is
     * always 1 here.
     */
    private static Intent serviceIntent(String type) {
        Intent intent = new Intent(app(), BackgroundService.class);
        intent.putExtra("INTENTTYPE", type);
        intent.putExtra("EVENTID", 1);
        return intent;
    }

    private static void runService(String type) {
        Intent intent = serviceIntent(type);
        // create() builds the service without starting it; calling onHandleIntent directly makes
        // the job finish before runService returns.
        Robolectric.buildService(BackgroundService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void firstVisitChecksTheVersionDownloadsExhibitorsAndStartsTheLogoDownload() {
        MenuOptionsActivity menu = openMenu(1, "Industrial Automation Expo 2030");

        // After the first download event 1 has four exhibitors of type "T" and two of type "C".
        assertEquals(4, db.getAllExhibitors(1, "", "T").size());
        assertEquals(2, db.getAllExhibitors(1, "", "C").size());
        assertTrue(menu.lblLastUpdates.getText().toString().contains(db.getSynchronize(1).getLastModifiedDate()));
        // The menu starts the logo sync through startService; the shadow application only records
        // the intent, so nothing runs yet.
        Intent logos = shadowOf(app()).getNextStartedService();
        assertEquals("SYNC_EXHIBITORLOGO", logos.getStringExtra("INTENTTYPE"));
        assertEquals(1, logos.getIntExtra("EVENTID", 0));
        // Clearing the date and then calling getModifiedDate shows that this database call sets
        // the date again.
        LatestVersionDetails.setDate(null);
        db.getModifiedDate();
        assertNotNull(LatestVersionDetails.getDate());
    }

    @Test
    public void synchronizeButtonDownloadsAgain() throws Exception {
        MenuOptionsActivity menu = openMenu(1, "Industrial Automation Expo 2030");
        service.stop();
        startService(dataWith("exhibitors", "Delta Sensors", "Delta Vision"));

        press(menu, "Synchronize");
        waitFor(() -> db.getAllExhibitors(1, "Delta Vision", "T").size() == 1);
    }

    @Test
    public void newerVersionOpensTheStorePageInstead() throws Exception {
        service.stop();
        // Changing the value on the version line makes the server report a different version, so
        // the menu opens the store page and downloads no exhibitors.
        startService(dataWith("versions", "ANDROID_37\t1", "ANDROID_37\t2"));
        GlobalVariables.setID_Events(1);
        MenuOptionsActivity menu = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();

        Intent store = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(GlobalVariables.getGooglePlayLink("com.TELMEREX"), store.getDataString());
        assertEquals(0, db.getAllExhibitors(1, "", "T").size());
    }

    @Test
    public void offlineMenuOnlySaysSo() {
        // A null active network makes the app see no connection, so the menu only shows a toast,
        // opens no progress dialog and stores nothing.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GlobalVariables.setID_Events(1);
        Robolectric.buildActivity(MenuOptionsActivity.class).setup();

        assertEquals(app().getString(R.string.msg_NoNetwork), toast());
        assertNull(ShadowProgressDialog.getLatestDialog());
        assertEquals(0, db.getAllExhibitors(1, "", "T").size());
    }

    @Test
    public void changedServerDataOffersTheUpdateOnce() throws Exception {
        service.stop();
        // The replacement equals the original, so the copy's content is unchanged and only the
        // file time is altered later.
        Path data = dataWith("exhibitors", "Delta Sensors", "Delta Sensors");
        startService(data);
        openMenu(1, "Industrial Automation Expo 2030");
        // Right after the menu's download the NEW_UPDATES job finds nothing newer and leaves the
        // footer link empty.
        runService("NEW_UPDATES");
        assertEquals("", GlobalVariables.getMenu_footerLink());

        // Moving the file time an hour ahead makes the served exhibitors look newer than the
        // stored update, so the next run sets the footer link to "UP".
        Files.setLastModifiedTime(data.resolve("exhibitors.tsv"), FileTime.fromMillis(System.currentTimeMillis() + 3_600_000));
        runService("NEW_UPDATES");
        assertEquals("UP", GlobalVariables.getMenu_footerLink());

        // A menu opened while the link is "UP" offers the update; OK starts a download whose
        // progress dialog shows msg_Updating, and the wait ends once that dialog is hidden.
        MenuOptionsActivity menu = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Update Available", shadowOf(offer).getTitle().toString());
        offer.findViewById(R.id.dialogButtonOK).performClick();
        waitFor(() -> menu.progress != null && !menu.progress.isShowing()
                && app().getString(R.string.msg_Updating).equals(String.valueOf(shadowOf(menu.progress).getMessage())));

        // After the update nothing is newer again; the dialog record is reset so that a null
        // latest dialog proves the reopened menu offers nothing.
        runService("NEW_UPDATES");
        assertEquals("", GlobalVariables.getMenu_footerLink());
        ShadowDialog.reset();
        Robolectric.buildActivity(MenuOptionsActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoSyncStoresEachLogoAndTheDetailScreenShowsIt() throws Exception {
        Intent intent = serviceIntent("SYNC_EXHIBITORLOGO");
        BackgroundService logos = Robolectric.buildService(BackgroundService.class, intent).create().get();
        logos.onHandleIntent(intent);
        // A fixed sleep because that first run leaves nothing observable to wait for.
        Thread.sleep(500); // its first run finds no exhibitors and ends that sync
        openMenu(1, "Industrial Automation Expo 2030");
        logos.onHandleIntent(intent);
        waitFor(() -> !db.getExhibitorById(101, 1).getCompanyLogo_Local().isEmpty());

        String logo = db.getExhibitorById(101, 1).getCompanyLogo_Local();
        // Each logo is saved under the files directory as event/type/exhibitor ID with a .png
        // ending, and the absolute path is stored.
        assertEquals(new File(app().getFilesDir(), "1/T/101.png").getAbsolutePath(), logo);
        assertTrue(new File(logo).length() > 0);
        GlobalVariables.setIsExhibitor(true);
        GlobalVariables.setExhibitor(db.getExhibitorById(101, 1));
        ImageView image = Robolectric.buildActivity(ExhibitorDetailActivity.class).setup().get().findViewById(R.id.imgCompanyLogo);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The detail screen decodes the stored file, and the bitmap keeps the logo's width of 120
        // pixels.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void logoSyncStopsWhenNoLogoCanBeFetched() throws Exception {
        service.stop();
        // The exhibitors table now names gone.png instead of acme.png, so that logo cannot be
        // fetched.
        startService(dataWith("exhibitors", "acme.png", "gone.png"));
        openMenu(1, "Industrial Automation Expo 2030");
        // The logo sync runs on a java.util.Timer thread named "Timer-" plus a number; the
        // snapshot taken before lets the filter pick the newly created one.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        runService("SYNC_EXHIBITORLOGO");
        Thread timer = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        // The thread must end within five seconds, which it does only if the sync cancels its
        // timer after the failed fetch, and no logo path is stored.
        timer.join(5000);
        assertFalse(timer.isAlive());
        assertEquals("", db.getExhibitorById(101, 1).getCompanyLogo_Local());
    }

    @Test
    public void synchronizeScreenDownloadsAndSaysSo() throws Exception {
        openMenu(1, "Industrial Automation Expo 2030");
        service.stop();
        startService(dataWith("exhibitors", "Bright Conveyors", "Bright Belts"));
        // The copy renames Bright Conveyors to Bright Belts, so a completed download shows in the
        // database.
        SynchronizeActivity sync = Robolectric.buildActivity(SynchronizeActivity.class).setup().get();

        press(sync, "Synchronize");
        waitFor(() -> app().getString(R.string.msg_SyncCompleted).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(1, db.getAllExhibitors(1, "Bright Belts", "T").size());
        assertFalse(db.getSynchronize(1).getLastModifiedDate().isEmpty());

        // With the service stopped, a second sync shows msg_ServerError as a toast and hides its
        // progress dialog.
        service.stop();
        press(sync, "Synchronize");
        waitFor(() -> app().getString(R.string.msg_ServerError).equals(toast()));
        assertFalse(sync.progress.isShowing());
    }
}
