/*
 * Binds SettingActivity's toolbar, title, tab layout and pager to its fields by id, and routes
 * ivBack clicks through a debouncing listener to onViewClicked. unbind nulls those fields,
 * detaches the back listener, and throws if it is called a second time.
 */
package com.sm.autoscroll.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.sm.autoscroll.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  public SettingActivity_ViewBinding(SettingActivity activity, View view) {
    target = activity;

    activity.tbMain = Utils.findRequiredViewAsType(view, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    activity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    activity.tlSetting = Utils.findRequiredViewAsType(view, R.id.tlSetting, "field 'tlSetting'", TabLayout.class);
    activity.vpSetting = Utils.findRequiredViewAsType(view, R.id.vpSetting, "field 'vpSetting'", ViewPager.class);
    // ivBack has no field in the activity; backView keeps it only so unbind can remove its
    // listener.
    backView = Utils.findRequiredView(view, R.id.ivBack, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity activity = target;
    // target is null only after an earlier unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.tbMain = null;
    activity.tvToolbarTitle = null;
    activity.tlSetting = null;
    activity.vpSetting = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
