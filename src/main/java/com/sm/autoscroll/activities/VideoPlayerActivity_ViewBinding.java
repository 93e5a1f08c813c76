package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.sm.autoscroll.R;

import y1.b_2;
import y1.c_2;

/**
 * Binds VideoPlayerActivity's views. The five image views are both fields and click targets, and
 * all clicks go to one onClick that switches on the view id.
 */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View backView;

  private View playVideoView;

  private View playPauseView;

  private View deleteView;
  private View shareView;

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
    target.ivPlayPause = c_2.a(view, R.id.ivPlayPause, "field 'ivPlayPause'", AppCompatImageView.class);
    // Each clickable view is kept in its own field so unbind can remove its listener.
    playPauseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick(view);
      }
    });
    target.rlVideo = c_2.c(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.sbVideo = c_2.c(source, R.id.sbVideo, "field 'sbVideo'", AppCompatSeekBar.class);
    target.tvDuration = c_2.c(source, R.id.tvDuration, "field 'tvDuration'", AppCompatTextView.class);
    target.videoPreview = c_2.c(source, R.id.videoPreview, "field 'videoPreview'", VideoView.class);
    view = c_2.b(source, R.id.ivPlayVideo, "field 'ivPlayVideo' and method 'onClick'");
    target.ivPlayVideo = c_2.a(view, R.id.ivPlayVideo, "field 'ivPlayVideo'", AppCompatImageView.class);
    playVideoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick(view);
      }
    });
    target.tvToolbarTitle = c_2.c(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = c_2.b(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = c_2.a(view, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    shareView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick(view);
      }
    });
    view = c_2.b(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = c_2.a(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    deleteView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick(view);
      }
    });
    target.tbMain = c_2.c(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    view = c_2.b(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = c_2.a(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer refers to the views after unbinding.
    target.ivPlayPause = null;
    target.rlVideo = null;
    target.sbVideo = null;
    target.tvDuration = null;
    target.videoPreview = null;
    target.ivPlayVideo = null;
    target.tvToolbarTitle = null;
    target.ivShare = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.ivBack = null;

    // Each listener captures target, so removing them drops those references to the activity.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;

  }
}
