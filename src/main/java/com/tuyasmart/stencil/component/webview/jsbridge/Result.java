package com.tuyasmart.stencil.component.webview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a bridge call answers the page with: a JSON object, or a message (an error code, a text)
 * that the page gets as {"msg": ...} when it is no JSON object itself.
 */
public class Result {
    private JSONObject mData = new JSONObject();

    public Result() {
    }

    public Result(String message) {
        try {
            mData = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            addData("msg", message);
        }
    }

    public void setData(JSONObject data) {
        mData = data == null ? new JSONObject() : data;
    }

    public void addData(String key, Object value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getData() {
        return mData;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
