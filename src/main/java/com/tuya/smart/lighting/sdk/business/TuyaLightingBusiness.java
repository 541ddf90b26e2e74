/*
 * Wraps two cloud lookups for lighting through the inherited async helpers: the dp rule list,
 * parsed as a DpTransferBean, and a per-area device summary, parsed as a list of
 * AreaDeviceSummaryBean.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.lighting.sdk.bean.DpTransferBean;

import java.util.ArrayList;

public class TuyaLightingBusiness extends Business {

    private static final String QUERY_SCHEMA_INFO = "tuya.m.cl.dp.rule.list";
    private final static String TUYA_AREA_DEVICE_SUMMARY = "tuya.m.cl.area.device.summary";


    public void querySchemaTransferInfo(ResultListener<DpTransferBean> listener) {

        ApiParams params = new ApiParams(QUERY_SCHEMA_INFO, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, DpTransferBean.class, listener);
    }

    public void getAreaDeviceSummary(long areaId, long gid, ResultListener<ArrayList<AreaDeviceSummaryBean>> listener){
        ApiParams params = new ApiParams(TUYA_AREA_DEVICE_SUMMARY, "1.0");
        // An areaId of -1 leaves the field out of the request, so only the gid scopes the summary.
        if (areaId != -1) {
            params.putPostData("areaId", areaId);
        }
        params.setGid(gid);
        asyncArrayList(params, AreaDeviceSummaryBean.class, listener);
    }

}
