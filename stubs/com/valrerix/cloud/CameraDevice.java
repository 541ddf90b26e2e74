/*
 * Device stand-in: a camera (category "sp"). The cloud keeps its data points; this stand-in adds
 * what the camera itself reports back on some of them: a memory card format runs to the end
 * (progress 100, card normal), and an ONVIF password change is checked against the password the
 * camera holds ("onvifPassword", "admin123" unless set) and answered with {"res":"ok"} or
 * {"res":"failed","errcode":1 (wrong current password) or 2 (new password under 8 characters)}.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class CameraDevice {
    static final String CATEGORY = "sp";
    private static final String DEFAULT_ONVIF_PASSWORD = "admin123";

    private CameraDevice() {
    }

    /** The data points that the camera reports on the published ones (changed is updated too). */
    static JSONObject answer(JSONObject device, JSONObject changed) {
        JSONObject reports = new JSONObject();
        if (!CATEGORY.equals(device.getString("category"))) {
            return reports;
        }
        for (String dpId : changed.keySet().toArray(new String[0])) {
            String code = code(device, dpId);
            if ("sd_format".equals(code) && Boolean.TRUE.equals(changed.get(dpId))) {
                put(device, reports, "sd_format_state", 100);
                put(device, reports, "sd_status", 1);
            } else if ("onvif_change_pwd".equals(code)) {
                changed.put(dpId, changePassword(device, JSON.parseObject(String.valueOf(changed.get(dpId)))));
            }
        }
        return reports;
    }

    private static String changePassword(JSONObject device, JSONObject request) {
        String current = device.getString("onvifPassword") == null ? DEFAULT_ONVIF_PASSWORD : device.getString("onvifPassword");
        JSONObject result = new JSONObject();
        if (request == null || !current.equals(request.getString("oldpwd"))) {
            result.put("res", "failed");
            result.put("errcode", 1);
        } else if (request.getString("newpwd") == null || request.getString("newpwd").length() < 8) {
            result.put("res", "failed");
            result.put("errcode", 2);
        } else {
            device.put("onvifPassword", request.getString("newpwd"));
            result.put("res", "ok");
        }
        return result.toJSONString();
    }

    private static void put(JSONObject device, JSONObject reports, String code, Object value) {
        String id = id(device, code);
        if (id != null) {
            reports.put(id, value);
        }
    }

    /** The schema of the camera's product, by data point id. */
    private static JSONObject schemaMap(JSONObject device) {
        JSONObject product = device.getJSONObject("productBean");
        JSONObject info = product == null ? null : product.getJSONObject("schemaInfo");
        JSONObject map = info == null ? null : info.getJSONObject("schemaMap");
        return map == null ? new JSONObject() : map;
    }

    private static String code(JSONObject device, String dpId) {
        JSONObject schema = schemaMap(device).getJSONObject(dpId);
        return schema == null ? null : schema.getString("code");
    }

    private static String id(JSONObject device, String code) {
        for (String id : schemaMap(device).keySet()) {
            if (code.equals(code(device, id))) {
                return id;
            }
        }
        return null;
    }
}
