/*
 * Connects AppSettingActivity's annotated view fields to its inflated layout and routes five
 * clickable views to the activity's single onClick. The constructor finds each id under source,
 * throwing an exception that names the field when an id is missing or has the wrong type. It
 * installs debouncing listeners that forward the clicked view. Only rlSave is both a field and a
 * click target; the back icon and three section headers are bound for clicks alone. The View
 * fields keep those five views so unbind can detach their listeners after nulling the target's
 * fields.
 */
package com.sm.autoscroll.activities;

import com.sm.autoscroll.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSettingActivity_ViewBinding implements Unbinder {
  private AppSettingActivity target;

  /**
   * Kept only so unbind can clear the listener on each clicked view; none of these is exposed to
   * the activity.
   */
  private View saveView;

  private View backView;

  private View scrollingMenuView;

  private View pagesMenuView;

  private View jumpMenuView;

  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids, including the jump-pages
    // views, fails at bind time rather than later in the activity.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.swAutomaticScroll = Utils.findRequiredViewAsType(source, R.id.swAutomaticScroll, "field 'swAutomaticScroll'", SwitchCompat.class);
    target.ivArrowScrolling = Utils.findRequiredViewAsType(source, R.id.ivArrowScrolling, "field 'ivArrowScrolling'", AppCompatImageView.class);
    target.sbScrollingSpeed = Utils.findRequiredViewAsType(source, R.id.sbScrollingSpeed, "field 'sbScrollingSpeed'", AppCompatSeekBar.class);
    target.sbStopScrollingTimeout = Utils.findRequiredViewAsType(source, R.id.sbStopScrollingTimeout, "field 'sbStopScrollingTimeout'", AppCompatSeekBar.class);
    target.ivArrowPages = Utils.findRequiredViewAsType(source, R.id.ivArrowPages, "field 'ivArrowPages'", AppCompatImageView.class);
    target.cbContinuous = Utils.findRequiredViewAsType(source, R.id.cbContinuous, "field 'cbContinuous'", AppCompatCheckBox.class);
    target.sbPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbPagesDelay, "field 'sbPagesDelay'", AppCompatSeekBar.class);
    target.clPages = Utils.findRequiredViewAsType(source, R.id.clPages, "field 'clPages'", ConstraintLayout.class);
    target.clScrolling = Utils.findRequiredViewAsType(source, R.id.clScrolling, "field 'clScrolling'", ConstraintLayout.class);
    target.clAppSetting = Utils.findRequiredViewAsType(source, R.id.clAppSetting, "field 'clAppSetting'", ConstraintLayout.class);
    target.tvScrollingSpeedValue = Utils.findRequiredViewAsType(source, R.id.tvScrollingSpeedValue, "field 'tvScrollingSpeedValue'", AppCompatTextView.class);
    target.tvStopScrollingTimeoutValue = Utils.findRequiredViewAsType(source, R.id.tvStopScrollingTimeoutValue, "field 'tvStopScrollingTimeoutValue'", AppCompatTextView.class);
    target.tvPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvPagesDelayValue, "field 'tvPagesDelayValue'", AppCompatTextView.class);
    // rlSave is fetched once as a View, cast into the target field and given the listener, so the
    // save button made visible by updateHeader is the same instance that receives clicks.
    View view = Utils.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onClick'");
    target.rlSave = Utils.castView(view, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    saveView = view;
    // The debouncing listener suppresses a repeated click in quick succession, so a fast double
    // tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.sbJumpPagesDelay = Utils.findRequiredViewAsType(source, R.id.sbJumpPagesDelay, "field 'sbJumpPagesDelay'", AppCompatSeekBar.class);
    target.clJumpPages = Utils.findRequiredViewAsType(source, R.id.clJumpPages, "field 'clJumpPages'", ConstraintLayout.class);
    target.ivJumpArrowPages = Utils.findRequiredViewAsType(source, R.id.ivJumpArrowPages, "field 'ivJumpArrowPages'", AppCompatImageView.class);
    target.tvJumpPagesDelayValue = Utils.findRequiredViewAsType(source, R.id.tvJumpPagesDelayValue, "field 'tvJumpPagesDelayValue'", AppCompatTextView.class);
    // The back icon has no field in the activity; its click reaches onClick, which calls
    // onBackPressed and so goes through the unsaved-changes check.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The three section headers pass their views to onClick, which maps tvScrolling, tvPages and
    // tvJumpPages to toggleSection 1, 2 and 3.
    view = Utils.findRequiredView(source, R.id.tvScrolling, "method 'onClick'");
    scrollingMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPages, "method 'onClick'");
    pagesMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJumpPages, "method 'onClick'");
    jumpMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    // this.target is cleared before anything else, so a second unbind throws here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.swAutomaticScroll = null;
    target.ivArrowScrolling = null;
    target.sbScrollingSpeed = null;
    target.sbStopScrollingTimeout = null;
    target.ivArrowPages = null;
    target.cbContinuous = null;
    target.sbPagesDelay = null;
    target.clPages = null;
    target.clScrolling = null;
    target.clAppSetting = null;
    target.tvScrollingSpeedValue = null;
    target.tvStopScrollingTimeoutValue = null;
    target.tvPagesDelayValue = null;
    target.rlSave = null;
    target.sbJumpPagesDelay = null;
    target.clJumpPages = null;
    target.ivJumpArrowPages = null;
    target.tvJumpPagesDelayValue = null;

    // Removing the listeners drops the anonymous classes' hold on the activity once its views are
    // released.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    scrollingMenuView.setOnClickListener(null);
    scrollingMenuView = null;
    pagesMenuView.setOnClickListener(null);
    pagesMenuView = null;
    jumpMenuView.setOnClickListener(null);
    jumpMenuView = null;
  }
}
