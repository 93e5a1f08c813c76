/*
 * Drives the app as a launch from the home screen would, under Robolectric with native graphics so
 * the screenshots hold real pixels. start resolves the launcher activity. It then runs two rounds,
 * each building one activity after another from the intent the previous one started; show and
 * texts dump each screen's texts and a PNG. Taps run only in the first round and are used in order
 * across its screens. The counter n keeps counting through both rounds, so file names never
 * repeat.
 */
package com.sm.autoscroll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Android's part and no more. It starts the manifest's launcher
 * activity with the MAIN/LAUNCHER intent, follows each activity that is started, prints each
 * screen's visible texts and writes a PNG of it under target/screens/. A person's taps are given as
 * view id names in -Dtaps (comma-separated), used in order on the screens that show them. Then the
 * person opens the app a second time (no taps), as from the launcher again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; the test throws if the manifest declares no launcher activity.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        launcher.setClassName(info.packageName, info.name);
        // An unset or empty property gives no taps; splitting an empty string would give one empty
        // name.
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        int tap = 0;
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 1;
        for (int start = 1; start <= 2; start++) {
            System.out.println("-- start " + start);
            // Uses up any remaining taps, so the second launch runs without taps.
            if (start == 2) tap = taps.length;
            Intent intent = new Intent(launcher);
            // At most ten screens per round, in case activities keep starting one another. The
            // round also ends when no further activity is started.
            for (int last = n + 10; intent != null && n < last; n++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Runs work posted during setup, so any activity it starts is queued before the
                // next line reads it.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                show(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                // Taps continue on this screen until one starts an activity, the screen finishes
                // or the taps run out.
                while (intent == null && !activity.isFinishing() && tap < taps.length) {
                    View view = activity.findViewById(app.getResources().getIdentifier(taps[tap++].trim(), "id", app.getPackageName()));
                    // A name with no view on this screen stops tapping here, but that tap is
                    // already used up.
                    if (view == null) break;
                    System.out.println("tap " + taps[tap - 1]);
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
                // Intents without a component cannot be built as activities, so they are skipped.
                while (intent != null && intent.getComponent() == null) {
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(root);
        // Clamped to 1 pixel, because createBitmap rejects a zero width or height.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void texts(View view) {
        // Hidden or gone views and their children are left out of the dump.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
