package com.common.module.model;

import java.util.List;

/**
 * One category of ads in the stored ad data.
 */
public class AdCategory {

    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
