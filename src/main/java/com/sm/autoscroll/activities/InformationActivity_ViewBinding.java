/*
 * Binds the pager, dot container, bottom bar, four indicator dots and the next, previous and skip
 * buttons of InformationActivity from its layout, and sends clicks on the three buttons to
 * onClick. The three clickable views are kept in fields so unbind can remove their listeners after
 * clearing the activity's fields. Construction must follow inflation of the layout, and unbind
 * works exactly once.
 */
package com.sm.autoscroll.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.autoscroll.R;

public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null state to detect a second call.
     */
    private InformationActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View nextView;
    private View previousView;
    private View skipView;

    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // layout mismatches show up at bind time.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
        // Each button is found once, cast for its field and given a listener that forwards to
        // onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onClick'");
        target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
        previousView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, which limits extra page moves from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The remaining views take no clicks, so they are only looked up and assigned.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point1, "field 'ivPoint1'", AppCompatImageView.class);
        target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point2, "field 'ivPoint2'", AppCompatImageView.class);
        target.ivPoint3 = Utils.findRequiredViewAsType(source, R.id.iv_point3, "field 'ivPoint3'", AppCompatImageView.class);
        target.ivPoint4 = Utils.findRequiredViewAsType(source, R.id.iv_point4, "field 'ivPoint4'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        InformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.llDots = null;
        target.tvPrevious = null;
        target.tvNext = null;
        target.tvSkip = null;
        target.llBottom = null;
        target.ivPoint1 = null;
        target.ivPoint2 = null;
        target.ivPoint3 = null;
        target.ivPoint4 = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
