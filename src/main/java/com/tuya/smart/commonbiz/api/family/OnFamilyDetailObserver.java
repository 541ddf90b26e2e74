package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Gets the current family's detail once it is loaded.
 */
public interface OnFamilyDetailObserver {
    void onGetCurrentFamilyDetail(HomeBean homeBean);
}
