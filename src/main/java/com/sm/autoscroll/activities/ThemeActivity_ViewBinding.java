/*
 * ButterKnife binding for ThemeActivity: the constructor finds each view field of the target by id
 * in the source view and assigns it, then wires the back icon to the target's onClick through a
 * debounced listener. unbind reverses this by clearing the fields and the back listener. It may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View backView;

    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // string names the field in that error.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rvTheme, "field 'rvTheme'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.sbColorAlpha = Utils.findRequiredViewAsType(source, R.id.sbColorAlpha, "field 'sbColorAlpha'", AppCompatSeekBar.class);
        target.tvColorValue = Utils.findRequiredViewAsType(source, R.id.tvColorValue, "field 'tvColorValue'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        backView = view;
        // The debouncing wrapper filters out rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ThemeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the check above.
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvTheme = null;
        target.llEmptyViewMain = null;
        target.tbMain = null;
        target.sbColorAlpha = null;
        target.tvColorValue = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
