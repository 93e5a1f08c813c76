/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.app.Activity;

import com.zipoapps.ads.config.AdManagerConfiguration;
import com.zipoapps.premiumhelper.ui.rate.d_2;

import O4.k_2;

/** The app's configuration: main and intro activities, terms and privacy links. */
public class PremiumHelperConfiguration {

    /**
     * Keeps only four values, the main and intro activity classes and the terms and privacy links,
     * which e() copies from the builder. Every other builder call returns the builder without
     * storing its argument, and a value never set stays null.
     */
    private final Class<? extends Activity> mainActivityClass;
    private final Class<? extends Activity> introActivityClass;
    private final String termsUrl;
    private final String privacyUrl;

    private PremiumHelperConfiguration(a_2 builder) {
        mainActivityClass = builder.mainActivityClass;
        introActivityClass = builder.introActivityClass;
        termsUrl = builder.termsUrl;
        privacyUrl = builder.privacyUrl;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public Class<? extends Activity> getIntroActivityClass() {
        return introActivityClass;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /** Builder; values for ads, billing and timing are taken and not used by the stand-in. */
    public static class a_2 {
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends Activity> introActivityClass;
        private String termsUrl;
        private String privacyUrl;

        public a_2(boolean debug) {
        }

        public a_2 f(String mainSku) {
            return this;
        }

        public a_2 h(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public a_2 g(Class<? extends Activity> introActivityClass) {
            this.introActivityClass = introActivityClass;
            return this;
        }

        public a_2 t(k_2 mode) {
            return this;
        }

        public a_2 m(k_2 mode) {
            return this;
        }

        public a_2 l(k_2 mode) {
            return this;
        }

        public a_2 k(d_2 rateConfig) {
            return this;
        }

        public a_2 a(AdManagerConfiguration adManagerConfiguration) {
            return this;
        }

        public a_2 i(boolean value) {
            return this;
        }

        public a_2 s(boolean value) {
            return this;
        }

        public a_2 r(long value) {
            return this;
        }

        public a_2 v(boolean value) {
            return this;
        }

        public a_2 p(long value) {
            return this;
        }

        public a_2 u(String termsUrl) {
            this.termsUrl = termsUrl;
            return this;
        }

        public a_2 j(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public PremiumHelperConfiguration e() {
            return new PremiumHelperConfiguration(this);
        }
    }
}
