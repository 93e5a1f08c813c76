package app.lib.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.model.AdsOfThisCategory;
import com.common.module.utils.CommonUtils;
import com.sm.autoscroll.R;

/**
 * The ad-detail dialog shown when an ad is tapped.
 */
public class AdUtils {

    /**
     * Shows the ad's logo and name; its button closes the dialog and runs the listener.
     */
    public static void showAdDetail(Activity activity, AdsOfThisCategory ad, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_ad_detail);
        ImageView ivAdDetailLogo = dialog.findViewById(R.id.ivAdDetailLogo);
        TextView tvAdDetailName = dialog.findViewById(R.id.tvAdDetailName);
        TextView tvAdDetailOpen = dialog.findViewById(R.id.tvAdDetailOpen);
        CommonUtils.loadImageFromPath(ivAdDetailLogo, ad.getAppLogo(), ad.getAppName(), tvAdDetailName, activity);
        tvAdDetailOpen.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        dialog.show();
    }
}
