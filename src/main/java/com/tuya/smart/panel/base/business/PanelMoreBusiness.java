/*
 * Wraps device-settings server calls. Each method builds an ApiParams for one named API and
 * version, marks it as needing a logged-in session, adds its post fields, and hands it with a
 * result class and listener to an inherited async helper. The methods share no state, so they can
 * be called in any order and each call stands alone. Single values go through asyncRequest, the
 * third-party list through asyncArrayList and the migration state through asyncHashMap.
 */
package com.tuya.smart.panel.base.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.tuya.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean;
import com.tuya.smart.panel.usecase.panelmore.business.BasePanelMoreBusiness;

import java.util.ArrayList;
import java.util.Map;

public class PanelMoreBusiness extends BasePanelMoreBusiness {
    public static final String TAG = "PanelMoreBusiness";

    public void queryDevInfo(String devId, Business.ResultListener<DevInfoBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.cl.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    /**
     * Same reply type as queryDevInfo, but uses the sub-device API and posts the mesh id along
     * with the device id.
     */
    public void queryMeshSubDevInfo(String meshId, String devId, Business.ResultListener<DevInfoBean> listener){
        ApiParams apiParams = new ApiParams("tuya.m.device.sub.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }


    /**
     * Posts no fields: the request relies on the session alone, and the reply is handled as a list
     * of ThirdControlInnerBean.
     */
    public void queryThirdControlList(Business.ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.third.party.app.info", "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdControlInnerBean.class, listener);
    }


    /**
     * Posts the group id as a number and the given url under the icon key; the reply is handed
     * back as a String.
     */
    public void uploadGroupImg(long groupId, String url, Business.ResultListener<String> listener){
        ApiParams apiParams = new ApiParams("tuya.m.device.group.icon.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", url);
        asyncRequest(apiParams, String.class, listener);
    }


    /**
     * The ability argument is posted under the key type, not ability.
     */
    public void getRssiExtremity(int ability, String devId, Business.ResultListener<RssiExtremityBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.rssi.info.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type", ability);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, RssiExtremityBean.class, listener);
    }


    /**
     * The whole reply comes back as a JSONObject; no field is read or checked here.
     */
    public void isDefaultIcon(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.info.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void resetDefaultIcon(String devId, Business.ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.icon.reset", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The device id goes out as bizId with a fixed bizType of 1, and the Integer reply reaches the
     * listener unchanged.
     */
    public void checkDeviceSupportShare(String devId, Business.ResultListener<Integer> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.share.resources.permit", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId", devId);
        apiParams.putPostData("bizType", 1);
        asyncRequest(apiParams, Integer.class, listener);
    }


    /**
     * The gateway id is the only posted field, and the reply is read as a map from String to
     * Object.
     */
    public void getMigrationDeviceState(String gwId, Business.ResultListener<Map<String, Object>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.transfer.gw.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncHashMap(apiParams, Object.class, listener);
    }

}
