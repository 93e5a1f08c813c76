/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zipoapps.ads.AdManager;
import com.zipoapps.ads.m_2;
import com.zipoapps.ads.t_2;
import com.zipoapps.ads.u_2;
import com.zipoapps.ads.v_2;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

/**
 * Entry point: b(application, configuration) initializes, a() gives the instance. Billing answers
 * unpaid, ads load nothing, premium offering and consent show nothing.
 */
public class PremiumHelper {

    private static PremiumHelper instance;

    private final Application application;
    private final PremiumHelperConfiguration configuration;
    private final SharedPreferences preferences;
    private final a_2 analytics = new a_2();
    private final O4.b_2 helperPreferences = new O4.b_2();
    private final Q4.b_2 helperConfiguration = new Q4.b_2();
    private final AdManager adManager = new AdManager();
    private boolean activePurchase = false;

    private PremiumHelper(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
        this.preferences = application.getSharedPreferences("premium_helper_data", Application.MODE_PRIVATE);
    }

    public static PremiumHelper a() {
        if (instance == null) {
            throw new IllegalStateException("PremiumHelper is not initialized: call PremiumHelper.b() first");
        }
        return instance;
    }

    public static void b(Application application, PremiumHelperConfiguration configuration) {
        instance = new PremiumHelper(application, configuration);
    }

    public PremiumHelperConfiguration getAppConfiguration() {
        return configuration;
    }

    public Q4.b_2 K() {
        return helperConfiguration;
    }

    public a_2 G() {
        return analytics;
    }

    public O4.b_2 Q() {
        return helperPreferences;
    }

    public AdManager F() {
        return adManager;
    }

    /** Ignore the next app start (no start interstitial here anyway). */
    public void Y() {
    }

    /** Marks the intro complete (or not). */
    public void s0(boolean complete) {
        preferences.edit().putBoolean("intro_complete", complete).apply();
    }

    public boolean isIntroComplete() {
        return preferences.getBoolean("intro_complete", false);
    }

    /** Whether the user has an active purchase: false unless a test sets it. */
    public boolean W() {
        return activePurchase;
    }

    /** For tests only: makes W() answer the given value. */
    public void setActivePurchaseForTest(boolean activePurchase) {
        this.activePurchase = activePurchase;
    }

    /** Main activity back press: the app may close. */
    public boolean q0(Activity activity) {
        return true;
    }

    /** Opens the terms and conditions link. */
    public void J0(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(configuration.getTermsUrl())));
    }

    /** Opens the privacy policy link. */
    public void F0(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(configuration.getPrivacyUrl())));
    }

    /** Interstitial on the next activity: no ads. */
    public void A0(Activity activity) {
    }

    /** Loads a rewarded ad: the load fails, there are no ads. */
    public void l0(Activity activity, m_2 callback) {
        callback.onAdFailedToLoad(new u_2());
    }

    /** Shows a loaded rewarded ad: none is ever loaded. */
    public void I0(Activity activity, v_2 rewardListener, t_2 callback) {
    }

    public void M0() {
    }

    public void L0() {
    }

    public void K0() {
    }

    /** Whether a consent form is available: no. */
    public boolean g0() {
        return false;
    }

    /** Consent dialog: nothing to show. */
    public void t0(AppCompatActivity activity) {
    }

    /** Happy moment on the next activity: nothing to show. */
    public void v0(AppCompatActivity activity, int delay) {
    }

    /** Happy moment: nothing to show. */
    public void p0(AppCompatActivity activity, int rateDelay, int offerDelay) {
    }

    /** Rating: opens the store page of the app. */
    public void H0(FragmentManager fragmentManager) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Premium offering: nothing paid is shown. */
    public void D0(Activity activity, String source) {
    }
}
