/*
 * Robolectric tests for event 1's exhibitor and conference lists, exhibitor details, search and
 * the visit plan. Helpers open a list through the menu, wait until its ListView exists, and read
 * names from the adapter. Favourite state is checked in the database after each click, context
 * menu choice or delete. GlobalVariables.setIsExhibitor and setExhibitor choose which entry and
 * which layout variant a detail screen shows.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 5 to 8: exhibitor and conference lists, details, search and the visit plan. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest extends ServiceTestBase {

    private static ExhibitorListActivity openList(String button) {
        // Opens the menu for event 1, presses the button with the given label, then follows the
        // activity that press started.
        MenuOptionsActivity menu = openMenu(1, "Industrial Automation Expo 2030");
        press(menu, button);
        return loaded(follow(menu, ExhibitorListActivity.class));
    }

    private static ExhibitorListActivity loaded(ExhibitorListActivity list) {
        // lstView is assigned only once the list has loaded, so waitFor polls until it is set.
        waitFor(() -> list.lstView != null);
        return list;
    }

    private static List<String> names(ExhibitorListActivity list) {
        List<String> names = new ArrayList<>();
        // Reads adapter items rather than child views, so the names reflect the active filter and
        // include rows off screen.
        for (int i = 0; i < list.lstView.getAdapter().getCount(); i++)
            names.add(((Exhibitor) list.lstView.getAdapter().getItem(i)).getExhibitorName());
        return names;
    }

    private static void filter(ExhibitorListActivity list, String text) {
        list.SearchText.setText(text);
        // Setting the text starts the live filter; idling the main looper lets the posted filter
        // results reach the adapter before any assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View row(ExhibitorListActivity list, int position) {
        // ListView children are only the rows on screen, so an adapter position is offset by the
        // first visible position. Position 2 with first visible 0 is child 2.
        return list.lstView.getChildAt(position - list.lstView.getFirstVisiblePosition());
    }

    private static ExhibitorDetailActivity detail(int exhibitorID, boolean isExhibitor) {
        // Sets the exhibitor flag and the stored entry for event 1 before building the activity,
        // since the detail screen reads both from GlobalVariables.
        GlobalVariables.setIsExhibitor(isExhibitor);
        GlobalVariables.setExhibitor(new DatabaseHandler(app()).getExhibitorById(exhibitorID, 1));
        return Robolectric.buildActivity(ExhibitorDetailActivity.class).setup().get();
    }

    private static void contextMenu(ExhibitorListActivity list, int position, int item) {
        // Robolectric shows a context menu as an alert dialog with a list, so clickOnItem chooses
        // the menu entry by its index.
        list.lstView.showContextMenuForChild(row(list, position));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void listsByTypeWithLiveFilterAndSideIndex() {
        ExhibitorListActivity list = openList("Exhibitors");
        // Exhibitors are listed in alphabetical order, with no conference sessions mixed in.
        assertEquals(List.of("Acme Robotics", "Bolt & Nut Supply", "Bright Conveyors", "Delta Sensors"), names(list));

        // The side index is built once the window gains focus, so the test calls
        // onWindowFocusChanged itself.
        list.onWindowFocusChanged(true);
        LinearLayout index = list.findViewById(R.id.sideIndex);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < index.getChildCount(); i++)
            letters.add(((TextView) index.getChildAt(i)).getText().toString());
        // Only the initials present appear; no name starts with C, so there is no C entry.
        assertEquals(List.of("A", "B", "D"), letters);
        long now = SystemClock.uptimeMillis();
        // With three letters sharing the index height h, a touch at h/3 + 1 falls in the second
        // slot, B. That selects position 1, Bolt & Nut Supply.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, index.getHeight() / 3 + 1, 0));
        assertEquals(1, list.lstView.getSelectedItemPosition()); // the first name under B

        filter(list, "br");
        assertEquals(List.of("Bright Conveyors"), names(list));
        // While a filter is active the side index is hidden; clearing the filter shows it again.
        assertEquals(View.GONE, index.getVisibility());
        filter(list, "");
        assertEquals(4, names(list).size());
        assertEquals(View.VISIBLE, index.getVisibility());

        ExhibitorListActivity sessions = openList("Conference");
        assertEquals(List.of("Keynote: Factories of 2030", "Panel: Safe Automation"), names(sessions));
        // The conference list shows session titles and switches the logo to conf_logo.
        assertEquals(R.drawable.conf_logo, shadowOf(sessions.logo.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowActionsWorkOnTheTouchedRowOfAFilteredList() {
        ExhibitorListActivity list = openList("Exhibitors");
        // "n" matches Bolt & Nut Supply through its capital N, so matching ignores case; Acme
        // Robotics has no n and drops out.
        filter(list, "n");
        assertEquals(List.of("Bolt & Nut Supply", "Bright Conveyors", "Delta Sensors"), names(list));

        row(list, 0).findViewById(R.id.btnfav).performClick();
        // Row 0 of the filtered list is Bolt (103), not Acme (101), so the star acts on the
        // filtered item rather than the unfiltered position.
        assertTrue(db.CheckIsFavourite(1, 103));
        assertFalse(db.CheckIsFavourite(1, 101));
        row(list, 0).findViewById(R.id.btnfav).performClick();
        assertFalse(db.CheckIsFavourite(1, 103));

        // Item 0 is labelled Add or Remove Favourites by current state, so the same click toggles
        // the favourite.
        contextMenu(list, 1, 0); // Add Favourites
        assertTrue(db.CheckIsFavourite(1, 102));
        // The favourite flag is written to the exhibitor row too, not only to the favourites data.
        assertTrue(db.getExhibitorById(102, 1).getIsFavourite());
        contextMenu(list, 1, 0); // Remove Favourites
        assertFalse(db.CheckIsFavourite(1, 102));
        contextMenu(list, 2, 1); // View Details
        assertEquals("Delta Sensors", GlobalVariables.getExhibitor().getExhibitorName());
        assertEquals(ExhibitorDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        View target = row(list, 1);
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A right fling of 1500 px/s starting on row 1 opens the details of the row under its y,
        // Bright Conveyors.
        list.listOnGestureListener.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, y, 0), 1500, 0);
        assertEquals("Bright Conveyors", GlobalVariables.getExhibitor().getExhibitorName());
        assertEquals(ExhibitorDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailShowsFieldsHidesEmptyRowsTogglesTheFavouriteAndOpensTheSite() {
        openMenu(1, "Industrial Automation Expo 2030");
        ExhibitorDetailActivity acme = detail(101, true);
        assertEquals("Acme Robotics", ((TextView) acme.findViewById(R.id.lblApplicationName)).getText().toString());
        // The hall and the stall number are joined into one label.
        assertEquals("Hall 1 - A12", ((TextView) acme.findViewById(R.id.lblStallNo)).getText().toString());
        assertEquals("jane@acme.test", ((TextView) acme.findViewById(R.id.lblContactEmail)).getText().toString());
        // Acme has a landline, so its row stays visible; Bolt's empty fields below hide theirs.
        assertEquals(View.VISIBLE, acme.findViewById(R.id.rellayout_landline).getVisibility());

        acme.btnFavourite.performClick();
        assertTrue(db.CheckIsFavourite(1, 101));
        assertTrue(db.getExhibitorById(101, 1).getIsFavourite());
        acme.btnFavourite.performClick();
        assertFalse(db.CheckIsFavourite(1, 101));
        assertFalse(db.getExhibitorById(101, 1).getIsFavourite());

        // The site label opens the exhibitor's web address with ACTION_VIEW.
        acme.lblSiteURL.performClick();
        Intent site = shadowOf(acme).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.acme.test", site.getDataString());
        ExhibitorDetailActivity bright = detail(102, true);
        bright.lblSiteURL.performClick();
        assertEquals("http://bright.test", shadowOf(bright).getNextStartedActivity().getDataString());

        ExhibitorDetailActivity bolt = detail(103, true);
        // Bolt has no logo and empty contact fields, so those rows are gone, while stall and
        // summary stay visible.
        assertEquals(View.GONE, bolt.findViewById(R.id.imgCompanyLogo).getVisibility());
        for (int id : new int[] { R.id.rellayout_landline, R.id.rellayout_products, R.id.rellayout_contactperson, R.id.rellayout_city,
                R.id.rellayout_state, R.id.rellayout_country, R.id.rellayout_siteurl, R.id.rellayout_contactemail })
            assertEquals(View.GONE, bolt.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, bolt.findViewById(R.id.rellayout_stallno).getVisibility());
        assertEquals(View.VISIBLE, bolt.findViewById(R.id.rellayout_summary).getVisibility());

        // With the exhibitor flag false, the session uses the conference contact label and
        // conf_logo.
        ExhibitorDetailActivity session = detail(105, false);
        assertEquals("Keynote: Factories of 2030", ((TextView) session.findViewById(R.id.lblApplicationName)).getText().toString());
        assertEquals(app().getString(R.string.lbl_ContactPerson_C), ((TextView) session.findViewById(R.id.lblContactPerson_Left)).getText().toString());
        assertEquals(R.drawable.conf_logo, shadowOf(session.findViewById(R.id.btnExhibitorImage).getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchFindsByNameHallOrProfile() {
        openMenu(1, "Industrial Automation Expo 2030");
        GlobalVariables.setIsExhibitor(true);
        // Each pair is a query and the expected names. An empty query lists the four exhibitors.
        String[][] cases = { { "robot", "[Acme Robotics, Panel: Safe Automation]" }, { "hall 3", "[Delta Sensors]" },
                { "", "[Acme Robotics, Bolt & Nut Supply, Bright Conveyors, Delta Sensors]" } };
        for (String[] c : cases) {
            // A new SearchActivity is built for each case, so no earlier query carries over.
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((TextView) search.findViewById(R.id.txtSearch)).setText(c[0]);
            press(search, "Search");
            assertEquals(c[1], names(loaded(follow(search, ExhibitorListActivity.class))).toString());
        }
    }

    @Test
    public void visitPlanListsOpensAndDeletesFavourites() {
        openMenu(1, "Industrial Automation Expo 2030");
        // Marks one exhibitor and one session as favourites for event 1.
        detail(101, true).btnFavourite.performClick();
        detail(105, false).btnFavourite.performClick();

        VisitPlanActivity plan = Robolectric.buildActivity(VisitPlanActivity.class).setup().get();
        RelativeLayout rows = plan.findViewById(R.id.RelFavouriteLayout);
        // Each favourite adds three views: its name button first and its type icon third, so two
        // favourites give six children.
        assertEquals(6, rows.getChildCount());
        assertEquals("Acme Robotics", ((Button) rows.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.ic_exhi, shadowOf(rows.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals("Keynote: Factories of 2030", ((Button) rows.getChildAt(3)).getText().toString());
        assertEquals(R.drawable.ic_conf, shadowOf(rows.getChildAt(5).getBackground()).getCreatedFromResId());

        // Opening a plan entry stores its id and name, which the detail screen then shows.
        rows.getChildAt(0).performClick();
        VisitPlanDetailActivity detail = follow(plan, VisitPlanDetailActivity.class);
        assertEquals(101, GlobalVariables.getVisitPlanExhibitorID());
        assertEquals("Acme Robotics", GlobalVariables.getVisitPlanExhibitorName());
        assertEquals("Acme Robotics", ((TextView) detail.findViewById(R.id.lblApplicationName)).getText().toString());

        // The session's delete view sits at child 4 and asks for confirmation first.
        rows.getChildAt(4).performClick(); // delete the session
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.msg_DeleteAlert), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the redraw run after the confirm click, leaving one favourite and
        // three views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, db.getAllFavourites(1).size());
        assertFalse(db.getExhibitorById(105, 1).getIsFavourite());
        assertEquals(3, rows.getChildCount());
    }
}
