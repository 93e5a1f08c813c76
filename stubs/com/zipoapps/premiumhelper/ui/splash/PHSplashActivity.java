/*
 * Plain stand-in for the PremiumHelper ad/billing/rating/consent library (com.zipoapps), which
 * cannot be had. It holds only what the app calls, under the names the app calls.
 */
package com.zipoapps.premiumhelper.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zipoapps.premiumhelper.PremiumHelper;
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.zipoapps.premiumhelper.util.p_2;

import kotlin.Unit;

/** Splash: on create it calls w(result), which opens the intro until it is complete, else main. */
public class PHSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w(new p_2<>());
    }

    protected void w(p_2<Unit> result) {
        PremiumHelper premiumHelper = PremiumHelper.a();
        PremiumHelperConfiguration configuration = premiumHelper.getAppConfiguration();
        startActivity(new Intent(this, premiumHelper.isIntroComplete()
                ? configuration.getMainActivityClass() : configuration.getIntroActivityClass()));
        finish();
    }
}
