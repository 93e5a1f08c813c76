/*
 * Binds ScreenShotAndRecordingActivity's annotated view fields to views under a given root and
 * sends clicks on select-all, delete, share and back to its onClick. Each id is looked up as
 * required and cast to the field's declared type, and a missing id throws during construction. The
 * four clickable views are also kept here so unbind can detach their listeners after it has nulled
 * the activity's fields. unbind clears target first and throws if called again.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;

public class ScreenShotAndRecordingActivity_ViewBinding implements Unbinder {
  private ScreenShotAndRecordingActivity target;

  private View ivSelectAllView;

  private View ivDeletePhotoView;

  private View ivShareView;

  /**
   * Back has no field on the activity; this reference is the only handle for removing its
   * listener.
   */
  private View backView;

  public ScreenShotAndRecordingActivity_ViewBinding(final ScreenShotAndRecordingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", Toolbar.class);
    target.rvMySaved = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rvMySaved'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.ll_empty_view_main, "field 'llEmptyViewMain'", LinearLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    // Views that are both a field and clickable are found once, then cast for the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onClick'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", AppCompatImageView.class);
    ivSelectAllView = view;
    // The debouncing listener drops a tap that arrives before the previous click has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_photo, "field 'ivDeletePhoto' and method 'onClick'");
    target.ivDeletePhoto = Utils.castView(view, R.id.iv_delete_photo, "field 'ivDeletePhoto'", AppCompatImageView.class);
    ivDeletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ScreenShotAndRecordingActivity target = this.target;
    // A null target means unbind already ran; throwing stops a second pass over views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rvMySaved = null;
    target.llEmptyViewMain = null;
    target.pbProgress = null;
    target.ivSelectAll = null;
    target.ivDeletePhoto = null;
    target.ivShare = null;

    // Listeners are detached through the saved views because the activity fields were nulled just
    // above.
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    ivDeletePhotoView.setOnClickListener(null);
    ivDeletePhotoView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
