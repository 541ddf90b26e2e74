/*
 * Wraps five cloud API calls for beacon devices: activation, device removal, relation binding,
 * data-point reporting and local group validation. Each method builds an ApiParams from an API
 * name and version and fills its post fields. It then hands the params to the inherited async
 * helpers, which parse the response into the given type and deliver it to the listener. The
 * methods share no state, so they can be called in any order.
 */
package com.tuya.sdk.ble.core.business;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;
import java.util.List;

public class BeaconBusiness extends Business {


    public void activateBeaconDevice(long gid, String mac, String encryptedData, String deviceId, final ResultListener<BLEActiveBean> resultListener) {
        // Activation sends fixed values: ability 5, protocol version 2.0 and software version 0.
        // It binds the device to the current user as unshared and includes the phone's time zone.
        ApiParams apiParams = new ApiParams("tuya.m.device.beacon.active", "1.0");
        // The gid goes on the request itself rather than into the post fields.
        apiParams.setGid(gid);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("encryptedData", encryptedData);
        apiParams.putPostData("ability", 5);
        apiParams.putPostData("pv", "2.0");
        apiParams.putPostData("sv", "0");
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);
        apiParams.putPostData("isShare", false);
        asyncRequest(apiParams, BLEActiveBean.class, resultListener);

    }

    public void removeDevice(String devId, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.reset", "3.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("resetFactory", false);
        // Needs a logged-in session, unlike activateBeaconDevice and addRelation, which do not set
        // this flag.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }


    /**
     * bizId and parentId are typed Object, so callers may pass any id type; this method puts them
     * into the post data unchanged.
     */
    public void addRelation(Object bizId, int bizType, Object parentId, int parentType, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.relation.add", "1.0");
        apiParams.putPostData("bizId", bizId);
        apiParams.putPostData("bizType", bizType);
        apiParams.putPostData("parentId", parentId);
        apiParams.putPostData("parentType", parentType);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void beaconDeviceDpReport(String devId, String dps, int dpsTime, long sn,ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.dp.report", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dps", dps);
        apiParams.putPostData("sn", sn);
        // A zero dpsTime means no time was given. The field is then still posted, but as an empty
        // string: a dpsTime of 120 is sent as 120, and 0 is sent as "".
        if (dpsTime != 0) {
            //dp点上报时间
            apiParams.putPostData("dpsTime", dpsTime);
        } else {
            apiParams.putPostData("dpsTime", "");

        }
        asyncRequest(apiParams,Boolean.class,listener);
    }

    public void getServerGroupValidateList(String devId, List<String> list, ResultListener<ArrayList<String>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.local.group.validate", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // The local ids are serialized by fastjson into one JSON array string, for example
        // ["1","2"]. The type field is fixed at 4.
        apiParams.putPostData("localIds", JSON.toJSONString(list));
        apiParams.putPostData("type", 4);
        // asyncArrayList parses the response as a list of strings, unlike the single-object helper
        // used by the other calls.
        asyncArrayList(apiParams, String.class, resultListener);
    }

}
