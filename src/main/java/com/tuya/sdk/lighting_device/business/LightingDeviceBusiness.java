/*
 * Builds and sends the lighting product and device requests to the cloud API, each with a session
 * required. The device lookup by MAC and the schema lookup are single calls whose parsed replies
 * go straight to the given listener. The product lookup bundles a base-info request and an
 * extension-info request into one batch call. It then parses both replies on a background thread
 * and copies the extension fields onto the matching base products before reporting the merged
 * list.
 */
package com.tuya.sdk.lighting_device.business;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ApiBean;
import com.tuya.smart.android.network.bean.ApiResponeBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.ProjectDeviceMacBean;
import com.tuya.smart.lighting.sdk.bean.ProductExtBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class LightingDeviceBusiness extends Business {

    /**
     * These API names also serve as keys in parseData: each batch reply carries its API name, and
     * parseData matches it against these constants to tell the two result lists apart.
     */
    public static final String API_LIGHTING_PRODUCT_BASE_LIST = "tuya.m.cl.product.base.list";
    public static final String API_LIGHTING_PRODUCT_EXT_LIST = "tuya.m.cl.product.ext.list";
    private static final String TUYA_M_DEVICE_REF_INFO_LIST = "tuya.m.device.ref.info.list";

    /**
     * Asks for the devices whose MAC addresses appear in macAddressStr within home gid. The string
     * is sent as given, with type 1 and an empty nodeIdList. The reply is parsed into one
     * ProjectDeviceMacBean for resultListener.
     */
    public void getDeviceListByMac(long gid, String macAddressStr, ResultListener<ProjectDeviceMacBean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.project.mesh.list", "2.0");
        apiParams.putPostData("type", 1);
        apiParams.putPostData("macAddressList", macAddressStr);
        apiParams.putPostData("nodeIdList", "");
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, ProjectDeviceMacBean.class, resultListener);
    }


    public void getProductBean(long projectId, HashSet<String> ids, ITuyaResultCallback<List<ProductBean>> callback) {
        List<ApiBean> apiBeanList = new ArrayList<>();
        // Both sub-requests receive the same ids as an array, so the base and extension lists
        // cover the same product set. An empty set still sends both requests, each with an empty
        // array.
        apiBeanList.add(productBaseList(projectId, ids.toArray()));
        apiBeanList.add(productExtList(projectId, ids.toArray()));

        apiBatch(projectId, apiBeanList, new ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ApiResponeBean> apiResponse, String errorMsg) {
                if (callback != null) {
                    // Reports the batch-level error code and message from bizResponse. When the
                    // callback is null, the failure is dropped.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ApiResponeBean> apiResponse, String errorMsg) {
                // Parsing runs on AsyncTask's serial background executor, so the callback's
                // onSuccess fires off the thread that delivered this reply.
                AsyncTask.execute(() -> parseData(projectId,apiResponse, callback));
            }
        });
    }

    private void parseData(long projectId,ArrayList<ApiResponeBean> apiResponeBeans, ITuyaResultCallback<List<ProductBean>> callback) {
        List<ProductBean> productBeans = new ArrayList<>();
        List<ProductExtBean> productExtBeans = null;
        // Each reply is parsed inside its own try block, so a bad payload for one API is logged
        // and skipped while the other is still used. If the base reply fails, productBeans stays
        // the empty list created above.
        for (ApiResponeBean apiResponeBean : apiResponeBeans) {
            try {
                String result = apiResponeBean.getResult();
                switch (apiResponeBean.getApi()) {
                    case API_LIGHTING_PRODUCT_BASE_LIST:
                        productBeans = JSONObject.parseArray(result, ProductBean.class);
                        if (productBeans == null) {
                            // A null parse result is replaced by an immutable empty list, so the
                            // merge loop and the callback never see null.
                            productBeans = Collections.emptyList();
                        }
                        for (ProductBean productBean : productBeans) {
                            // Stamps each product with the response time t taken from the
                            // base-list reply.
                            productBean.setResptime(apiResponeBean.getT());
                        }
                        break;
                    case API_LIGHTING_PRODUCT_EXT_LIST:
                        productExtBeans = JSONObject.parseArray(result, ProductExtBean.class);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For each base product, the first extension entry with an equal id supplies schemaInfo,
        // shortcut, sSchema and standard; products with no match keep their own values. For
        // example, base products A and B with an extension entry only for B leave A unchanged and
        // give B the extension fields. The scan is nested, so its cost grows with the product of
        // the two list sizes.
        if (productExtBeans != null && !productExtBeans.isEmpty()) {
            for (ProductBean productBean : productBeans) {
                for (ProductExtBean productExtBean : productExtBeans) {
                    if (TextUtils.equals(productExtBean.id, productBean.getId())) {
                        productBean.setSchemaInfo(productExtBean.schemaInfo);
                        productBean.setShortcut(productExtBean.shortcut);
                        productBean.setsSchema(productExtBean.sSchema);
                        productBean.setStandard(productExtBean.standard);
                        break;
                    }
                }
            }
        }
        callback.onSuccess(productBeans);
    }

    /**
     * Wraps several ApiBean requests in one batch call under gid. The reply is parsed as a list of
     * ApiResponeBean, and each entry names its API through getApi.
     */
    public void apiBatch(long gid, List<ApiBean> apiBeans, ResultListener<ArrayList<ApiResponeBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.api.batch.invoke", "1.0");
        apiParams.putPostData("apis", apiBeans);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        this.asyncArrayList(apiParams, ApiResponeBean.class, resultListener);
    }


    private ApiBean productBaseList(long gid, Object[] ids) {
        ApiParams apiParams = new ApiParams(API_LIGHTING_PRODUCT_BASE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", getProductIdsParam(ids));
        return new ApiBean(apiParams);
    }


    private ApiBean productExtList(long gid, Object[] ids) {
        ApiParams apiParams = new ApiParams(API_LIGHTING_PRODUCT_EXT_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offsetKey", getProductIdsParam(ids));
        return new ApiBean(apiParams);
    }
    /**
     * Both product requests place the ids under productIds inside an offsetKey object, giving a
     * body shaped like offsetKey {productIds [id1, id2]}.
     */
    private JSONObject getProductIdsParam(Object[] ids) {
        JSONObject param = new JSONObject();
        param.put("productIds", ids);
        return param;
    }



    /**
     * Fetches product details for productIds with zigbeeGroup set to true and parses the reply as
     * a list of ProductBean for resultListener. Unlike getProductBean, there is no batch call or
     * merge step.
     */
    public void getSchema(List<String> productIds, ResultListener<ArrayList<ProductBean>> resultListener) {
        ApiParams apiParams = new ApiParams(TUYA_M_DEVICE_REF_INFO_LIST, "5.4");
        apiParams.putPostData("productIds", productIds);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("zigbeeGroup",true);
        this.asyncArrayList(apiParams, ProductBean.class, resultListener);
    }
}
