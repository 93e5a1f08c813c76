/*
 * Tests InformationActivity's four-page intro pager. click() taps a view and idles the main looper
 * so that page changes and posted work finish. assertOpensMainAndCompletes() checks the three
 * effects of ending the intro: MainActivity starts, the screen finishes, and PremiumHelper records
 * the intro as complete.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sm.autoscroll.R;
import com.zipoapps.premiumhelper.PremiumHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intro pager; its last Next, or Skip, marks the intro complete and opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling after the tap lets the pager and button updates settle before the state is read.
     */
    private void click(InformationActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensMainAndCompletes(InformationActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(PremiumHelper.a().isIntroComplete());
    }

    @Test
    public void nextThroughFourPagesThenStart() {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextView next = activity.findViewById(R.id.tv_next);
        assertEquals(4, pager.getAdapter().getCount());

        click(activity, R.id.tv_next);
        assertEquals(1, pager.getCurrentItem());
        // Previous is hidden on the first page and shown from the second page on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_previous).getVisibility());
        click(activity, R.id.tv_previous);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_previous).getVisibility());

        // Three taps from page 0 reach the last index, 3. There, the Next button's text turns into
        // start.
        for (int page = 1; page <= 3; page++) click(activity, R.id.tv_next);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.start), next.getText().toString());
        // Reaching the last page alone ends nothing: no activity has started and the intro is not
        // yet complete.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PremiumHelper.a().isIntroComplete());

        // Next on the last page ends the intro.
        click(activity, R.id.tv_next);
        assertOpensMainAndCompletes(activity);
    }

    @Test
    public void skipCompletesAtOnce() {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Skip ends the intro directly from the first page.
        click(activity, R.id.tv_skip);
        assertOpensMainAndCompletes(activity);
    }
}
