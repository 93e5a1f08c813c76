/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper;

import android.os.Bundle;

/** Analytics: events are dropped. */
public class a_2 {
    public void X(String name, Bundle... params) {
    }
}
