package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.common.module.view.CustomRecyclerView;
import com.sm.autoscroll.R;

import y1.b_2;
import y1.c_2;

/**
 * Binds ThemeActivity's views and sends back-button clicks to its onClick. unbind reverses both.
 */
public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;

    private View backView;

    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = c_2.c(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.rvTheme = c_2.c(source, R.id.rvTheme, "field 'rvTheme'", CustomRecyclerView.class);
        target.llEmptyViewMain = c_2.c(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.tbMain = c_2.c(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.sbColorAlpha = c_2.c(source, R.id.sbColorAlpha, "field 'sbColorAlpha'", AppCompatSeekBar.class);
        target.tvColorValue = c_2.c(source, R.id.tvColorValue, "field 'tvColorValue'", AppCompatTextView.class);
        view = c_2.b(source, R.id.ivBack, "method 'onClick'");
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
        ThemeActivity target = this.target;
        // unbind can run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvTheme = null;
        target.llEmptyViewMain = null;
        target.tbMain = null;
        target.sbColorAlpha = null;
        target.tvColorValue = null;

        // The listener captures target, so clearing it drops the last reference to the activity
        // from this view.
        backView.setOnClickListener(null);
        backView = null;

    }
}
