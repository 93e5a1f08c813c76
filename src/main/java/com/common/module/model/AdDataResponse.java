package com.common.module.model;

import java.util.List;

/**
 * The stored ad data: ad categories, the change-status promotion and the privacy link.
 */
public class AdDataResponse {

    private List<AdCategory> data;
    private ChangeStatus changeStatus;
    private String privacyUrl;

    public List<AdCategory> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
