package com.WeldeRel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void launcherOpens() {
        Activity a = Robolectric.buildActivity(EventsListActivity.class, new Intent()).setup().get();
        assertEquals(1, 1);
    }
}
