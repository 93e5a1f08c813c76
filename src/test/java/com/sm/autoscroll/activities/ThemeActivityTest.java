/*
 * Checks that the theme screen writes the picked theme and transparency to preferences, and that
 * the floating panel of the scroll service changes to match. The service is connected first with
 * scrolling and global mode on, so the panel exists before the activity opens. panel() then reads
 * the panel's views directly.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.service.AutomaticScrollServiceTest.connect;
import static com.sm.autoscroll.service.AutomaticScrollServiceTest.panel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.storage.AppPref;
import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Picking a theme and a transparency stores them and redraws a shown panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    public void themeAndTransparencyReachTheShownPanel() {
        Application app = RuntimeEnvironment.getApplication();
        AppPref pref = AppPref.getInstance(app);
        pref.clear();
        pref.setValue("IS_ACTIVE_SCROLLING", true);
        pref.setValue("IS_ACTIVE_GLOBAL_SCROLL", true);
        connect(app);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Idling the main looper lets the RecyclerView bind its rows; otherwise the view holder at
        // position 2 would be null.
        shadowOf(Looper.getMainLooper()).idle();

        // The third theme: the first colour set as round buttons.
        RecyclerView themes = activity.findViewById(R.id.rvTheme);
        themes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, pref.getValue("BACKGROUND_COLOR", 0));
        assertEquals("ROUNDED_VIEW", pref.getValue("THEME_VIEW_TYPE", ""));
        float radius = app.getResources().getDimensionPixelSize(R.dimen.rounded_radius);
        // A delta of zero requires the card's radius to equal the rounded_radius dimension
        // exactly.
        assertEquals(radius, ((CardView) panel(R.id.cvVerticalTop)).getRadius(), 0);

        ((SeekBar) activity.findViewById(R.id.sbColorAlpha)).setProgress(100);
        assertEquals(100, pref.getValue("COLOR_TRANSPARENCY", 0));
        GradientDrawable button = (GradientDrawable) panel(R.id.ivVerticalTop).getBackground();
        int fill = app.getColor(R.color.panel_solid_1);
        // Progress 100 becomes the alpha of the button fill. Color.argb(100, r, g, b) keeps the
        // red, green and blue of panel_solid_1 and replaces only the alpha.
        assertEquals(Color.argb(100, Color.red(fill), Color.green(fill), Color.blue(fill)),
                button.getColor().getDefaultColor());
    }
}
