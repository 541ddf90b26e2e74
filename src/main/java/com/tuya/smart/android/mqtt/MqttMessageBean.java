package com.tuya.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

/**
 * One message of the push channel: its protocol number, the topic or device it came for, and its
 * data.
 */
public class MqttMessageBean {
    private int protocol;
    private String dataId;
    private JSONObject data;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
