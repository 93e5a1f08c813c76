/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.ui.rate;

/** Rate configuration; it keeps the support addresses. */
public class d_2 {

    private final String supportEmail;
    private final String supportEmailVip;

    private d_2(String supportEmail, String supportEmailVip) {
        this.supportEmail = supportEmail;
        this.supportEmailVip = supportEmailVip;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportEmailVip() {
        return supportEmailVip;
    }

    /** Builder of the rate configuration. */
    public static class a_2 {
        private String supportEmail;
        private String supportEmailVip;

        public a_2 d(Q4.b_2.f_2 dialogType) {
            return this;
        }

        public a_2 b(e_2.b_2 dialogMode) {
            return this;
        }

        public a_2 c(b_2 style) {
            return this;
        }

        public a_2 e(int rateSessionStart) {
            return this;
        }

        public a_2 f(String supportEmail) {
            this.supportEmail = supportEmail;
            return this;
        }

        public a_2 g(String supportEmailVip) {
            this.supportEmailVip = supportEmailVip;
            return this;
        }

        public d_2 a() {
            return new d_2(supportEmail, supportEmailVip);
        }
    }

    /** Style of the rate dialog. */
    public static class b_2 {

        /** Builder of the style. */
        public static class a_2 {
            public a_2 b(int buttonColor) {
                return this;
            }

            public b_2 a() {
                return new b_2();
            }
        }
    }
}
