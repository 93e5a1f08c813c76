/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.ads;

/** Rewarded ad reward listener. */
public abstract class v_2 {
    public void onUserEarnedReward(int amount) {
    }
}
