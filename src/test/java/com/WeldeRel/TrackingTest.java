/*
 * Exercises the staff-side screens: login, the enterprise, event, hall and point choice that leads
 * to the visitor QR scanner, the scan outcome screen, per-hall statistics by date, logout from
 * three screens, and the registration badge check. Scans are faked by handing a generated QR frame
 * straight to a scanner's previewCb. A scan is followed to its status or check screen, and
 * clicking that screen reopens the scanner. The big tracking test runs as one ordered story:
 * counts and "already visited" answers depend on the scans made before them, and the later steps
 * run with the service stopped.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 13 to 16: login, visitor tracking by QR code, statistics and the registration check. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends ServiceTestBase {
    /**
     * The preview is set to this size and the QR frame is drawn at the same size, so the callback
     * gets a 240 by 240 frame that matches the camera's preview size.
     */
    private static final int FRAME = 240;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every child of the layout is read as a TextView, so a child of another kind would throw. The
     * hall, point and statistics screens fill these layouts with one text view per entry.
     */
    private static List<String> buttons(Activity activity, int layout) {
        RelativeLayout parent = activity.findViewById(layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++)
            texts.add(((TextView) parent.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * An adapter that is not set yet gives an empty list, so waitFor can poll the size before the
     * list has loaded.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            names.add(((ListViewData) list.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Hands the camera a frame holding the QR code, as the preview would. */
    private static void scan(Camera.PreviewCallback previewCb, String code) throws Exception {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME, FRAME);
        camera.setParameters(parameters);
        previewCb.onPreviewFrame(qrFrame(code, FRAME), camera);
    }

    /**
     * After a scan the scanner must finish itself and open the status screen; both are checked
     * here for every scan.
     */
    private static QRCodeStatusActivity scanVisitor(QRScanActivity scanner, String code) throws Exception {
        scan(scanner.previewCb, code);
        QRCodeStatusActivity status = follow(scanner, QRCodeStatusActivity.class);
        assertTrue(scanner.isFinishing());
        return status;
    }

    /**
     * The outcome shows as the background colour: green for a recorded visit, red for a repeat or
     * an error, yellow for an unknown code.
     */
    private static int colour(QRCodeStatusActivity status) {
        return ((ColorDrawable) status.scanlinlayout.getBackground()).getColor();
    }

    /**
     * The same layout first lists halls; a click on one reloads it with that hall's entry and exit
     * points and sets blnHall. A click on a point then opens the scanner, so the two waits must
     * come in this order.
     */
    private static QRScanActivity chooseHallAndPoint(HallSearchActivity halls, int hall, int point) {
        waitFor(() -> !halls.progress.isShowing());
        halls.relLayoutHall.getChildAt(hall).performClick();
        waitFor(() -> !halls.progress.isShowing() && halls.blnHall);
        halls.relLayoutHall.getChildAt(point).performClick();
        return follow(halls, QRScanActivity.class);
    }

    @Test
    public void loginChecksTheFieldsAndTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields give their message at once, without waiting, so that check is expected to
        // happen before any request.
        press(login, "Login");
        assertEquals(app().getString(R.string.msg_EmptyLogin), toast());

        ((TextView) login.findViewById(R.id.txtUserName)).setText("scanner");
        ((TextView) login.findViewById(R.id.txtPassword)).setText("wrong");
        press(login, "Login");
        // A wrong password is only refused after the server answers, so the test waits for the
        // toast; no user is stored.
        waitFor(() -> app().getString(R.string.msg_InvalidUser).equals(toast()));
        assertNull(GlobalVariables.getUserDetails());

        ((TextView) login.findViewById(R.id.txtPassword)).setText("gate2030");
        press(login, "Login");
        follow(login, EventsListActivity.class);
        assertEquals("Sam Reed", GlobalVariables.getUserDetails().getFullName());
    }

    @Test
    public void visitorTrackingRecordsScansShowsEachOutcomeAndCountsThem() throws Exception {
        EnterpriseActivity enterprises = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        ListView list = enterprises.findViewById(R.id.drpEnterprise);
        // Clicking an enterprise swaps the same list over to that enterprise's three events and
        // sets the title to its name. Back restores the two enterprises and the default title.
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Riverside Exhibitions", "Northgate Fairs"), rows(list));
        list.performItemClick(null, 0, 0);
        waitFor(() -> rows(list).size() == 3);
        assertEquals("Riverside Exhibitions", text(enterprises, R.id.lblApplicationName));
        enterprises.onBackPressed();
        assertEquals(List.of("Riverside Exhibitions", "Northgate Fairs"), rows(list));
        assertEquals(app().getString(R.string.lbl_Enterprise_title), text(enterprises, R.id.lblApplicationName));
        list.performItemClick(null, 0, 0);
        waitFor(() -> rows(list).size() == 3);
        assertEquals("Industrial Automation Expo 2030", rows(list).get(1));
        list.performItemClick(null, 1, 1);

        HallSearchActivity halls = follow(enterprises, HallSearchActivity.class);
        waitFor(() -> !halls.progress.isShowing());
        assertEquals(List.of("Hall 1", "Hall 2"), buttons(halls, R.id.relLayoutHall));
        // Hall 0 and then point 0 are chosen; afterwards the layout lists the points, not the
        // halls.
        chooseHallAndPoint(halls, 0, 0);
        assertEquals(List.of("North Entrance", "South Exit"), buttons(halls, R.id.relLayoutHall));

        // the user leaves the scanner and comes back before scanning
        QRCodeStatusActivity status = scanVisitor(Robolectric.buildActivity(QRScanActivity.class).setup().pause().resume().get(), "1042");
        // The scanner is paused and resumed before the first scan, and a first visit shows green
        // with no last-visited date.
        assertEquals(Color.GREEN, colour(status));
        assertEquals("Scanned Successfully !", text(status, R.id.lblScanStatus));
        assertEquals(View.GONE, status.lblLastVisitedDate.getVisibility());

        status.scanlinlayout.performClick();
        assertTrue(status.isFinishing());
        // The same code at the same point on the same day is refused in red, with the earlier
        // visit's time.
        status = scanVisitor(follow(status, QRScanActivity.class), "1042");
        assertEquals(Color.RED, colour(status));
        assertEquals("Already Visited !", text(status, R.id.lblScanStatus));
        String firstVisit = text(status, R.id.lblLastVisitedDate);
        assertTrue(firstVisit.startsWith("Last Visited Date: "));

        // Back returns from points to halls; choosing point 1 of the same hall records a new visit
        // in green, while still showing the first visit's time.
        halls.onBackPressed();
        status = scanVisitor(chooseHallAndPoint(halls, 0, 1), "1042");
        assertEquals(Color.GREEN, colour(status));
        assertEquals(firstVisit, text(status, R.id.lblLastVisitedDate));

        status.scanlinlayout.performClick();
        // A MECARD-style text carrying 1043 before #SHLOK# is accepted as visitor 1043.
        status = scanVisitor(follow(status, QRScanActivity.class), "MECARD:N:Baker,Tom;\n1043#SHLOK#\nTEL:0700;;");
        assertEquals(Color.GREEN, colour(status));
        // An unregistered number, letters, a 13-digit barcode number, and a MECARD text with the
        // marker but no number all show yellow.
        for (String unregistered : new String[] { "9999", "ABC", "4006381333931", "MECARD:N:Baker,Tom;#SHLOK#" }) {
            status.scanlinlayout.performClick();
            status = scanVisitor(follow(status, QRScanActivity.class), unregistered);
            assertEquals(Color.YELLOW, colour(status));
            assertEquals("Invalid QRCode!", text(status, R.id.lblScanStatus));
        }

        // Menu item 2 is Statistics.
        shadowOf(halls).clickMenuItem(2); // Statistics
        StatisticsActivity statistics = follow(halls, StatisticsActivity.class);
        waitFor(() -> !statistics.progress.isShowing());
        // Hall 1 shows 3 because the three green scans counted (1042 at point 0, 1042 at point 1,
        // 1043); the red repeat and the yellow scans are not counted.
        assertEquals(List.of("Hall 1", "3", "Hall 2", "0"), buttons(statistics, R.id.relLayoutStatistics));
        statistics.findViewById(R.id.btnSelectDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 0 gives January; no visits fall on 2030-01-05, so
        // both halls show 0.
        picker.updateDate(2030, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the date listener runs before the test waits on the progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !statistics.progress.isShowing());
        assertEquals("2030-01-05", ((Button) statistics.findViewById(R.id.btnSelectedDate)).getText().toString());
        assertEquals(List.of("Hall 1", "0", "Hall 2", "0"), buttons(statistics, R.id.relLayoutStatistics));

        // With the service stopped, a scan shows the red error text instead of an outcome.
        service.stop();
        status.scanlinlayout.performClick();
        status = scanVisitor(follow(status, QRScanActivity.class), "1043");
        assertEquals(Color.RED, colour(status));
        assertEquals("Error occured while scanning!", text(status, R.id.lblScanStatus));

        statistics.findViewById(R.id.btnSelectDate).performClick();
        // The picker still holds 2030-01-05; with the server gone the request fails, a
        // server-error toast shows, the progress closes and the statistics layout is left empty.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> app().getString(R.string.msg_ServerError).equals(toast()));
        assertFalse(statistics.progress.isShowing());
        assertEquals(0, ((RelativeLayout) statistics.findViewById(R.id.relLayoutStatistics)).getChildCount());

        // Toasts are reset so the later toast check cannot match the earlier server-error toast.
        ShadowToast.reset();
        enterprises.onBackPressed();
        // Choosing an enterprise now fails with a server-error toast and keeps the default title.
        // A second click still opens nothing.
        list.performItemClick(null, 0, 0);
        waitFor(() -> !enterprises.progress.isShowing());
        assertEquals(app().getString(R.string.msg_ServerError), toast());
        assertEquals(app().getString(R.string.lbl_Enterprise_title), text(enterprises, R.id.lblApplicationName));
        list.performItemClick(null, 0, 0);
        waitFor(() -> !enterprises.progress.isShowing());
        assertNull(shadowOf(enterprises).getNextStartedActivity());
    }

    @Test
    public void logoutFromTheTrackingScreensOpensTheLogin() {
        // Empty event and hall details are set before the screens are built. Each screen then gets
        // a fresh user, so the null check after logout proves that this screen cleared it.
        GlobalVariables.setEventData(new ListViewData());
        GlobalVariables.setHallDetails(new HallSearchDetails());
        for (Class<? extends Activity> screen : List.of(EnterpriseActivity.class, HallSearchActivity.class, QRScanActivity.class)) {
            GlobalVariables.setUserDetails(new LoginDetails());
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Menu item 1 logs out and opens LoginActivity.
            shadowOf(activity).clickMenuItem(1);
            assertNull(GlobalVariables.getUserDetails());
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static ValidateRegistrationActivity scanBadge(QRCodeScanActivity scanner, String code) throws Exception {
        scan(scanner.previewCb, code);
        ValidateRegistrationActivity check = follow(scanner, ValidateRegistrationActivity.class);
        assertTrue(scanner.isFinishing());
        return check;
    }

    @Test
    public void registrationCheckAllowsABadgeOnceAndRefusesAnExpiredOne() throws Exception {
        // The badge text before # is shown as the visitor's name; the 2099 date keeps it valid, so
        // the first scan is allowed.
        ValidateRegistrationActivity check = scanBadge(Robolectric.buildActivity(QRCodeScanActivity.class).setup().pause().resume().get(), "VIS-77#2099-01-01");
        assertEquals("VIS-77", text(check, R.id.lblVisitorName));
        assertEquals("You are successfully allowed to visit the session...!", text(check, R.id.validation));

        check.findViewById(R.id.mainlayout).performClick();
        assertTrue(check.isFinishing());
        // A second scan of the same badge reports the earlier visit, on a red background.
        check = scanBadge(follow(check, QRCodeScanActivity.class), "VIS-77#2099-01-01");
        assertTrue(text(check, R.id.validation).startsWith("You have already visited on "));
        assertEquals(app().getColor(R.color.Red), ((ColorDrawable) check.findViewById(R.id.rellayout).getBackground()).getColor());

        service.stop();
        check.onBackPressed();
        // Even with the service stopped, a badge dated 2020 is reported as expired.
        check = scanBadge(follow(check, QRCodeScanActivity.class), "VIS-88#2020-01-01");
        assertEquals("VIS-88", text(check, R.id.lblVisitorName));
        assertEquals("Your Visiting Date is Expired", text(check, R.id.validation));
    }
}
