/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.ui.rate;

/** Rate helper. */
public class e_2 {

    /** Rate dialog modes. */
    public enum b_2 {
        VALIDATE_INTENT
    }
}
