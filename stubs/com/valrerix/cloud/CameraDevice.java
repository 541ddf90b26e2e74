/*
 * Device stand-in: a camera (category "sp") or a base station (category "xcj"). The cloud keeps their
 * data points; this stand-in adds what the device itself reports back on some of them: a memory card
 * format (sd_format, or a station's station_sd_format) runs to the end (progress 100, card normal and empty), and an ONVIF password change is checked against the password the
 * camera holds ("onvifPassword", "admin123" unless set) and answered with {"res":"ok"} or
 * {"res":"failed","errcode":1 (wrong current password) or 2 (new password under 8 characters)}.
 * Over MQTT (protocol 801) a camera answers what the app asks of its Wi-Fi: the networks that it sees
 * ("wifiNetworks": {ssid, signal, password}), the one that it is on ("wifi"), and a move to
 * another network, whose password comes AES-GCM encrypted with its local key (resCode 1 when it
 * matches the network's, else 2). A doorbell call's MQTT 308 answer (accept, heartbeat, stop) is kept
 * as "doorbellCall".
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CameraDevice {
    static final String CATEGORY = "sp";
    private static final String STATION_CATEGORY = "xcj";
    private static final String DEFAULT_ONVIF_PASSWORD = "admin123";

    private CameraDevice() {
    }

    /** The data points that the camera reports on the published ones (changed is updated too). */
    static JSONObject answer(JSONObject device, JSONObject changed) {
        JSONObject reports = new JSONObject();
        if (!CATEGORY.equals(device.getString("category")) && !STATION_CATEGORY.equals(device.getString("category"))) {
            return reports;
        }
        for (String dpId : changed.keySet().toArray(new String[0])) {
            String code = code(device, dpId);
            if (("sd_format".equals(code) || "station_sd_format".equals(code)) && Boolean.TRUE.equals(changed.get(dpId))) {
                String card = code.substring(0, code.length() - "format".length());
                put(device, reports, card + "format_state", 100);
                put(device, reports, card + "status", 1);
                // the card is empty after it: used 0, free the total ("total|used|free")
                String storage = "sd_".equals(card) ? "sd_storge" : card + "storage";
                String total = String.valueOf(device.getJSONObject("dps").get(id(device, storage))).split("\\|")[0];
                put(device, reports, storage, total + "|0|" + total);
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

    /** The camera's answer to an MQTT message of the app, or null when it answers none. */
    static JSONObject reply(JSONObject device, int protocol, JSONObject message) {
        if (protocol == 308 && message != null && "ac_doorbell".equals(message.getString("type"))) {
            // A doorbell call: the camera keeps the app's last answer (accept, heartbeat, stop).
            device.put("doorbellCall", message.getJSONObject("data").getString("event"));
            return null;
        }
        if (protocol != 801 || message == null || !CATEGORY.equals(device.getString("category"))) {
            return null;
        }
        JSONObject request = message.getJSONObject("data");
        JSONObject answer = new JSONObject();
        String type = message.getString("reqType");
        if ("wifiList".equals(type)) {
            JSONArray list = new JSONArray();
            for (Object item : CloudServer.array(device, "wifiNetworks")) {
                JSONObject wifi = new JSONObject();
                wifi.put("ssid", ((JSONObject) item).getString("ssid"));
                wifi.put("signal", ((JSONObject) item).getIntValue("signal"));
                list.add(wifi);
            }
            answer.put("list", list);
        } else if ("wifiInfo".equals(type)) {
            answer = CloudServer.object(device, "wifi");
        } else if ("wifiConnect".equals(type)) {
            answer.put("devId", device.getString("devId"));
            answer.put("resCode", 2);
            String password = decrypt(request.getString("pwd"), request.getString("iv"), message.getString("tId"),
                    device.getString("localKey"));
            for (Object item : CloudServer.array(device, "wifiNetworks")) {
                JSONObject wifi = (JSONObject) item;
                if (wifi.getString("ssid").equals(request.getString("ssid")) && wifi.getString("password").equals(password)) {
                    JSONObject current = new JSONObject();
                    current.put("ssid", wifi.getString("ssid"));
                    current.put("signal", wifi.getIntValue("signal"));
                    device.put("wifi", current);
                    answer.put("resCode", 1);
                }
            }
        } else {
            return null;
        }
        JSONObject data = new JSONObject();
        data.put("respType", type);
        data.put("data", answer);
        JSONObject reply = new JSONObject();
        reply.put("data", data);
        reply.put("tId", message.getString("tId"));
        return reply;
    }

    private static String decrypt(String data, String iv, String tId, String localKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(localKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new GCMParameterSpec(128, iv.getBytes(StandardCharsets.UTF_8)));
            cipher.updateAAD(tId.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
