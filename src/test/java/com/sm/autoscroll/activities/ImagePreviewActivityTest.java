/*
 * Tests for ImagePreviewActivity, using the mediaDir, write, idle and await helpers from
 * ScreenShotAndRecordingActivityTest. open() builds the preview and idles. shared() taps share,
 * unwraps the chooser's inner intent and returns the streamed file's name. delete() taps delete
 * and confirms the dialog. One test opens the preview from a list of files. The other reaches it
 * from the screenshot notification through SplashActivity.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.ScreenShotAndRecordingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.autoscroll.util.AppUtils;
import app.autoscroll.util.StorageUtil;
import models.MediaFile;

/** The preview as the gallery opens it and as the screenshot notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each open() replaces this instance, so the share and delete helpers act on the preview
     * opened last.
     */
    private ImagePreviewActivity preview;

    private void open(Intent intent) {
        preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        idle();
    }

    private String shared() {
        preview.findViewById(R.id.iv_share).performClick();
        idle();
        // The started activity is a chooser, and the real share intent sits inside its
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The stream URI's last segment is the file name, for example "b.jpg".
        return ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    private void delete() {
        preview.findViewById(R.id.iv_delete_photo).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
    }

    @Test
    public void swipeShareAndDeleteActOnThePageShown() throws Exception {
        String dir = mediaDir(false);
        ArrayList<MediaFile> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            photos.add(new MediaFile());
            photos.get(photos.size() - 1).setFile(write(dir, name, 1));
        }
        // Position 1 opens on the second photo, so the first share yields "b.jpg".
        open(new Intent(app, ImagePreviewActivity.class).putExtra("position", 1).putExtra("preview", photos));
        assertEquals("b.jpg", shared());
        ViewPager pager = preview.findViewById(R.id.vp_preview);
        // smoothScroll is false, so the page changes at once with no animation frames to run.
        pager.setCurrentItem(0, false);
        assertEquals("a.jpg", shared());

        // The page shown goes; the other one is then the one acted on.
        delete();
        // Deletion is asynchronous, so the test waits until the file is gone and the pager has one
        // page left.
        await(() -> !new File(dir, "a.jpg").exists() && pager.getAdapter().getCount() == 1);
        assertEquals("b.jpg", shared());
        delete();
        // Deleting the only remaining photo ends the preview.
        await(preview::isFinishing);
        assertFalse(new File(dir, "b.jpg").exists());
    }

    @Test
    public void theScreenshotNotificationOpensItsFile() throws Exception {
        String dir = mediaDir(false);
        File earlier = write(dir, "earlier.jpg", 0);
        File shot = write(dir, "shot.jpg", 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The newer screenshot's notification opens the newer file.
        AppUtils.showPreviewNotification(app, manager, earlier.getAbsolutePath(), true);
        AppUtils.showPreviewNotification(app, manager, shot.getAbsolutePath(), true);
        // The saved intent of the notification's PendingIntent is what a tap would send; it is
        // used to launch SplashActivity.
        Intent tap = shadowOf(shadowOf(manager).getNotification(StorageUtil.previewNotificationId).contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // SplashActivity forwards to the preview, which is opened from the intent it started.
        open(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_preview)).getAdapter().getCount());
        assertEquals("shot.jpg", shared());

        // No app screen is behind it: back starts the main screen in a new task.
        preview.onBackPressed();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
