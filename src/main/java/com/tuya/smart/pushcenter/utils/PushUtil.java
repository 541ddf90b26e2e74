package com.tuya.smart.pushcenter.utils;

import android.text.TextUtils;

import com.tuya.smart.api.bean.PushBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the message that a push channel carries: a JSON object whose "ct" is the text to show, or
 * the plain text itself.
 */
public class PushUtil {

    public static PushBean parseMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        PushBean bean = new PushBean();
        try {
            bean.setCt(new JSONObject(message).optString("ct", message));
        } catch (JSONException e) {
            bean.setCt(message);
        }
        return bean;
    }
}
