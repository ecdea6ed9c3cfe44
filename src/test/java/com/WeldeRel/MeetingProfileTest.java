/*
 * Drives the meeting, profile, information and about screens through Robolectric against the local
 * HallsearchService started by ServiceTestBase, checking both what each screen shows and what
 * DatabaseHandler stores. The helpers read and write text views by id, read the newest alert
 * dialog's message after draining the main looper, and reach the meeting screen the way a user
 * would, through the visit plan. Uploads run on worker threads, so a dialog check made right after
 * a press still sees the earlier dialog, and results are awaited with waitFor. Every test starts
 * from the globals reset by the base class.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Jobs 9 to 12: meeting, profile, information and about screens. */
@RunWith(RobolectricTestRunner.class)
public class MeetingProfileTest extends ServiceTestBase {

    /**
     * Casts to TextView, so it reads EditText and Button text as well; an id missing from the
     * layout throws NullPointerException instead of failing an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper first so that a dialog posted by a finished worker is shown before it
     * is read; returns null when no alert dialog has been shown, and String.valueOf turns a null
     * message into "null".
     */
    private static String lastMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == null ? null : String.valueOf(shadowOf(latest).getMessage());
    }

    /**
     * Needs the exhibitor to be a favourite already: its entry is the first child of
     * RelFavouriteLayout, whose detail screen offers the Meeting button, and each follow asserts
     * the class of the started screen.
     */
    private static MeetingDetailsActivity meetingFromVisitPlan() {
        VisitPlanActivity plan = Robolectric.buildActivity(VisitPlanActivity.class).setup().get();
        ((RelativeLayout) plan.findViewById(R.id.RelFavouriteLayout)).getChildAt(0).performClick();
        VisitPlanDetailActivity detail = follow(plan, VisitPlanDetailActivity.class);
        press(detail, "Meeting");
        return follow(detail, MeetingDetailsActivity.class);
    }

    @Test
    public void meetingCreatesTheProfileIsStoredAndLaterSendsAddComments() {
        // openMenu waits for event 1's first download, so exhibitor 101 is in the database before
        // it is fetched and marked as a favourite.
        openMenu(1, "Industrial Automation Expo 2030");
        GlobalVariables.setExhibitor(db.getExhibitorById(101, 1));
        Robolectric.buildActivity(ExhibitorDetailActivity.class).setup().get().btnFavourite.performClick();

        MeetingDetailsActivity meeting = meetingFromVisitPlan();
        type(meeting, R.id.txtName, "Priya Nair");
        type(meeting, R.id.txtEmailId, "priya@example.org");
        type(meeting, R.id.txtContactNo, "07700 900999");
        type(meeting, R.id.txtComments, "Please send the price list");
        click(meeting, R.id.btnDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month given to updateDate is zero-based, so 2 is March, and the screen shows
        // day/month/year without padding, giving "13/3/2030".
        picker.updateDate(2030, 2, 13);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13/3/2030", text(meeting, R.id.txtDate));

        // Remembering the latest dialog before pressing Send lets the next assertion show that
        // Send puts up no dialog on the main thread.
        AlertDialog picked = ShadowAlertDialog.getLatestAlertDialog();
        press(meeting, "Send");
        assertSame(picked, ShadowAlertDialog.getLatestAlertDialog()); // the upload is off the main thread
        waitFor(() -> "Meeting Details Saved Successfully!".equals(lastMessage()));
        // The profile is keyed by device number and event 1, and its exhibitor name comes from the
        // favourite exhibitor.
        assertEquals("Priya Nair", db.getProfileById(GlobalVariables.getDeviceNumber(), 1).getName());
        assertEquals("Acme Robotics", db.getProfileById(GlobalVariables.getDeviceNumber(), 1).getExhibitorName());
        MeetingDetails stored = db.getMeetingDetailsById(1, 101);
        assertEquals("1", stored.getID());
        // The first comment is stored as a newline followed by the text, with no name in front of
        // it.
        assertEquals("\nPlease send the price list", stored.getComments());

        // A second visit finds the stored meeting, so the form is prefilled, the name field is
        // locked, and a new comment is appended as newline, name, colon and text.
        MeetingDetailsActivity again = meetingFromVisitPlan();
        assertEquals("13/3/2030", text(again, R.id.txtDate));
        assertEquals("\nPlease send the price list", text(again, R.id.txtMessageSummary));
        assertFalse(again.findViewById(R.id.txtName).isEnabled());
        type(again, R.id.txtComments, "Bring samples");
        press(again, "Send");
        // The summary changes only after the upload finishes on a worker, so the test waits for
        // the new text at its end before comparing the whole summary.
        waitFor(() -> text(again, R.id.txtMessageSummary).endsWith("Bring samples"));
        assertEquals("\nPlease send the price list\nPriya Nair: Bring samples", text(again, R.id.txtMessageSummary));
        assertEquals("\nPlease send the price list\nPriya Nair: Bring samples", db.getMeetingDetailsById(1, 101).getComments());
    }

    @Test
    public void profileValidatesSavesAndOffersTheExhibitorList() {
        openMenu(1, "Industrial Automation Expo 2030");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Each row holds name, mobile, email and the resource name of the expected message; each
        // row fills one more field, so the checks are met in the order name, mobile, email
        // present, email format, and "ann@" fails only the format check.
        String[][] steps = { { "", "", "", "msg_ProfileNameRequired" }, { "Ann Lee", "", "", "msg_ProfileMobileRequired" },
                { "Ann Lee", "0711", "", "msg_ProfileEmailRequired" }, { "Ann Lee", "0711", "ann@", "msg_ProfileValidEmail" } };
        for (String[] step : steps) {
            type(profile, R.id.txtProfileName, step[0]);
            type(profile, R.id.txtProfileMobile, step[1]);
            type(profile, R.id.txtProfileEmailAddress, step[2]);
            click(profile, R.id.btnDone);
            // The resource name is resolved at run time in package com.TELMEREX; a misspelt name
            // yields 0 and getString throws.
            assertEquals(app().getString(app().getResources().getIdentifier(step[3], "string", "com.TELMEREX")), lastMessage());
            assertNull(db.getProfileById(GlobalVariables.getDeviceNumber(), 1));
        }
        // Only the email changes; the name and mobile from the last row stay in their fields.
        type(profile, R.id.txtProfileEmailAddress, "ann@example.org");
        AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
        click(profile, R.id.btnDone);
        assertSame(invalid, ShadowAlertDialog.getLatestAlertDialog()); // the upload is off the main thread
        waitFor(() -> app().getString(R.string.msg_ProfileSaveSuccess).equals(lastMessage()));
        // A freshly built ProfileActivity loads the saved profile back into its form.
        assertEquals("ann@example.org", text(Robolectric.buildActivity(ProfileActivity.class).setup().get(), R.id.txtProfileEmailAddress));

        // The toggle shows the exhibitor spinner, whose adapter holds four entries.
        click(profile, R.id.btntoggle);
        assertEquals(View.VISIBLE, profile.spinner.getVisibility());
        assertEquals(4, profile.spinner.getAdapter().getCount());
        // Idling lets the spinner's selection listener run, which shows the selected exhibitor's
        // name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme Robotics", text(profile, R.id.lblexhibitorname));
        // Selecting position 3 changes the exhibitor label and also overwrites the email field
        // with that exhibitor's address.
        profile.spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delta Sensors", text(profile, R.id.lblexhibitorname));
        assertEquals("lena@delta.test", text(profile, R.id.txtProfileEmailAddress));

        // Clearing the dialog record keeps the wait below from matching the success message of the
        // first save.
        ShadowAlertDialog.reset();
        click(profile, R.id.btnDone);
        waitFor(() -> app().getString(R.string.msg_ProfileSaveSuccess).equals(lastMessage()));
        ProfileSettings saved = db.getProfileById(GlobalVariables.getDeviceNumber(), 1);
        // The second save stores the ID of the exhibitor chosen in the spinner together with the
        // email it filled in.
        assertEquals(104, saved.getExhibitorID());
        assertEquals("lena@delta.test", saved.getEmailAddress());

        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ann Lee", text(reopened, R.id.txtProfileName));
        assertEquals("0711", text(reopened, R.id.txtProfileMobile));
        assertEquals("Delta Sensors", text(reopened, R.id.lblexhibitorname));
    }

    @Test
    public void profileIsNotStoredWhenTheServiceCannotBeReached() throws InterruptedException {
        // This test never opens a menu, so ID_Events stays at 0 from the base class, and the
        // lookup below uses the same global.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // With the service stopped the upload fails, and because nothing visible changes there is
        // no condition to wait for, so a fixed sleep gives the worker time to finish.
        service.stop();
        type(profile, R.id.txtProfileName, "Ann Lee");
        type(profile, R.id.txtProfileMobile, "0711");
        type(profile, R.id.txtProfileEmailAddress, "ann@example.org");
        click(profile, R.id.btnDone);
        Thread.sleep(1000);
        assertNull(db.getProfileById(GlobalVariables.getDeviceNumber(), GlobalVariables.getID_Events()));
        // A failed upload stores nothing and shows no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void informationShowsTheEnterpriseDetails() {
        // The events list starts a menu screen, which follow builds; openMenu then builds a second
        // one for event 1.
        follow(Robolectric.buildActivity(EventsListActivity.class).setup().get(), MenuOptionsActivity.class);
        MenuOptionsActivity menu = openMenu(1, "Industrial Automation Expo 2030");
        press(menu, "Information");
        InformationActivity information = follow(menu, InformationActivity.class);
        assertEquals("Industrial Automation Expo 2030", text(information, R.id.lblTitle));
        // The content text starts with the enterprise's welcome text and ends with its address.
        assertTrue(text(information, R.id.lblContent1).startsWith("Welcome to Riverside Exhibitions"));
        assertTrue(text(information, R.id.lblContent1).endsWith("12 Harbour Road, Riverside"));

        // Back starts MenuOptionsActivity explicitly, which the shadow records as the next started
        // activity.
        information.onBackPressed();
        assertEquals(MenuOptionsActivity.class.getName(), shadowOf(information).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutOpensTheLinkAndGoesBackToTheScreenThatOpenedIt() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // press finds the button by its displayed text, here taken from a string resource.
        press(about, app().getString(R.string.btn_shloklink));
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app().getString(R.string.url_Shlok), link.getDataString());

        // Each footer link code maps to the screen that Back from About must start; Map.of fixes
        // no iteration order, and the loop does not depend on one because every pass sets its own
        // code.
        Map<String, Class<?>> back = Map.of("M", MenuOptionsActivity.class, "E", EventsListActivity.class, "L", LoginActivity.class,
                "EN", EnterpriseActivity.class, "H", HallSearchActivity.class, "EX", ExhibitorListActivity.class, "PR", ProfileActivity.class,
                "ME", MeetingDetailsActivity.class, "S", StatisticsActivity.class);
        for (Map.Entry<String, Class<?>> code : back.entrySet()) {
            GlobalVariables.setMenu_footerLink(code.getKey());
            AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
            screen.onBackPressed();
            assertEquals(code.getValue().getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Back also clears the footer link, so each pass starts from an empty link.
            assertEquals("", GlobalVariables.getMenu_footerLink());
        }
    }
}
