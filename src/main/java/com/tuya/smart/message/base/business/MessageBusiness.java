/*
 * Sends two session-bound requests that find the family for a device id or for a scene rule id.
 * Each posts one id under API version 1.0 and passes the reply, parsed as a GroupBean, to the
 * caller's listener asynchronously.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;

/**
 * 消息中心相关的各种网络请求及回调
 */

public class MessageBusiness extends Business {
    public static final String GET_FAMILY_BY_DEVICE = "tuya.m.device.family.get";//通过设备id获取家庭名
    public static final String GET_FAMILY_BY_SCENE = "tuya.m.linkage.rule.queryFamilyName";//通过场景Id获取家庭名
    //    消息中心相关请求
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        ApiParams apiParams = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, GroupBean.class, listener);
    }

    public void getFamilyByScene(String ruleId, ResultListener<GroupBean> listener) {
        ApiParams apiParams = new ApiParams(GET_FAMILY_BY_SCENE, "1.0");
        apiParams.setSessionRequire(true);
        // The scene lookup posts its id under the key ruleId.
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, GroupBean.class, listener);
    }

}
