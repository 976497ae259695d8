/*
 * Starts each activity with Robolectric and checks the tag on the first view of its content frame
 * against the layout name expected for it; one test per package, three activities each.
 */
package com.seldavio.driver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void assertShows(Class<? extends Activity> activityClass, String layout) {
        // setup() takes the activity through create, start and resume, so its content view is in
        // place before it is read.
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(layout, content.getChildAt(0).getTag());
    }

    @Test
    public void y24Screens() {
        // Classes are fully qualified since both packages have a Z25Activity and an Ab26Activity.
        assertShows(com.seldavio.driver.y24.Y24Activity.class, "blm_com_seldavio_driver_y24_activity_y24");
        assertShows(com.seldavio.driver.y24.Z25Activity.class, "blm_com_seldavio_driver_y24_activity_z25");
        assertShows(com.seldavio.driver.y24.Ab26Activity.class, "blm_com_seldavio_driver_y24_activity_ab26");
    }

    @Test
    public void z25Screens() {
        assertShows(com.seldavio.driver.z25.Z25Activity.class, "blm_com_seldavio_driver_z25_activity_z25");
        assertShows(com.seldavio.driver.z25.Ab26Activity.class, "blm_com_seldavio_driver_z25_activity_ab26");
        assertShows(com.seldavio.driver.z25.Bb27Activity.class, "blm_com_seldavio_driver_z25_activity_bb27");
    }
}
