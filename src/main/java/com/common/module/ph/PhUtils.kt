/*
 * Gathers the app's calls into one static facade whose functions mostly forward to the object
 * returned by PremiumHelper.a(), so Java and Kotlin callers share one entry point. initialize is
 * the only function here that hands PremiumHelper.b a configuration, built from string resources,
 * the rate settings from getRateConfig and the ad ids from getAdMobConfig. The interstitial and
 * rewarded functions check hasActivePurchase first: purchasers skip interstitials and get rewards
 * directly. The object holds no state of its own; the one mutable flag lives inside the
 * rewarded-ad load listener.
 */
package com.common.module.ph

import E4.h_2

import O4.k_2

import Q4.b_2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.common.module.R
import com.zipoapps.ads.m_2
import com.zipoapps.ads.t_2
import com.zipoapps.ads.u_2
import com.zipoapps.ads.config.AdManagerConfiguration
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.a_2
import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.zipoapps.premiumhelper.ui.rate.d_2
import com.zipoapps.premiumhelper.ui.rate.e_2
import com.zipoapps.premiumhelper.util.i_2
import com.zipoapps.premiumhelper.util.v_2

import io.reactivex.Single

object PhUtils {

    @JvmStatic
    fun getConfiguration() : b_2 = PremiumHelper.a().K()
    @JvmStatic
    fun getAnalytics() : a_2 = PremiumHelper.a().G()
    @JvmStatic
    fun getPreferences() : O4.b_2 = PremiumHelper.a().Q()

    @JvmStatic
    fun sendEvent(name : String){
        getAnalytics().X(name)
    }
    /**
     * A call with only a name resolves to the overload above, since Kotlin prefers the non-vararg
     * candidate; the spread operator forwards the Bundles here as one array.
     */
    @JvmStatic
    fun sendEvent(name : String, vararg params : Bundle){
        getAnalytics().X(name, *params)
    }

    @JvmStatic
    fun createChooser(context: Context, intent: Intent, title: String){
        v_2.b(context, intent, title)
    }

    //region[OTHERS]

    @JvmStatic
    fun setDayMode(){
        v_2.G()
    }
    @JvmStatic
    fun setNightMode(){
        v_2.H()
    }

