/*
 * Binds one project id at construction and forwards project-level requests to two network business
 * helpers, adapting their result listeners to the SDK's callback types. Collection areas and area
 * levels are relayed to caller callbacks, and area lists go straight to the caller's Business
 * listener. The schema transfer table is not returned to anyone: it is written into the shared
 * area DP cache, so readers of that cache see it only after querySchemaTransferData has succeeded.
 */
package com.tuya.smart.lighting.sdk.project.module;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse;
import com.tuya.smart.lighting.sdk.area.business.LightingAreaBusiness;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;
import com.tuya.smart.lighting.sdk.interior.cache.TuyaAreaDpCache;
import com.tuya.smart.lighting.sdk.project.business.LightingProjectBusiness;

import java.util.ArrayList;

public class LightingProjectKitModel {
    private static final String TAG = "LightingProjectKitModel";

    private LightingProjectBusiness mProjectBusiness = new LightingProjectBusiness();

    /**
     * Fixed for the model's lifetime; every request below targets this project.
     */
    private long projectId;

    private LightingAreaBusiness mAreaBusiness = new LightingAreaBusiness();

    public LightingProjectKitModel(long id) {
        this.projectId = id;
    }

    public void requestCollectionAreaList(final IAreaRequestListener listener) {
        mProjectBusiness.getAllCollectionList(projectId, new Business.ResultListener<ArrayList<AreaBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<AreaBean> areaBeans, String s) {
                // Only the error code and message are forwarded; the payload and string argument
                // of the response are dropped.
                listener.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<AreaBean> areaBeans, String s) {
                listener.onSuccess(areaBeans);
            }
        });
    }

    public void querySchemaTransferData() {
        mProjectBusiness.querySchemaTransferInfo(new Business.ResultListener<DpTransferBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DpTransferBean dpTransferBean, String errorMessage) {
                L.e(TAG, "getDpTransferData failed:" + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DpTransferBean dpTransferBean, String url) {
                // Success shows only through this cache entry under the "dp_transfer_table" key;
                // on failure any earlier entry is left as it was and the failure is only logged.
                TuyaAreaDpCache.getInstance().put("dp_transfer_table", dpTransferBean);
            }
        });
    }

    public void getAreaList(final Business.ResultListener<ArrayList<AreaBean>> listener) {
        // Queries with a second id of 0L and hands the caller's listener straight to the business
        // layer, so it gets raw Business callbacks with no adaptation.
        mAreaBusiness.querySubAreaBeansById(projectId, 0L, listener);
    }

    public void getAreaLevels(final boolean groupVisible, final boolean pointVisible, final ITuyaResultCallback<AreaListInProjectResponse> callback) {
        mProjectBusiness.getAreaLevels(projectId, pointVisible, groupVisible, new Business.ResultListener<AreaListInProjectResponse>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AreaListInProjectResponse bean, String errorMessage) {
                // A null callback is allowed here and in onSuccess; the result is then discarded.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AreaListInProjectResponse result, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
