package com.sm.autoscroll.datalayers.serverad;

/**
 * Told whether stored ad data is available (BaseActivity.loadAdData).
 */
public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
