package com.tuya.smart.fcmpush.fcm;

import java.util.Map;

/**
 * A message that FCM delivered: its data payload.
 */
public class PushModel {
    private Map<String, String> data;

    public PushModel(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
