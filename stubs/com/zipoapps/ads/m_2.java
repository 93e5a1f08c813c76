/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.ads;

/** Rewarded ad load callbacks. */
public abstract class m_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(u_2 error) {
    }
}
