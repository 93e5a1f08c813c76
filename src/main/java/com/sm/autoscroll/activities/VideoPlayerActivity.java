/*
 * Plays one video file, shows its position on a seek bar and a time label, and lets the user share
 * or delete it. readIntent picks the path from the intent, and setupVideoSource hands it to the
 * VideoView. onPrepared then sets the bar's range, rewinds to 10 ms and starts playback together
 * with progressTask. progressTask, the seek bar listener and the play buttons share
 * progressHandler: the task is removed while the user drags or pauses and reposted when playback
 * resumes. When the screen was opened from a notification, going back also starts MainActivity as
 * a fresh task.
 */
package com.sm.autoscroll.activities;

import app.autoscroll.util.DialogHelper;
import app.autoscroll.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.autoscroll.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tvDuration)
    AppCompatTextView tvDuration;

    @BindView(R.id.videoPreview)
    VideoView videoPreview;

    @BindView(R.id.ivPlayPause)
    AppCompatImageView ivPlayPause;

    @BindView(R.id.ivPlayVideo)
    AppCompatImageView ivPlayVideo;

    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;

    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.sbVideo)
    AppCompatSeekBar sbVideo;


    private String videoPath = "";
    private Handler progressHandler = new Handler();

    /**
     * Set when the intent came from a notification; onBackPressed then also starts MainActivity.
     */
    private boolean fromNotification = false;


    /**
     * Splits milliseconds into hours, minutes and seconds. Only the seconds are zero-padded, and a
     * zero hour or minute prints as 00. Example: 3,725,000 ms gives 1 h, 2 min and 5 s, shown as
     * 1:2:05; 65,000 ms shows as 00:1:05.
     */
    private String formatTime(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        String s = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000) + "";
        return ((hours > 0 ? hours + "" : "00") + ":" + (minutes > 0 ? minutes + "" : "00") + ":" + (Integer.parseInt(s) < 10 ? "0" + s : "" + s));
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The notification path uses the video_path string resource as its extra key, while other
        // callers use "path"; either may yield null, which setupVideoSource skips.
        if (intent.getBooleanExtra("IS_COME_FROM_NOTIFICATION", false)) {
            videoPath = intent.getStringExtra(getString(R.string.video_path));
            fromNotification = true;
        } else {
            videoPath = intent.getStringExtra("path");
        }
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        if (!isFinishing()) {
            // Paused first so that the frame at 10 ms is shown; playback restarts from there at
            // the end of this method.
            videoPreview.pause();
            // The bar counts milliseconds, matching getCurrentPosition in refreshProgress.
            sbVideo.setMax(mediaPlayer.getDuration());
            tvDuration.setText(formatTime(mediaPlayer.getDuration()));
            videoPreview.seekTo(10);
        }
        progressHandler.postDelayed(progressTask, 10L);
        startPlayback();
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        if (!isFinishing()) {
            // Stops the 10 ms loop so that it does not move the bar after the reset to 10 ms.
            progressHandler.removeCallbacks(progressTask);
            videoPreview.seekTo(10);
            sbVideo.setProgress(10);
            ivPlayPause.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_play));
            ivPlayVideo.setVisibility(View.VISIBLE);
        }
    }


    // Updates the seek bar and time label every 10 ms while the activity lives
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                refreshProgress();
                progressHandler.postDelayed(this, 10L);
            }
        }
    };


    private void pausePlayback() {
        if (videoPreview != null && videoPreview.isPlaying()) {
            videoPreview.pause();
            ivPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_play));
            ivPlayVideo.setVisibility(View.VISIBLE);
        }
    }

    private void setupSeekBar() {
        sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Ignores position 0; the player rewinds to 10 ms elsewhere.
                    if (progress < 1) {
                        return;
                    }
                    videoPreview.seekTo(seekBar.getProgress());
                    refreshProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop so that it does not pull the thumb back while the user drags.
                progressHandler.removeCallbacks(progressTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressHandler.removeCallbacks(progressTask);
                // Restarts the loop only while playing; when paused, a single refresh shows the
                // dragged position.
                if (videoPreview.isPlaying()) {
                    progressHandler.postDelayed(progressTask, 10L);
                } else {
                    refreshProgress();
                }
            }
        });
    }

    private void refreshProgress() {
        sbVideo.setProgress(videoPreview.getCurrentPosition());
        tvDuration.setText(formatTime(videoPreview.getCurrentPosition()));
    }

    private void setupVideoSource() {
        // A null path leaves the player without a source, and no prepared or completion listener
        // is set.
        if (videoPath != null) {
            videoPreview.setVideoPath(videoPath);
            videoPreview.setOnPreparedListener(this::onPrepared);
            videoPreview.setOnCompletionListener(this::onCompletion);
        }
    }

    private void startPlayback() {
        videoPreview.start();
        ivPlayPause.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pause));
        ivPlayVideo.setVisibility(View.GONE);
    }


    private void init() {
        tvToolbarTitle.setText(getString(R.string.videoPlayer));

        ivBack.setVisibility(View.VISIBLE);

        ivShare.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);

        setTransparentStatusBar();
        tbMain.setPadding(0, getStatusBarHeight(this), 0, 0);

        readIntent();
        setupVideoSource();
        setupSeekBar();
    }

    public void shareVideo(Context context, String path) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            if (!path.contains("content://")) {
                uri = AppUtils.getFileUri(context, path);
            } else {
                uri = Uri.parse(path);
            }
        }

        ArrayList<Uri> arrayList = new ArrayList<>(Collections.singletonList(uri));
        AppUtils.shareVideos(context, arrayList, getString(R.string.share_this_video_is_using));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen. When it was opened from a notification, MainActivity is also
        // started, and NEW_TASK with CLEAR_TASK makes it the root of a fresh task.
        if (fromNotification) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivShare:
                shareVideo(VideoPlayerActivity.this, videoPath);
                break;

            case R.id.ivDelete:
                // The file is deleted only from the dialog's confirm listener.
                DialogHelper.showImageDialog(VideoPlayerActivity.this, R.drawable.icon_video_delete_dialog, getString(R.string.delete_video), getString(R.string.delete), getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            File file = new File(videoPath);
                            if (file.exists()) {
                                if (file.delete()) {
                                    // Asks the media scanner to rescan the now-missing file so
                                    // that the media store reflects the deletion.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                            }
                            // Leaves the screen whether or not a file was deleted.
                            onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.ivPlayPause:

                // Removing the loop before pausing and posting it before starting keeps the loop
                // in step with playback.
                if (videoPreview.isPlaying()) {
                    progressHandler.removeCallbacks(progressTask);
                    pausePlayback();
                } else {
                    progressHandler.postDelayed(progressTask, 10L);
                    startPlayback();
                }
                break;

            case R.id.ivPlayVideo:
                // The large play icon only starts playback; startPlayback hides it while the video
                // plays.
                if (!videoPreview.isPlaying()) {
                    startPlayback();
                    progressHandler.postDelayed(progressTask, 10L);
                }

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pausePlayback does nothing unless the video is playing.
        pausePlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate binds the views before init reads them.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_video_player;
    }
}
