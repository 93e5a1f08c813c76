/*
 * Opens the video player on a written clip, simulates the system preparing it, then drives play,
 * pause, seeking, sharing and deleting through the activity's own views. Robolectric decodes no
 * video, so the test fires the prepared callback by hand from the VideoView's shadow. It passes a
 * MediaPlayer prepared against registered media info, and the later steps depend on the duration
 * that player reports.
 */
package com.sm.autoscroll.activities;

import static com.sm.autoscroll.activities.ScreenShotAndRecordingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sm.autoscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * The player as the gallery opens it; the video view reports the file prepared as the
 * system would, then the controls are tapped and the seek bar moved by key.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private VideoPlayerActivity player;

    /**
     * Every control is clicked and idle() is then called, so each following assertion sees the
     * state after the click.
     */
    private void tap(int id) {
        player.findViewById(id).performClick();
        idle();
    }

    @Test
    public void playPauseSeekShareAndDelete() throws Exception {
        File video = write(mediaDir(true), "clip.mp4", 0);
        String path = video.getAbsolutePath();
        player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app, VideoPlayerActivity.class).putExtra("path", path)).setup().get();
        VideoView view = player.findViewById(R.id.videoPreview);
        ShadowVideoView shadowView = Shadow.extract(view);
        assertEquals(path, shadowView.getVideoPath());

        // ShadowMediaPlayer needs media info registered for the data source before prepare(). Here
        // that is a duration of 65000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(path);
        media.prepare();
        shadowView.getOnPreparedListener().onPrepared(media);
        SeekBar bar = player.findViewById(R.id.sbVideo);
        assertEquals(65000, bar.getMax());
        // 65000 ms is 1 minute 5 seconds, which this format shows as 00:1:05.
        assertEquals("00:1:05", ((TextView) player.findViewById(R.id.tvDuration)).getText().toString());
        assertTrue(view.isPlaying());

        tap(R.id.ivPlayPause);
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.ivPlayVideo).getVisibility());
        tap(R.id.ivPlayVideo);
        assertTrue(view.isPlaying());

        // The user moves the bar: the video seeks to it.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The assertion only needs the key press to move the bar past 10. The equality that
        // follows shows that the video sought to the same position.
        assertTrue(bar.getProgress() > 10);
        assertEquals(bar.getProgress(), view.getCurrentPosition());

        tap(R.id.ivShare);
        // The started activity is a chooser, and its EXTRA_INTENT holds the actual share intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals("clip.mp4", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        tap(R.id.ivDelete);
        // Deletion waits for confirmation, which the action button of the latest dialog gives.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBt_action).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }
}
