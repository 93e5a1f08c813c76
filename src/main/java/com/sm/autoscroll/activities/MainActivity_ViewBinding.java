/*
 * Connects MainActivity's view fields to views found under a layout root and sends clicks on seven
 * views to the activity's onViewClicked. The constructor looks up each id under source, casts it
 * to the field's declared widget type and stores it on the activity. For each clickable id it also
 * keeps the raw View in a private field and attaches a debounced click listener. unbind undoes
 * this: it clears the target reference first, nulls every field it set on the activity, then
 * detaches the listeners through the saved views, and a second call throws.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.sm.autoscroll.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Each saved raw view below is kept only so unbind can detach its click listener after the
   * matching activity field has been nulled.
   */
  private View ivInAppView;

  private View ivEndView;

  private View ivRateAppView;

  private View clAddAppView;

  private View ivAppInfoView;

  /**
   * The two start/stop containers have no field on the activity, so these references are the only
   * handle unbind has on them.
   */
  private View clActionStartStopAutoscrollView;

  private View clActionStartStopTouchView;

  /**
   * source is the root searched for every id; findRequiredView throws if an id is absent, using
   * the description string to name the field or method, so the layout must hold all twelve field
   * views and both containers.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_in_app, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.iv_in_app, "field 'ivInApp'", AppCompatImageView.class);
    ivInAppView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched. Every clickable view here calls the same onViewClicked and passes itself, so the
    // activity tells them apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views bound with findRequiredViewAsType only get a field and no click handler.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_end, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.iv_end, "field 'ivEnd'", AppCompatImageView.class);
    ivEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_rate_app, "field 'ivRateApp' and method 'onViewClicked'");
    target.ivRateApp = Utils.castView(view, R.id.iv_rate_app, "field 'ivRateApp'", AppCompatImageView.class);
    ivRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivHandAdsFree = Utils.findRequiredViewAsType(source, R.id.iv_hand_ads_free, "field 'ivHandAdsFree'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_add_app, "field 'clAddApp' and method 'onViewClicked'");
    target.clAddApp = Utils.castView(view, R.id.cl_add_app, "field 'clAddApp'", ConstraintLayout.class);
    clAddAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_info, "field 'ivAppInfo' and method 'onViewClicked'");
    target.ivAppInfo = Utils.castView(view, R.id.iv_app_info, "field 'ivAppInfo'", AppCompatImageView.class);
    ivAppInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.toggleGlobalView = Utils.findRequiredViewAsType(source, R.id.toggle_global_view, "field 'toggleGlobalView'", ToggleButton.class);
    target.toggleAutomaticScroll = Utils.findRequiredViewAsType(source, R.id.toggle_automatic_scroll, "field 'toggleAutomaticScroll'", ToggleButton.class);
    // Only a click handler is bound for this container; nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.cl_action_start_stop_autoscroll, "method 'onViewClicked'");
    clActionStartStopAutoscrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_action_start_stop_touch, "method 'onViewClicked'");
    clActionStartStopTouchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reaching here with target already null means unbind ran before; the exception stops it from
    // using views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInApp = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.ivRateApp = null;
    target.navView = null;
    target.drawerLayout = null;
    target.ivHandAdsFree = null;
    target.clAddApp = null;
    target.ivAppInfo = null;
    target.toggleGlobalView = null;
    target.toggleAutomaticScroll = null;

    // Listeners are removed through the saved views, not the activity fields, because those fields
    // were nulled just above.
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    ivEndView.setOnClickListener(null);
    ivEndView = null;
    ivRateAppView.setOnClickListener(null);
    ivRateAppView = null;
    clAddAppView.setOnClickListener(null);
    clAddAppView = null;
    ivAppInfoView.setOnClickListener(null);
    ivAppInfoView = null;
    clActionStartStopAutoscrollView.setOnClickListener(null);
    clActionStartStopAutoscrollView = null;
    clActionStartStopTouchView.setOnClickListener(null);
    clActionStartStopTouchView = null;
  }
}
