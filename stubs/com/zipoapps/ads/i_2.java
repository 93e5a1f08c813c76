/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.ads;

/** Interstitial callbacks. */
public abstract class i_2 {
    public void onStartShow() {
    }

    public void onImpression() {
    }

    public void onClosed() {
    }

    public void onError(l_2 error) {
    }

    public void onClick() {
    }
}
