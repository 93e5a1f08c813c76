package com.sm.autoscroll.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.lib.common.utils.AdDataStore;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.sm.autoscroll.R;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    AdDataResponse adDataResponse;

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and every activity below it in the same task,
        // instead of returning to a previous screen.
        finishAffinity();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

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

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("IS_NOTIFICATION_CLICK", false);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    private void init() {

        String rsp = AdDataStore.getAdDataJson(DemoActivity.this);
        // Parses the cached ad JSON; the change-status block must be present for the lines below.
        adDataResponse = new Gson().fromJson(rsp, AdDataResponse.class);
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();

        try {
            // Glide errors are caught and printed, so a bad logo leaves the image empty and the
            // screen still loads.
            Glide.with(DemoActivity.this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDescription.setText(changeStatus.getDescription());
        // "##" splits the text into name and button labels. "Get##Open" puts "Get" in tvName and
        // "Open" on the button. "Open" or "A##B##C" goes whole onto the button. split drops
        // trailing empties, so "A##" also goes whole.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] buttonText = changeStatus.getButtonText().split("##");
            tvName.setText(buttonText[0]);
            tvNavigate.setText(buttonText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs first on each tvNavigate tap, before the View overload, and does nothing.
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvNavigate:
                // Reads the URL from adDataResponse, which init filled in during onCreate.
                openUrl(adDataResponse.getChangeStatus().getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                openMainActivity();
                break;
        }
    }
}
