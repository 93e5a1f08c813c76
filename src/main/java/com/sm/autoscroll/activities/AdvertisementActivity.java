/*
 * Lists the ads from the stored ad data. onCreate binds the views and sets an adapter with an
 * empty list and a "please wait" empty view. It then asks for ad data with this activity as the
 * OnAdLoaded listener. adLoad either parses the cached JSON and shows the first category's ads, or
 * shows "Store Error". Tapping an ad opens its detail through AdUtils, and tapping the ads-by
 * banner opens the privacy page.
 */
package com.sm.autoscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.lib.common.utils.AdDataStore;
import app.lib.common.utils.AdUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.view.CustomRecyclerView;
import com.google.gson.Gson;
import com.module.adapter.AdvertiseAdapter;
import com.sm.autoscroll.R;
import com.sm.autoscroll.datalayers.serverad.OnAdLoaded;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    List<AdsOfThisCategory> adsList = new ArrayList<>();
    AdvertiseAdapter adapter;
    AdDataResponse adDataResponse;

    private void loadAds() {
        loadAdData(this);
    }

    /**
     * Empty or null URLs are ignored. Any failure, such as no app able to handle ACTION_VIEW, is
     * swallowed.
     */
    private void openUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    private void openPrivacyPolicy() {

        // adDataResponse is set only by a successful adLoad, so a banner tap before the data
        // arrives does nothing.
        if (adDataResponse == null) {
            return;
        }
        Intent mIntent = new Intent(this, PrivacyPolicyActivity.class);
        mIntent.putExtra("url", adDataResponse.getPrivacyUrl());

        launchActivity(mIntent);
    }

    private void setUpAdapter() {
        adapter = new AdvertiseAdapter(AdvertisementActivity.this, new ArrayList<>()) {

            @Override
            public void onClickOfAdvItem(int position, AdsOfThisCategory ad) {

                // The detail view's button opens the ad's Play Store URL through openUrl.
                AdUtils.showAdDetail(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUrl(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        rvAdvertise.setEmptyData(getString(R.string.please_wait), true);
    }

    private void refreshAdapter() {
        adapter.updateList(adsList);
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (isLoaded) {
            // Skips the update when the bound views have already been cleared.
            if (rvAdvertise != null) {
                String rsp = AdDataStore.getAdDataJson(AdvertisementActivity.this);
                adDataResponse = new Gson().fromJson(rsp, AdDataResponse.class);
                // Only the first category in the response is used, so the data must hold at least
                // one.
                adsList = adDataResponse.getData().get(0).getAdsOfThisCategory();
                // An empty ad list leaves the "please wait" empty view in place.
                if (adsList.size() > 0)
                    refreshAdapter();
            }
        } else {
            if (rvAdvertise != null) {
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyData("Store Error", false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setUpAdapter();
        loadAds();
    }

    @OnClick({R.id.rlAdsbyAdtorque})
    public void onViewClicked() {
        openPrivacyPolicy();
    }
}
