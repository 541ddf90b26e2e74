/*
 * Fetches the project region list from the server and keeps the local cache as a fallback. A cache
 * snapshot is taken before the request starts. On failure the caller gets that snapshot if it
 * holds any regions, or otherwise the server error. On success the caller gets the fresh list
 * first, and the list is then written to the cache.
 */
package com.tuya.smart.lighting.sdk.config.module;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean;
import com.tuya.smart.lighting.sdk.config.business.LightingConfigBusiness;
import com.tuya.smart.lighting.sdk.config.cache.LightingRegionCacheManager;

import java.util.ArrayList;
import java.util.List;

public class LightingConfigKitModel {
    private static final String TAG = "LightingProjectManagerKitModel";
    private final LightingConfigBusiness mProjectBusiness = new LightingConfigBusiness();

    public void getProjectRegionList(final ITuyaResultCallback<List<LightingRegionListBean>> callback) {
        // Read before the request is sent, so the fallback is the cache as it stood then. This
        // read may load and parse the stored preference string if memory is empty.
        final List<LightingRegionListBean> allRegionList = LightingRegionCacheManager.getInstance().getAllRegionList();
        mProjectBusiness.getProjectRegionList(new Business.ResultListener<ArrayList<LightingRegionListBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> lightingRegionBeans, String s) {
                // A failed request with a non-empty snapshot still ends in onSuccess, so callers
                // cannot tell cached data from fresh data.
                if (allRegionList != null && allRegionList.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(allRegionList);
                    }
                } else if (callback != null) {
                    // no cached regions to fall back on, report the failure
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LightingRegionListBean> lightingRegionBeans, String s) {
                if (callback != null) {
                    // The callback runs before the cache update, so cache reads made inside it
                    // still see the old regions.
                    callback.onSuccess(lightingRegionBeans);
                }
                // putRegionList skips a null or empty list, so an empty server response leaves the
                // old cache intact.
                LightingRegionCacheManager.getInstance().putRegionList(lightingRegionBeans);
            }
        });
    }
}
