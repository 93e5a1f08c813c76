/*
 * Connects SelectedAppsActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's field, and gives the clickable ones a debouncing listener that
 * forwards to activity.onClick. Each clickable view is also kept in a private field so unbind can
 * detach its listener later. unbind reverses the constructor by nulling the activity's view fields
 * and listeners, and it may run only once.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectedAppsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private SelectedAppsActivity target;

  private View uncheckAllView;

  private View checkAllView;

  private View deleteView;

  private View showMsgView;

  private View addAppView;

  private View backView;

  /**
   * Every lookup goes through a required-view helper, so a layout missing any of these ids fails
   * here rather than leaving a null field.
   */
  public SelectedAppsActivity_ViewBinding(SelectedAppsActivity activity, View view) {
    target = activity;

    activity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    activity.tbMain = Utils.findRequiredViewAsType(view, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    activity.rvSelectedApps = Utils.findRequiredViewAsType(view, R.id.rvSelectedApps, "field 'rvSelectedApps'", CustomRecyclerView.class);
    activity.llEmptyViewMain = Utils.findRequiredViewAsType(view, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    // One clickView variable is reused for each clickable view; its value is copied into the
    // matching private field before the next lookup overwrites it.
    View clickView = Utils.findRequiredView(view, R.id.ivUnCheckAll, "field 'ivUnCheckAll' and method 'onClick'");
    activity.ivUnCheckAll = Utils.castView(clickView, R.id.ivUnCheckAll, "field 'ivUnCheckAll'", AppCompatImageView.class);
    uncheckAllView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.ivCheckAll, "field 'ivCheckAll' and method 'onClick'");
    activity.ivCheckAll = Utils.castView(clickView, R.id.ivCheckAll, "field 'ivCheckAll'", AppCompatImageView.class);
    checkAllView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    activity.ivDelete = Utils.castView(clickView, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    deleteView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.clShowMsg, "field 'clShowMsg' and method 'onClick'");
    activity.clShowMsg = Utils.castView(clickView, R.id.clShowMsg, "field 'clShowMsg'", ConstraintLayout.class);
    showMsgView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.ivAddApp, "field 'ivAddApp' and method 'onClick'");
    activity.ivAddApp = Utils.castView(clickView, R.id.ivAddApp, "field 'ivAddApp'", AppCompatImageView.class);
    addAppView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // toggleGlobalView gets no click listener here; its checked-change listener is set in the
    // activity's init.
    activity.toggleGlobalView = Utils.findRequiredViewAsType(view, R.id.toggleGlobalView, "field 'toggleGlobalView'", ToggleButton.class);
    // ivBack has no activity field, only a click listener, so backView is the only reference kept
    // to it.
    backView = Utils.findRequiredView(view, R.id.ivBack, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedAppsActivity activity = target;
    // A second unbind throws instead of quietly doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.tvToolbarTitle = null;
    activity.tbMain = null;
    activity.rvSelectedApps = null;
    activity.llEmptyViewMain = null;
    activity.ivUnCheckAll = null;
    activity.ivCheckAll = null;
    activity.ivDelete = null;
    activity.clShowMsg = null;
    activity.ivAddApp = null;
    activity.toggleGlobalView = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener captures.
    uncheckAllView.setOnClickListener(null);
    uncheckAllView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    showMsgView.setOnClickListener(null);
    showMsgView = null;
    addAppView.setOnClickListener(null);
    addAppView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
