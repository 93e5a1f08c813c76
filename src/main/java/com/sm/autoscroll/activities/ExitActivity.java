/*
 * Runs the exit screen: a yes/no choice, a privacy-policy link and four tiles that each show and
 * open an ad. onCreate requests the ad data with this activity as the OnAdLoaded listener, and the
 * loader answers through adLoad. On success, adLoad parses the stored JSON into adData and
 * categoryAds and fixes one list index per tile. onViewClicked later reads those same fields, so a
 * tile opens the ad that it shows. Yes closes the task's activities, while No and Back close only
 * this screen.
 */
package com.sm.autoscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.lib.common.utils.AdDataStore;
import app.lib.common.utils.AdUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.utils.CommonUtils;
import com.google.gson.Gson;
import com.sm.autoscroll.R;
import com.sm.autoscroll.datalayers.serverad.OnAdLoaded;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends BaseActivity implements OnAdLoaded {

  @BindView(R.id.btnYes)
  AppCompatButton btnYes;
  @BindView(R.id.btnNo)
  AppCompatButton btnNo;
  @BindView(R.id.rlPolicy)
  RelativeLayout rlPolicy;
  @BindView(R.id.ivAds1)
  ImageView ivAds1;
  @BindView(R.id.tvAds1)
  TextView tvAds1;
  @BindView(R.id.llAds1)
  LinearLayout llAds1;
  @BindView(R.id.ivAds2)
  ImageView ivAds2;
  @BindView(R.id.tvAds2)
  TextView tvAds2;
  @BindView(R.id.llAds2)
  LinearLayout llAds2;
  @BindView(R.id.llHorizontal1)
  LinearLayout llHorizontal1;
  @BindView(R.id.ivAds3)
  ImageView ivAds3;
  @BindView(R.id.tvAds3)
  TextView tvAds3;
  @BindView(R.id.llAds3)
  LinearLayout llAds3;
  @BindView(R.id.ivAds4)
  ImageView ivAds4;
  @BindView(R.id.tvAds4)
  TextView tvAds4;
  @BindView(R.id.llAds4)
  LinearLayout llAds4;
  @BindView(R.id.llHorizontal2)
  LinearLayout llHorizontal2;
  @BindView(R.id.rlAdLayout)
  RelativeLayout rlAdLayout;
  /**
   * Starts empty, so a tile tapped before adLoad succeeds fails the size check and does nothing.
   */
  List<AdsOfThisCategory> categoryAds = new ArrayList<>();
  AdDataResponse adData;
  @BindView(R.id.rlContent)
  RelativeLayout rlContent;
  @BindView(R.id.rlExitActivityRoot)
  RelativeLayout rlExitActivityRoot;

  /**
   * Positions in categoryAds for tiles one to four, set in adLoad; they stay 0 until then and are
   * read only when the list is non-empty.
   */
  int ad1Index, ad2Index, ad3Index, ad4Index;

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_exit;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Called before super.onCreate, because a window feature must be requested before any content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    // Stretches the window to the full width and height of the screen.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Passing this makes adLoad the callback that receives the load result.
    loadAdData(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void adLoad(boolean isSuccess) {
    // The tiles and the policy link read the stored ad data (first category's ads).
    if (isSuccess) {
      adData = new Gson().fromJson(AdDataStore.getAdDataJson(this), AdDataResponse.class);
      categoryAds = adData.getData().get(0).getAdsOfThisCategory();
      // Each tile shows and opens its own ad; with fewer than four ads the tiles repeat them.
      if (categoryAds.size() > 0) {
        ad1Index = 0;
        // The modulo wraps short lists: with 3 ads the tiles get 0, 1, 2, 0, and with 1 ad all
        // four tiles get 0.
        ad2Index = 1 % categoryAds.size();
        ad3Index = 2 % categoryAds.size();
        ad4Index = 3 % categoryAds.size();
        fillTile(ivAds1, tvAds1, ad1Index);
        fillTile(ivAds2, tvAds2, ad2Index);
        fillTile(ivAds3, tvAds3, ad3Index);
        fillTile(ivAds4, tvAds4, ad4Index);
      }
    }
  }

  /**
   * Loads the logo of the ad at index into icon and its name into the text view, through
   * CommonUtils.
   */
  private void fillTile(ImageView icon, TextView name, int index) {
    AdsOfThisCategory ad = categoryAds.get(index);
    CommonUtils.loadImageFromPath(icon, ad.getAppLogo(), ad.getAppName(), name, this);
  }

  @Override
  public void onBackPressed() {
    // Back behaves like No and closes only this screen.
    finish();
  }

  @OnClick({R.id.btnYes, R.id.btnNo, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnYes:
        // Closes this activity and the activities below it in the task that share its affinity.
        finishAffinity();
        break;
      case R.id.btnNo:
        finish();
        break;

      case R.id.rlPolicy:
        openPrivacyPolicy();
        break;
      case R.id.llAds1:
        // The size guard keeps the stored index valid, because the indices are set only after a
        // successful load.
        if (categoryAds.size() > 0)
          openPlayStore(categoryAds.get(ad1Index));
        break;
      case R.id.llAds2:
        if (categoryAds.size() > 0)
          openPlayStore(categoryAds.get(ad2Index));
        break;
      case R.id.llAds3:
        if (categoryAds.size() > 0)
          openPlayStore(categoryAds.get(ad3Index));
        break;
      case R.id.llAds4:
        if (categoryAds.size() > 0)
          openPlayStore(categoryAds.get(ad4Index));
        break;
    }
  }

  private void openPlayStore(AdsOfThisCategory categoryAd) {

    // AdUtils shows the ad's details, and the lambda opens the ad's store URL with ACTION_VIEW.
    AdUtils.showAdDetail(this, categoryAd, view -> {
      // Empty or null URLs are skipped, and any exception from starting the intent (for example,
      // no app can handle it) is caught, so the tap does nothing.
      if (!TextUtils.isEmpty(categoryAd.getPlayStoreUrl())) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(categoryAd.getPlayStoreUrl()));
          startActivity(intent);
        } catch (Exception e) {

        }
      }
    });

  }

  private void openPrivacyPolicy() {

    Intent intent = new Intent(this, PrivacyPolicyActivity.class);
    // The policy URL comes from adData, which only a successful adLoad fills in, and it travels
    // under the "url" extra.
    intent.putExtra("url", adData.getPrivacyUrl());

    launchActivity(intent);
  }


}
