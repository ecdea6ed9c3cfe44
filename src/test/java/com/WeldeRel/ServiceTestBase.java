/*
 * Base class of the Robolectric tests: before each test it starts a HallsearchService on the
 * shared data folder, publishes its URL in the servicePath system property, resets GlobalVariables
 * and LatestVersionDetails and opens a DatabaseHandler, and after each test it stops the current
 * service. Tests that need other data stop that service and call startService(Path) on a copy from
 * dataWith; the @After then stops the replacement. waitFor drains the main looper until a
 * condition holds, and nextStarted, follow and openMenu build on it so tests can wait for work
 * done on the app's threads.
 */
package com.WeldeRel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hallsearch.HallsearchService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Starts the service stand-in for each test, points the app at it and resets the app's globals. */
public abstract class ServiceTestBase {
    /**
     * Relative path, resolved against the working directory of the test run.
     */
    static final Path DATA = Paths.get("stubs/service/data");
    HallsearchService service;
    DatabaseHandler db;

    @Before
    public void startService() throws IOException {
        startService(DATA);
        GlobalVariables.setID_Events(0);
        GlobalVariables.setApplicationTitle(null);
        GlobalVariables.setMenu_footerLink("");
        GlobalVariables.setSearch_Text("");
        GlobalVariables.setIsExhibitor(false);
        GlobalVariables.setExhibitor(null);
        GlobalVariables.setVisitPlanExhibitorID(0);
        GlobalVariables.setVisitPlanExhibitorName(null);
        GlobalVariables.setUserDetails(null);
        LatestVersionDetails.setDate(null);
        db = new DatabaseHandler(app());
    }

    void startService(Path data) throws IOException {
        service = new HallsearchService(0, data);
        System.setProperty("servicePath", service.url());
    }

    @After
    public void stopService() {
        service.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A copy of the stand-in's data with a text in one table replaced, or its line removed when replacement is null. */
    static Path dataWith(String table, String line, String replacement) throws IOException {
        // Copies each regular file under its path relative to DATA, creating parent directories
        // first.
        Path copy = Files.createTempDirectory("hallsearch");
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path file : (Iterable<Path>) files::iterator)
                if (!Files.isDirectory(file)) {
                    Files.createDirectories(copy.resolve(DATA.relativize(file)).getParent());
                    Files.copy(file, copy.resolve(DATA.relativize(file)));
                }
        }
        Path tsv = copy.resolve(table + ".tsv");
        String text = Files.readString(tsv);
        // Fails here when the data no longer holds the text, instead of returning an unchanged
        // copy.
        assertTrue(text.contains(line));
        // A null replacement removes the line together with its newline; otherwise String.replace
        // changes every occurrence of the text.
        Files.writeString(tsv, replacement == null ? text.replace(line + "\n", "") : text.replace(line, replacement));
        return copy;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads talk to the stand-in. */
    static void waitFor(BooleanSupplier condition) {
        // Allows 15 seconds: each pass idles the main looper, tests the condition, then fails with
        // "timed out" once past the deadline or sleeps 20 ms and tries again.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent nextStarted(Activity activity) {
        // A one-element array because the lambda cannot assign a local; getNextStartedActivity
        // consumes the intent it returns, so it is kept as soon as it is found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that the given one started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // The started class name doubles as the failure message.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Clicks the button that shows the text, as a user would. */
    static void press(Activity activity, String text) {
        // Searching from the decor view covers the whole window, and the first match in
        // depth-first order is the one clicked.
        View button = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, button != null && button.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** A camera frame whose luminance plane holds a QR code of the text. */
    static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // A YUV 4:2:0 frame: size*size luminance bytes followed by half as many chroma bytes left
        // at zero, so size 200 gives 60000 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++)
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
        return frame;
    }

    /** Opens the menu of the given event as the events list does, and waits for its first download. */
    static MenuOptionsActivity openMenu(int eventID, String title) {
        GlobalVariables.setID_Events(eventID);
        GlobalVariables.setApplicationTitle(title);
        MenuOptionsActivity menu = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
        // The label shows "Last Updated" only after the first download ends, which is what the
        // wait detects.
        waitFor(() -> menu.lblLastUpdates.getText().toString().contains("Last Updated"));
        return menu;
    }
}
