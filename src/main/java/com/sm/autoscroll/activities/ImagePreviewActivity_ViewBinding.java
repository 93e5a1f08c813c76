package com.sm.autoscroll.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.sm.autoscroll.R;

import y1.b_2;
import y1.c_2;

/**
 * Puts the views into ImagePreviewActivity fields and sends clicks to onViewClicked. It keeps the
 * clicked views so unbind can detach their listeners.
 */
public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    private View backView;

    private View deletePhotoView;

    private View shareView;

    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = c_2.c(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tbMain = c_2.c(source, R.id.tb_main, "field 'tbMain'", Toolbar.class);
        target.vpPreview = c_2.c(source, R.id.vp_preview, "field 'vpPreview'", ViewPager.class);
        // Delete and share are both fields and click targets. Back is only a click target and has
        // no field.
        view = c_2.b(source, R.id.iv_delete_photo, "field 'ivDeletePhoto' and method 'onViewClicked'");
        target.ivDeletePhoto = c_2.a(view, R.id.iv_delete_photo, "field 'ivDeletePhoto'", AppCompatImageView.class);
        deletePhotoView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p1) {
                target.onViewClicked(p1);
            }
        });
        view = c_2.b(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = c_2.a(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
        shareView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p1) {
                target.onViewClicked(p1);
            }
        });
        view = c_2.b(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Fields and listeners are cleared so the views stop holding the
        // activity through the anonymous listeners.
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
        this.deletePhotoView.setOnClickListener(null);
        this.deletePhotoView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;

    }
}
