/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.ui.settings;

import android.os.Bundle;

/** Settings screen helper. */
public class a_2 {

    /** Arguments of the settings screen: the support addresses. */
    public static class a_3 {
        private final String supportEmail;
        private final String supportEmailVip;

        private a_3(String supportEmail, String supportEmailVip) {
            this.supportEmail = supportEmail;
            this.supportEmailVip = supportEmailVip;
        }

        /** The arguments as intent extras. */
        public Bundle a() {
            Bundle bundle = new Bundle();
            bundle.putString("support_email", supportEmail);
            bundle.putString("support_vip_email", supportEmailVip);
            return bundle;
        }

        /** Builder of the arguments. */
        public static class a_4 {
            private final String supportEmail;
            private final String supportEmailVip;

            public a_4(String supportEmail, String supportEmailVip) {
                this.supportEmail = supportEmail;
                this.supportEmailVip = supportEmailVip;
            }

            public a_3 a() {
                return new a_3(supportEmail, supportEmailVip);
            }
        }
    }
}
