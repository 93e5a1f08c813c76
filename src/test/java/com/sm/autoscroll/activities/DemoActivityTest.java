/*
 * Tests that DemoActivity shows the ad data stored by AdvertisementActivityTest.storeAdData, and
 * follows its two buttons. The open button views the stored store link. Skip opens MainActivity
 * with comeFromDemo set and finishes the screen. Clicks go through
 * AdvertisementActivityTest.click, and each started activity is read from the application's
 * shadow.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    @Test
    public void showsChangeStatusAndButtonsOpenStoreThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdvertisementActivityTest.storeAdData();
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class,
                new Intent(app, DemoActivity.class)).setup().get();

        // "New App##Open": the name above, the button text on the button.
        assertEquals("New App", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Open", ((TextView) activity.findViewById(R.id.tvNavigate)).getText().toString());
        assertEquals("Try the new app", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());

        // The button starts an ACTION_VIEW intent whose data is the stored link for the new app.
        AdvertisementActivityTest.click(activity.findViewById(R.id.tvNavigate));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://localhost/store/new", store.getDataString());

        // Skip is the way out to MainActivity. The comeFromDemo extra is set to true and the demo
        // finishes.
        AdvertisementActivityTest.click(activity.findViewById(R.id.tvSkip));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("comeFromDemo", false));
        assertTrue(activity.isFinishing());
    }
}
