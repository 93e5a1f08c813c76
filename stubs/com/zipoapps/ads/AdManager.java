/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.ads;

import android.app.Activity;

import E4.a_2;
import E4.h_2;
import io.reactivex.Single;

/** The ad manager (PremiumHelper.F()). Ads load nothing here. */
public class AdManager {

    /** Loads a banner: the Single fails, there are no ads. */
    public Single<a_2> d(h_2 size, boolean exit) {
        return Single.error(new IllegalStateException("No ads in the PremiumHelper stand-in"));
    }

    /** Shows an interstitial: nothing is shown. */
    public void b(Activity activity, i_2 callback) {
    }
}
