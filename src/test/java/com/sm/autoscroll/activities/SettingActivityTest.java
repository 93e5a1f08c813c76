/*
 * A Robolectric test changes settings in SettingActivity and checks both the stored AppPref values
 * and their effect on a service that is already connected and showing its panel. It relies on
 * helpers from AutomaticScrollServiceTest: connect returns the service, panel looks up a panel
 * view, press taps a panel control, advance moves time forward, and last and gestures read back
 * what the service dispatched. AppPref is cleared and the scrolling flags are set before connect,
 * so the service starts from known values.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.service.AutomaticScrollServiceTest.advance;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.connect;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.gestures;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.last;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.panel;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.SeekBar;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;
import com.sm.autoscroll.service.AutomaticScrollService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings tabs write what the service reads, and a shown panel takes it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void bothTabsReachTheShownPanel() {
        Application app = RuntimeEnvironment.getApplication();
        AppPref pref = AppPref.getInstance(app);
        // Clearing removes values left by earlier tests in the same sandbox, so defaults such as
        // VISIBLE_TAB_MOVE_BUTTON take effect.
        pref.clear();
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        AutomaticScrollService service = connect(app);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Widget tab: the first open shows the tab-move buttons; unchecking hides them on the panel.
        assertEquals(View.VISIBLE, panel(R.id.ivVerticalTabLeft).getVisibility());
        activity.findViewById(R.id.cbMovePage).performClick();
        // The default passed here is true, so false shows the checkbox click stored the value.
        assertFalse(pref.getValue("VISIBLE_TAB_MOVE_BUTTON", true));
        // The panel view changes with no reconnect, so the service reacts to the preference while
        // it is running.
        assertEquals(View.GONE, panel(R.id.ivVerticalTabLeft).getVisibility());

        // Scrolling tab: speed 10 and a 3 s page delay.
        ((SeekBar) activity.findViewById(R.id.sbScrollingSpeed)).setProgress(10);
        ((SeekBar) activity.findViewById(R.id.sbPagesDelay)).setProgress(3);
        // The seek bar's progress is stored exactly as set: 10 for speed and 3 for the delay.
        assertEquals(10, pref.getValue("SCROLLING_SPEED", 0));
        assertEquals(3, pref.getValue("SCROLLING_DELAY", 0));
        press(R.id.ivVerticalTop);
        advance(1);
        // After the tap, the first dispatched gesture lasts 900 at speed 10.
        assertEquals(900, last(service).getDuration());
        advance(4000);
        // By the later advance, after the 3 s page delay, a second gesture has also been
        // dispatched.
        assertEquals(2, gestures(service).size());
    }
}
