/*
 * Wires AllAppsActivity's view fields and click handling to an inflated layout. The constructor
 * looks up each required id under source and casts it into the matching field on the target. For
 * six clickable views it installs a debouncing listener that forwards to the target's single
 * onClick. It keeps its own references to those six views so unbind can detach their listeners
 * after nulling the target's fields. unbind may run only once; a second call throws.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllAppsActivity_ViewBinding implements Unbinder {
  private AllAppsActivity target;

  /**
   * Each of these six fields keeps a view that received a click listener, so unbind can remove it;
   * the clear-search view is the only one with no matching field on the target.
   */
  private View unCheckAllView;

  private View checkAllView;

  private View doneView;

  private View searchView;

  private View backView;

  private View clearSearchView;

  public AllAppsActivity_ViewBinding(final AllAppsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so a layout that drops any of these ids fails at bind
    // time.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rvAllApps, "field 'rvAllApps'", CustomRecyclerView.class);
    // Click-bound views are fetched once as a plain View and then cast into the target field, so
    // the same instance both fills the field and receives the listener; the description string
    // names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.ivUnCheckAll, "field 'ivUnCheckAll' and method 'onClick'");
    target.ivUnCheckAll = Utils.castView(view, R.id.ivUnCheckAll, "field 'ivUnCheckAll'", AppCompatImageView.class);
    unCheckAllView = view;
    // The debouncing listener suppresses a repeated click in quick succession and passes the view
    // to the single onClick, which must tell sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCheckAll, "field 'ivCheckAll' and method 'onClick'");
    target.ivCheckAll = Utils.castView(view, R.id.ivCheckAll, "field 'ivCheckAll'", AppCompatImageView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.edtSearchApp = Utils.findRequiredViewAsType(source, R.id.edtSearchApp, "field 'edtSearchApp'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivSearchApp, "field 'ivSearchApp' and method 'onClick'");
    target.ivSearchApp = Utils.castView(view, R.id.ivSearchApp, "field 'ivSearchApp'", AppCompatImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The clear-search icon is bound for its click only, so the target reaches it only through the
    // view passed to onClick.
    view = Utils.findRequiredView(source, R.id.ivClearSearch, "method 'onClick'");
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    AllAppsActivity target = this.target;
    // Clearing this.target before anything else makes a later call hit this guard, so bindings are
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.rvAllApps = null;
    target.ivUnCheckAll = null;
    target.ivCheckAll = null;
    target.clBottom = null;
    target.tvDone = null;
    target.pbProgress = null;
    target.llEmptyViewMain = null;
    target.edtSearchApp = null;
    target.ivSearchApp = null;
    target.ivBack = null;

    // Removing the listeners drops the anonymous classes' hold on the target once the activity is
    // gone.
    unCheckAllView.setOnClickListener(null);
    unCheckAllView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
  }
}
