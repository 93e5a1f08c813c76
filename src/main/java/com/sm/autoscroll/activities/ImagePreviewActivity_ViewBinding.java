/*
 * Connects the bound fields of ImagePreviewActivity to views in its layout, and routes clicks on
 * the back, delete and share icons to onViewClicked. unbind undoes all of this. Lookups use
 * butterknife's required-view helpers, and the clickable views are kept in fields so unbind can
 * detach their listeners. The constructor must run on the inflated layout before the fields are
 * used, and unbind works only once.
 */
package com.sm.autoscroll.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.sm.autoscroll.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    /**
     * Held only so unbind can clear its listener; the back icon has no field on the activity.
     */
    private View backView;

    private View deletePhotoView;

    private View shareView;

    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'tbMain'", Toolbar.class);
        target.vpPreview = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'vpPreview'", ViewPager.class);
        // One lookup serves both the field and the click handler, and the description names both
        // in the error raised for a missing view.
        view = Utils.findRequiredView(source, R.id.iv_delete_photo, "field 'ivDeletePhoto' and method 'onViewClicked'");
        target.ivDeletePhoto = Utils.castView(view, R.id.iv_delete_photo, "field 'ivDeletePhoto'", AppCompatImageView.class);
        deletePhotoView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, which limits repeat dialogs from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbarTitle = null;
        target.tbMain = null;
        target.vpPreview = null;
        target.ivDeletePhoto = null;
        target.ivShare = null;
        // Removing the listeners drops their references to target.
        this.deletePhotoView.setOnClickListener(null);
        this.deletePhotoView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;

    }
}
