/*
 * Adds device, mesh sub-device, group icon, signal, icon reset, share-permission and
 * gateway-transfer requests to the offline and device-update calls it inherits. Callers can
 * therefore use one object for every request these panels need. Each method builds a session
 * request, adds its fields and returns the parsed reply through the listener. Replies come back as
 * typed beans, a String, an Integer, a raw JSONObject or an untyped map, depending on the method.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.usecase.panelmore.bean.DevInfoBean;
import com.tuya.smart.panel.usecase.panelmore.bean.RssiExtremityBean;
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean;

import java.util.ArrayList;
import java.util.Map;

public class PanelMoreBusiness extends BasePanelMoreBusiness {

    public static final String TAG = "PanelMoreBusiness";

    /**
     * Uses version 4.0 of the device API and parses the reply into DevInfoBean.
     */
    public void queryDevInfo(String devId, final ResultListener<DevInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "4.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    /**
     * Returns the same DevInfoBean type as queryDevInfo, so callers can treat a mesh sub-device
     * and a plain device alike; both the mesh id and the device id are posted.
     */
    public void queryMeshSubDevInfo(String meshId, String devId, final ResultListener<DevInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.sub.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, DevInfoBean.class, listener);
    }

    /**
     * Posts nothing beyond the session and parses the reply as a list of ThirdControlInnerBean.
     */
    public void queryThirdControlList(final ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.third.party.info", "2.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, ThirdControlInnerBean.class, listener);
    }

    /**
     * The icon path is posted as given; GroupInfoRepositoryImpl passes the uploaded cloud key
     * without its first character.
     */
    public void uploadGroupImg(long groupId, String iconPath, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.group.icon.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("icon", iconPath);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * type is passed through unchecked alongside the device id.
     */
    public void getRssiExtremity(int type, String devId, final ResultListener<RssiExtremityBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.rssi.info.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("type", type);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, RssiExtremityBean.class, listener);
    }

    /**
     * The reply stays a raw JSONObject, so the caller must read the field it needs.
     */
    public void isDefaultIcon(String devId, ResultListener<JSONObject> resultListener){
        ApiParams apiParams = new ApiParams("tuya.m.device.info.get","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId",devId);
        asyncRequest(apiParams,JSONObject.class,resultListener);
    }

    public void resetDefaultIcon(String devId, ResultListener<JSONObject> resultListener){
        ApiParams apiParams = new ApiParams("tuya.m.device.icon.reset","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId",devId);
        asyncRequest(apiParams,JSONObject.class,resultListener);
    }

    /**
     * The device id is posted as bizId with a fixed bizType of 1, and the reply is parsed as an
     * Integer.
     */
    public void checkDeviceSupportShare(String devId, ResultListener<Integer> resultListener){
        ApiParams apiParams = new ApiParams("tuya.m.share.resources.permit","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("bizId",devId);
        apiParams.putPostData("bizType",1);
        asyncRequest(apiParams,Integer.class,resultListener);
    }

    /**
     * asyncHashMap with Object.class yields a map whose values are left untyped for the caller to
     * cast.
     */
    public void getMigrationDeviceState(String gwId, ResultListener<Map<String,Object>> resultListener ){
        ApiParams apiParams = new ApiParams("tuya.m.transfer.gw.status","1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncHashMap(apiParams, Object.class, resultListener);
    }
}