    fun setVisionMode(nightMode: Boolean){
        if(nightMode){
            setNightMode()
        }else{
            setDayMode()
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url : String){
        v_2.D(context, url)
    }

    @JvmStatic
    fun shareMyApp(activity:Activity){
        v_2.J(activity)
    }

    @JvmStatic
    fun sendEmail(activity: Activity){
        // Passes the same two support-email resources that getRateConfig and goToSettings also
        // read.
        i_2.r(
                activity,
                activity.getString(R.string.ph_support_email),
                activity.getString(R.string.ph_support_email_vip)
        )
    }

    //endregion

    //region[REVIEW REQUEST]

    private fun getRateConfig(context: Context) : d_2 {
        // Builds the rate configuration that initialize passes through .k(). The nested builder
        // receives the ph_cta_color resource id, and the builder reads both support-email strings
        // from the given Context.
        return d_2.a_2()
            .d(b_2.f_2.STARS)
            .b(e_2.b_2.VALIDATE_INTENT)
            .c(
                d_2.b_2.a_2()
                    .b(R.color.ph_cta_color)
                    .a()
            )
            .e(3)
            .f(context.getString(R.string.ph_support_email))
            .g(context.getString(R.string.ph_support_email_vip))
            .a()

    }

    /**
     * run makes the result whatever startActivity returns. The email pair is wrapped in a
     * settings-arguments object, and its a() output becomes the Intent extras.
     */
    @JvmStatic
    fun goToSettings(activity:Activity, settingsActivityClass : Class<out Activity>) = run {
        val settingsArguments = com.zipoapps.premiumhelper.ui.settings.a_2.a_3.a_4(
                activity.getString(R.string.ph_support_email),
                activity.getString(R.string.ph_support_email_vip)
            )
                .a()
        val intent = Intent(activity, settingsActivityClass)
        // putExtras copies the arguments into the Intent, so the settings activity receives them
        // in its launch Intent rather than through any shared field.
        intent.putExtras(settingsArguments.a())
        activity.startActivity(intent)
    }

    //endregion

    //region[ADS]

    private fun getAdMobConfig(context: Context) : AdManagerConfiguration {
        // Reads six ad unit id strings at call time, so the Context must be able to resolve these
        // resources; initialize passes the Application.
        return AdManagerConfiguration
            .Builder()
        .bannerAd(context.getString(R.string.ph_banner_ad_id))
        .interstitialAd(context.getString(R.string.ph_interstitial_ad_id))
        .rewardedAd(context.getString(R.string.ph_rewarded_ad_id))
        .nativeAd(context.getString(R.string.ph_native_ad_id))
        .exitBannerAd(context.getString(R.string.ph_exit_banner_ad_id))
        .exitNativeAd(context.getString(R.string.ph_exit_native_ad_id))
        .build()
    }

    //endregion

    //region [INITIALIZATION !!!]

    @JvmStatic
    fun initialize(
        application: Application,
        mainActivityClass: Class<out Activity>,
        introActivityClass: Class<out Activity>,
    ) {


        // The builder chain, including getRateConfig and getAdMobConfig, is evaluated on each
        // initialize call before b runs. The caller's two activity classes go into h and g.
        PremiumHelper.b(
            application,
            PremiumHelperConfiguration
                .a_2(false)
                .f(application.getString(R.string.ph_main_sku))
                .h(mainActivityClass)
                .g(introActivityClass)

                .t(k_2.f)

                .m(k_2.b)
                .l(k_2.c)
                .k(getRateConfig(application))

                .a(getAdMobConfig(application)) // config with ids for AdMob ads
                .i(true)
                .s(false)

                .r(60L)
                .v(false)
                .p(120L)
                .u(application.getString(R.string.ph_terms_link)) // Link to your terms & conditions
                .j(application.getString(R.string.ph_privacy_policy_link)) // Link to your privacy policy
                .e()
        )

        // Runs only after PremiumHelper.b returns, so every initialize ends with the same call
        // that setVisionMode(false) makes.
        setDayMode()
    }

    //endregion

    //region[PREMIUM HELPER]

    @JvmStatic
    fun ignoreNextAppStart() = run {PremiumHelper.a().Y()}
    @JvmStatic
    fun setIntroComplete(value : Boolean) = run{PremiumHelper.a().s0(value)}

    @JvmStatic
    fun hasActivePurchase() = PremiumHelper.a().W()

    @JvmStatic
    fun getActivePurchaseInfo() = getPreferences().i()

    @JvmStatic
    fun onMainActivityBackPressed(activity: Activity) = PremiumHelper.a().q0(activity)

    @JvmStatic
    fun showTermsAndConditions(appCompatActivity: Activity) = PremiumHelper.a().J0(appCompatActivity)
    @JvmStatic
    fun showPrivacyPolicy(activity: Activity) = PremiumHelper.a().F0(activity)

    /**
     * Unlike the interstitial functions, this does not check hasActivePurchase; the banner request
     * is wrapped in an RxJava Single for the caller to subscribe to.
     */
    @JvmStatic
    fun loadBannerRx(phAdSize: h_2) : Single<E4.a_2> = PremiumHelper.a().F().d(
        phAdSize,
        false
    )

    @JvmStatic
    @JvmOverloads
    fun showInterstitialAd(
        activity: Activity,
        onStartShow : (() -> Unit)? = null,
        onImpression : (() -> Unit)? = null,
        onClosed : (()-> Unit)? = null,
        onError: ((error : com.zipoapps.ads.l_2) -> Unit)? = null,
        onClick : (()-> Unit)? = null){


        timber.log.Timber.d("InterstitialAd: showInterstitialAd(): Activity=%s",activity.javaClass.simpleName)
        // For a purchaser no ad is requested and none of the callbacks fire, not even onClosed.
        // Callers that continue their flow in onClosed need a separate path for that case.
        if(!hasActivePurchase()){
            PremiumHelper.a().F().b(
                activity,
                object : com.zipoapps.ads.i_2(){

                    override fun onStartShow() {onStartShow?.invoke()}
                    override fun onImpression() {onImpression?.invoke()}
                    override fun onClosed() {onClosed?.invoke()}
                    override fun onError(error: com.zipoapps.ads.l_2) {onError?.invoke(error)}
                    override fun onClick() {onClick?.invoke()}

                })
        }
    }

    @JvmStatic
    fun showInterstitialAdOnNextActivity(activity: Activity){
        timber.log.Timber.d("InterstitialAd: showInterstitialAdOnNextActivity(): Activity=%s",activity.javaClass.simpleName)
        // Uses the same purchase gate as showInterstitialAd.
        if(!hasActivePurchase()){
            PremiumHelper.a().A0(activity)
        }
    }

    @JvmStatic
    fun showRewardedAd(activity: Activity, rewardedAdCallback: () -> Unit){
        timber.log.Timber.d("InterstitialAd: showRewardedAd(): Activity=%s",activity.javaClass.simpleName)
        // Purchasers receive the reward immediately, without any ad load.
        if(hasActivePurchase()){
            rewardedAdCallback()
        }else{
            // Two steps: l0 loads with this listener; on success I0 shows the ad with a reward
            // listener and a dismissal callback. The reward fires on dismissal, not when it is
            // earned.
            PremiumHelper.a().l0(activity, object : m_2(){

                // A field of this load listener, shared by both listeners created in onAdLoaded.
                // Each showRewardedAd call gets a fresh listener and therefore a fresh false flag.
                var hasEarnedReward = false

                override fun onAdLoaded() {
                    PremiumHelper.a().I0(
                        activity,
                        object : com.zipoapps.ads.v_2(){
                            override fun onUserEarnedReward(amount: Int) {
                                hasEarnedReward = true
                            }
                        },
                        object : t_2(){
                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                // The flag is cleared before invoking, so a repeated dismissal on
                                // this listener cannot grant one reward twice. A dismissal without
                                // an earned reward never calls rewardedAdCallback.
                                if(hasEarnedReward){
                                    hasEarnedReward = false
                                    rewardedAdCallback()
                                }
                            }
                        }
                    )
                }

                // A load failure still grants the reward, so the user is not blocked when no ad is
                // available.
                override fun onAdFailedToLoad(error: u_2) {
                    rewardedAdCallback()
                }

            })
        }
    }

