/*
 * Builds two custom dialogs: a buy-ad-free prompt and an animated rate-the-app prompt. Both use a
 * transparent window background so the layout's own shape shows, and both ignore taps outside. The
 * caller's listener runs only on the positive action: Buy in the first dialog, and Rate or a
 * smiley choice in the second.
 */
package com.module.utils;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.utils.CommonUtils;
import com.hsalf.smilerating.SmileRating;
import com.module.R;

public class Utils {

    public static void showDialogBuyAdFree(Context context, View.OnClickListener onClickListener) {

            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.sm_dialog_buy_adfree);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            if (window != null) {
                lp.copyFrom(window.getAttributes());
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width is 90% of the screen, e.g. SCREEN_WIDTH 1080 gives 1080 - 108 = 972 px.
                lp.width = CommonUtils.SCREEN_WIDTH - (CommonUtils.SCREEN_WIDTH / 10);
                window.setAttributes(lp);
            }
            dialog.setCanceledOnTouchOutside(false);
            final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
            final AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);
            // The listener runs before dismiss, so it still gets the clicked view while the dialog
            // is showing.
            tvBuy.setOnClickListener(v -> {
                        onClickListener.onClick(v);
                        dialog.dismiss();
                    }
            );

            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    public static void showRateAppDialog(Context context, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.sm_dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatImageView ivCancel = (AppCompatImageView) dialog.findViewById(R.id.ivCancel);
        final AppCompatTextView tvLater = dialog.findViewById(R.id.tvLater);
        final AppCompatTextView tvRateApp = dialog.findViewById(R.id.tvRateApp);
        final LinearLayout llRateApp = dialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain = dialog.findViewById(R.id.rlMain);
        // getLayoutTransition is null unless rlMain declares layout animations. Enabling CHANGING
        // makes the dialog resize smoothly when llRateApp appears.
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        final Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.list_item_zoom);
        final SmileRating smileRating = dialog.findViewById(R.id.ratingView);

        smileRating.clearAnimation();
        smileRating.startAnimation(zoomAnimation);

        // A Handler built with no arguments binds to the calling thread's looper, so this method
        // must run on a looper thread such as the main thread.
        final Handler handler = new Handler();
        // Steps the rating one face forward every 200 ms. After the animation ends at t=0 it goes
        // 0→1 at 200, 2 at 400, 3 at 600 and 4 at 800. At 1000 it sees 4, stops and shows the rate
        // row.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                switch (smileRating.getSelectedSmile()) {
                    case 0:
                        smileRating.setSelectedSmile(1);
                        break;
                    case 1:
                        smileRating.setSelectedSmile(2);
                        break;
                    case 2:
                        smileRating.setSelectedSmile(3);
                        break;
                    case 3:
                        smileRating.setSelectedSmile(4);
                        break;
                    case 4:
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        return;
                    // Any value outside 0–4 ends the loop without reposting.
                    default:
                        return;
                }
                handler.postDelayed(this, 200);
            }
        };

        tvLater.setOnClickListener(v -> {
            dialog.dismiss();
            // Every way out removes the pending runnable, so it does not keep reposting against a
            // dismissed dialog.
            handler.removeCallbacks(runnable);
        });

        tvRateApp.setOnClickListener(v -> {
            onClickListener.onClick(v);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });

        zoomAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The stepping starts only after the zoom finishes, so the faces do not change
                // while the view is still scaling.
                smileRating.setSelectedSmile(0);
                handler.postDelayed(runnable, 200);
            }
        });

        ivCancel.setOnClickListener(v -> {
            dialog.dismiss();
            handler.removeCallbacks(runnable);
        });

        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            // Any smiley choice counts as a rating. The listener gets the rating view itself
            // rather than a button.
            onClickListener.onClick(smileRating);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
