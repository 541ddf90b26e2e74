package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Also gets the detail read from the local cache, before the cloud answers.
 */
public interface OnFamilyDetailExObserver extends OnFamilyDetailObserver {
    void onGetCurrentFamilyDetailFromLocal(HomeBean homeBean);
}
