/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.util;

import android.app.Activity;
import android.content.Intent;

import com.zipoapps.premiumhelper.PremiumHelper;

/** Support e-mail. */
public class i_2 {

    /** Sends an e-mail to support: the VIP address for paying users, the other one else. */
    public static void r(Activity activity, String email, String vipEmail) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{PremiumHelper.a().W() ? vipEmail : email});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(intent);
    }
}
