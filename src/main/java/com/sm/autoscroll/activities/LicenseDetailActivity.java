package com.sm.autoscroll.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.sm.autoscroll.R;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {


  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.wvAll)
  WebView wvAll;
  // used for asset folder name
  String assetFolder = "license";
  /**
   * Joins the asset root, folder and file name into the URL built in loadUrl.
   */
  String pathSeparator = "/";

  /**
   * init
   */
  private void init() {

    setUpToolbar();
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
    // Margins are in pixels: 20 on the left and right, none at the top and bottom.
    layoutParams.setMargins(20, 0, 20, 0);
    wvAll.setLayoutParams(layoutParams);

    tbMain.setBackground(getResources().getDrawable(R.drawable.drawable_toolbar_bg));

    // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    loadUrl();

  }

  /**
   * load url into webview
   */
  private void loadUrl() {
    wvAll.clearCache(true);
    wvAll.getSettings().setBuiltInZoomControls(true);
    // Initial scale in percent; overview mode and wide viewport then fit the page to the screen
    // width.
    wvAll.setInitialScale(2);
    wvAll.getSettings().setLoadWithOverviewMode(true);
    wvAll.getSettings().setUseWideViewPort(true);
    try {
      String fileList[] = getAssets().list(assetFolder);
      if (!TextUtils.isEmpty(fileList[0])) {
        wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + fileList[0]);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_webview_all;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  private void setUpToolbar() {
    tbMain.setNavigationIcon(R.drawable.ic_back);
    setSupportActionBar(tbMain);
    tvToolbarTitle.setText(getString(R.string.license_credits));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up navigation goes back as the system back key does.
      super.onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }


}
