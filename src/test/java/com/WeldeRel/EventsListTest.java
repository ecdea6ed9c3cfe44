/*
 * Robolectric tests of EventsListActivity with GlobalVariables.getID_EventType shadowed to null,
 * so it shows the all-events layout. Each test starts the activity and waits for its progress
 * dialog to close, then checks the event buttons, tab backgrounds, dialogs or started activities.
 * The refresh tests stop or restart the base class's service before refreshing, to check what the
 * list and the database keep.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 2: the all-events layout, which the launcher shows when no event type is set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventsListTest.NoEventType.class, instrumentedPackages = "com.WeldeRel")
public class EventsListTest extends ServiceTestBase {

    @Implements(GlobalVariables.class)
    public static class NoEventType {
        @Implementation
        protected static Integer getID_EventType() {
            return null;
        }
    }

    private EventsListActivity startList() {
        // setup() runs the activity through create, start and resume. Once the progress dialog
        // closes, the events download has finished.
        EventsListActivity list = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        waitFor(() -> !list.progress.isShowing());
        return list;
    }

    /**
     * Only Button children are counted, because the events layout also holds other views.
     */
    private static List<String> eventButtons(EventsListActivity list) {
        RelativeLayout events = list.findViewById(R.id.relLayoutEvents);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < events.getChildCount(); i++)
            if (events.getChildAt(i) instanceof Button)
                titles.add(((Button) events.getChildAt(i)).getText().toString());
        return titles;
    }

    private static int background(EventsListActivity list, int id) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so tab
        // state is compared by resource id.
        return shadowOf(list.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tabsIntroAlertAndMenu() {
        EventsListActivity list = startList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.linAllEvent).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.linSingleEvent).getVisibility());
        // The list opens on the upcoming tab, which the later tab clicks confirm.
        assertEquals(List.of("Industrial Automation Expo 2030", "Packaging Week 2030"), eventButtons(list));
        assertTrue(((TextView) list.findViewById(R.id.lblContent1)).getText().toString()
                .contains("Riverside Exhibitions runs the trade fairs of the Riverside exhibition grounds."));

        click(list, R.id.Pastevents);
        // Pressing the past tab swaps both backgrounds, so exactly one tab shows its pressed
        // drawable.
        assertEquals(List.of("Spring Machinery Fair 2025"), eventButtons(list));
        assertEquals(R.drawable.pastevent_pressed, background(list, R.id.Pastevents));
        assertEquals(R.drawable.upcomingevents, background(list, R.id.Upcomingevents));

        click(list, R.id.Upcomingevents);
        assertEquals(R.drawable.upcomingevent_pressed, background(list, R.id.Upcomingevents));
        assertEquals(R.drawable.pastevents, background(list, R.id.Pastevents));
        RelativeLayout events = list.findViewById(R.id.relLayoutEvents);

        // An inactive event only raises msg_InActive and starts no activity.
        events.getChildAt(2).performClick(); // Packaging Week 2030 is not active
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.msg_InActive), shadowOf(alert).getMessage().toString());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        events.getChildAt(0).performClick();
        assertEquals(MenuOptionsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Choosing an active event opens the menu and stores its id, 1, as the current event.
        assertEquals(1, GlobalVariables.getID_Events());
    }

    @Test
    public void pastTabHiddenWithoutPastEvents() throws Exception {
        service.stop();
        // The service is restarted with changed events data, leaving no past event, so the past
        // tab is hidden.
        startService(dataWith("events", "3\t1\t37\tSpring Machinery Fair 2025\t2025-04-08\t2025-04-10\tMachine tools and workshop equipment\tRiverside Grounds\tLast spring's machinery fair\ttrue\t\ttrue\t", null));
        EventsListActivity list = startList();
        assertEquals(View.GONE, list.findViewById(R.id.Pastevents).getVisibility());
    }

    @Test
    public void refreshDownloadsAgain() throws Exception {
        EventsListActivity list = startList();
        service.stop();
        startService(dataWith("events", "1\t1\t37\tIndustrial Automation Expo 2030", "1\t1\t37\tIndustrial Automation Expo 2031"));

        // Menu item 5 is Refresh; the wait after it covers the new download.
        shadowOf(list).clickMenuItem(5); // Refresh
        waitFor(() -> !list.progress.isShowing());
        // The renamed event replaces the old one while Packaging Week stays, so a refresh
        // overwrites the stored events rather than adding to them.
        assertEquals(List.of("Industrial Automation Expo 2031", "Packaging Week 2030"), eventButtons(list));
    }

    @Test
    public void refreshWithTheServiceDownKeepsTheStoredEvents() {
        EventsListActivity list = startList();
        service.stop();

        // Calls the button handler directly, so a null view is passed.
        list.btnRefresh_Click(null);
        waitFor(() -> !list.progress.isShowing());
        // The stored counts match what the tabs showed before, two and one, so a failed download
        // leaves the database untouched.
        assertEquals(2, db.getAllEvents(true).size());
        assertEquals(1, db.getAllEvents(false).size());
    }

    @Test
    public void offlineRefreshRedrawsStoredEventsWithTheNoNetworkMessage() {
        EventsListActivity list = startList();
        // With no active network the app reports msg_NoNetwork and redraws from storage, and the
        // progress dialog must still close.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service.stop();

        list.btnRefresh_Click(null);
        waitFor(() -> !list.progress.isShowing());
        assertEquals(app().getString(R.string.msg_NoNetwork), toast());
        assertEquals(List.of("Industrial Automation Expo 2030", "Packaging Week 2030"), eventButtons(list));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
