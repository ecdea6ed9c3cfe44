/*
 * Checks that the manifest declares exactly the listed activities and that each opens with a
 * single content view holding a view from its layout. Expected view ids are keyed by activity
 * name, and an id of 0 limits a screen to the single-child check. The event, exhibitor and event
 * data that some screens read are set once before the loop.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/** Every activity of the manifest opens with its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServiceTestBase {

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        // TreeMap sorts the names so its key set compares equal to the sorted manifest names.
        Map<String, Integer> views = new TreeMap<>(Map.ofEntries(Map.entry("EventsListActivity", R.id.linAllEvent),
                Map.entry("MenuOptionsActivity", R.id.lblLastUpdates), Map.entry("ExhibitorListActivity", R.id.sideIndex),
                Map.entry("ExhibitorDetailActivity", R.id.Scrollview), Map.entry("SearchActivity", R.id.txtSearch),
                Map.entry("VisitPlanActivity", R.id.RelFavouriteLayout), Map.entry("VisitPlanDetailActivity", R.id.Scrollview1),
                Map.entry("MeetingDetailsActivity", R.id.txtMessageSummary), Map.entry("ProfileActivity", R.id.btntoggle),
                Map.entry("InformationActivity", R.id.lblContent1), Map.entry("AboutActivity", 0), Map.entry("SynchronizeActivity", 0),
                Map.entry("LoginActivity", R.id.txtUserName), Map.entry("EnterpriseActivity", R.id.drpEnterprise),
                Map.entry("HallSearchActivity", R.id.relLayoutHall), Map.entry("StatisticsActivity", R.id.relLayoutStatistics),
                Map.entry("QRScanActivity", R.id.scanText), Map.entry("QRCodeStatusActivity", R.id.lblScanStatus),
                Map.entry("QRCodeScanActivity", R.id.cameraPreview), Map.entry("ValidateRegistrationActivity", R.id.lbltime)));
        ActivityInfo[] declared = app().getPackageManager().getPackageInfo("com.TELMEREX", PackageManager.GET_ACTIVITIES).activities;
        TreeSet<String> names = new TreeSet<>();
        for (ActivityInfo info : declared)
            names.add(info.name.replace("com.WeldeRel.", ""));
        // Fails both when the manifest gains an activity and when one of the listed ones is
        // removed.
        assertEquals(views.keySet(), names);

        openMenu(1, "Industrial Automation Expo 2030");
        GlobalVariables.setExhibitor(db.getExhibitorById(101, 1));
        GlobalVariables.setEventData(new ListViewData());
        for (Map.Entry<String, Integer> screen : views.entrySet()) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.WeldeRel." + screen.getKey());
            // Every screen gets the same STATUS and CALLSERVICE extras, both as strings.
            Intent intent = new Intent(app(), type).putExtra("STATUS", "true").putExtra("CALLSERVICE", "0");
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The content frame holds whatever setContentView installed, so one child means one
            // layout; the activity name is the failure message.
            assertEquals(screen.getKey(), 1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
            if (screen.getValue() != 0)
                assertNotNull(screen.getKey(), activity.findViewById(screen.getValue()));
        }
    }
}