    @JvmStatic
    fun skipNextTransitionInterstitial() = run {PremiumHelper.a().M0()}
    @JvmStatic
    fun skipNextFragmentInterstitial() = run {PremiumHelper.a().L0()}
    @JvmStatic
    fun skipNextActivityInterstitial() = run {PremiumHelper.a().K0()}

    @JvmStatic
    fun isConsentAvailable() = PremiumHelper.a().g0()
    @JvmStatic
    fun showConsentDialog(appCompatActivity: AppCompatActivity) = PremiumHelper.a().t0(appCompatActivity)

    @JvmStatic
    fun showHappyMomentOnNextActivity(appCompatActivity: AppCompatActivity, offerAt : Int = 500) = PremiumHelper.a().v0(appCompatActivity, offerAt)
    @JvmStatic
    fun onHappyMoment(appCompatActivity: AppCompatActivity, offerAt: Int = 500){
        timber.log.Timber.d("onHappyMoment: Activity=%s",appCompatActivity.javaClass.simpleName)
        // Passes -1 as the middle argument, ahead of offerAt.
        PremiumHelper.a().p0(appCompatActivity, -1, offerAt)
    }


    @JvmStatic
    fun showRateDialog(fm : FragmentManager) = PremiumHelper.a().H0(fm)
    @JvmStatic
    fun showPremiumOffering(activity: Activity, source: String = "") = PremiumHelper.a().D0(
        activity,
        source
    )

    //endregion
}
