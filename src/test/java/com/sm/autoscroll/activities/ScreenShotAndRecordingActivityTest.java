/*
 * Robolectric tests build the gallery activity from an intent carrying VIEW_TYPE, a
 * comma-separated list of extensions, and VIEW_PATH, a folder, then drive its RecyclerView and
 * toolbar icons and read the intents it starts. Call order matters: mediaDir prepares the folder,
 * write adds files with chosen ages, and open starts the activity and waits for loading to finish
 * before rows are read. The static helpers idle and await run on the shared main looper, and other
 * test classes import them. Each getNextStartedActivity call removes the intent it returns, so the
 * started activities are checked in the order they were launched.
 */
package com.sm.autoscroll.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import app.autoscroll.util.StorageUtil;
import models.MediaFile;

/** The gallery as MainActivity opens it, over files a test writes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotAndRecordingActivityTest {
    /**
     * Every test here shares this application, and the intents the gallery starts are recorded on
     * its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by each open call, so the helpers below always act on the most recently opened
     * gallery.
     */
    private ScreenShotAndRecordingActivity gallery;

    /**
     * Gives the app a media folder and empties its screenshots or videos folder. One name in all
     * tests: FileProvider keeps its first roots for the whole sandbox, and old files stay.
     */
    static String mediaDir(boolean videos) {
        ShadowEnvironment.addExternalDir("media");
        Application app = RuntimeEnvironment.getApplication();
        String dir = videos ? StorageUtil.getVideosDir(app) : StorageUtil.getScreenshotsDir(app);
        // listFiles returns null when the folder does not exist yet, and the loop guard checks for
        // that; only plain files are cleared, because File.delete fails on a non-empty subfolder.
        File[] old = new File(dir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Created after the clearing so the folder exists even on the first run, when there was
        // nothing to delete.
        new File(dir).mkdirs();
        return dir;
    }

    static File write(String dir, String name, int minutesOld) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Moves the modification time back so the gallery can order files by age; for example, 10
        // minutes sets it 600000 ms earlier. The long literal keeps the product from overflowing
        // int.
        file.setLastModified(System.currentTimeMillis() - minutesOld * 60000L);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> check) throws Exception {
        // Each pass idles the main looper and then sleeps 20 ms, with at most 200 passes (about 4
        // s). The final assertTrue checks the condition once more, so a timeout fails the test
        // instead of passing silently.
        for (int i = 0; i < 200 && !check.call(); i++, Thread.sleep(20)) idle();
        assertTrue(check.call());
    }

    private void open(String type, String path) throws Exception {
        // With "jpg,png", a notes.txt in the same folder is left out, which is why the first test
        // expects 2 rows.
        Intent intent = new Intent(app, ScreenShotAndRecordingActivity.class).putExtra("VIEW_TYPE", type).putExtra("VIEW_PATH", path);
        gallery = Robolectric.buildActivity(ScreenShotAndRecordingActivity.class, intent).setup().get();
        // The progress bar turning GONE is the signal that loading has finished and the adapter is
        // filled.
        await(() -> gallery.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
    }

    private View row(int position) {
        idle();
        // Idling first applies pending adapter and layout work; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, so an early call would throw.
        return ((RecyclerView) gallery.findViewById(R.id.rv_my)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int rows() {
        return ((RecyclerView) gallery.findViewById(R.id.rv_my)).getAdapter().getItemCount();
    }

    private void click(int id) {
        gallery.findViewById(id).performClick();
        idle();
    }

    private void deleteSelected() {
        click(R.id.iv_delete_photo);
        // The delete icon opens a confirmation dialog, and only its action button carries out the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
    }

    @Test
    public void imagesOpenSelectShareAndDelete() throws Exception {
        String dir = mediaDir(false);
        File old = write(dir, "old.jpg", 10);
        File recent = write(dir, "recent.png", 1);
        write(dir, "notes.txt", 0);
        open("jpg,png", dir);
        assertEquals(2, rows());

        // A tap opens the preview with the list, newest first, and the tapped position.
        row(1).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Position 1 in the newest-first list is old.jpg (10 minutes old), after recent.png (1
        // minute old).
        assertEquals(1, preview.getIntExtra("position", -1));
        List<MediaFile> items = (List<MediaFile>) preview.getSerializableExtra("preview");
        assertEquals(recent, items.get(0).getFile());
        assertEquals(old, items.get(1).getFile());

        // A long press starts the selection, a tap adds the other row: both are shared at once.
        row(0).performLongClick();
        row(1).performClick();
        click(R.id.iv_share);
        // The share intent arrives wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        List<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.sm.autoscroll.provider", uris.get(0).getAuthority());
        // After the share, the share icon is hidden again.
        assertEquals(View.GONE, gallery.findViewById(R.id.iv_share).getVisibility());

        // A new long press starts the selection again before select-all, because the share ended
        // the previous one.
        row(1).performLongClick();
        click(R.id.iv_select_all);
        deleteSelected();
        assertFalse(old.exists() || recent.exists());
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_empty_view_main).getVisibility());
    }

    @Test
    public void videosOpenInThePlayerAndAnEmptyFolderSaysSo() throws Exception {
        String dir = mediaDir(true);
        File first = write(dir, "first.mp4", 5);
        write(dir, "second.mp4", 2);
        open("mp4", dir);
        row(1).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), player.getStringExtra("path"));

        // The appended text gives a sibling path that is never created, so the folder is missing
        // and the empty view must appear.
        open("mp4", dir + "empty");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_empty_view_main).getVisibility());
        TextView text = gallery.findViewById(R.id.tvEmptyTitle);
        assertEquals(app.getString(R.string.text_no_video_outer_empty), text.getText().toString());
    }
}
