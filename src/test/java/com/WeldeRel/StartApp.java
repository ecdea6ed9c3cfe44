package com.WeldeRel;

import android.widget.TextView;

import com.TELMEREX.R;

import hallsearch.HallsearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the app as a user would (see the README): the service stand-in, unless -DservicePath
 * names a running one, then the launcher under Robolectric until the first event's menu shows,
 * and prints what that menu shows. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HallsearchService service = null;
        if (System.getProperty("servicePath") == null) {
            service = new HallsearchService(0, Paths.get(System.getProperty("data", "stubs/service/data")));
            System.setProperty("servicePath", service.url());
        }
        EventsListActivity launcher = Robolectric.buildActivity(EventsListActivity.class).setup().get();
        MenuOptionsActivity menu = ServiceTestBase.follow(launcher, MenuOptionsActivity.class);
        ServiceTestBase.waitFor(() -> menu.lblLastUpdates.getText().length() > 0);
        System.out.println(((TextView) menu.findViewById(R.id.lblTitle)).getText());
        System.out.println(menu.lblLastUpdates.getText());
        if (service != null)
            service.stop();
    }
}
