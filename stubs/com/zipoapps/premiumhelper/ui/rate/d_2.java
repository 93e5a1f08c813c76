/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.ui.rate;

/** Rate configuration; the stand-in shows no rate dialog of its own, so it keeps nothing. */
public class d_2 {

    /** Builder of the rate configuration. */
    public static class a_2 {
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
            return this;
        }

        public a_2 g(String supportEmailVip) {
            return this;
        }

        public d_2 a() {
            return new d_2();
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
