/*
 * Replaces the native calls of ThingMatterController in Robolectric tests with Java code whose
 * state is static and shared by every instance: product mappings by file key, devices by node id
 * string, and one report callback. A test registers the callback, loads a product file, adds the
 * device, and then sendThingDps writes each mapped data point into the node's attributes and sends
 * one report back. Entries stay until removed, across tests in the same JVM.
 */
package com.calverex.sdk.matterlib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.api.ThingMatterReportCallback;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.smart.sdk.api.IResultCallback;
import com.valrerix.matter.MatterNodeStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import chip.devicecontroller.ChipDeviceController;

/**
 * Stand-in of the native DP engine (libCHIPController) behind ThingMatterController's native
 * methods, as a Robolectric shadow. The product's engine file (read from the path given) maps data points to Matter
 * attributes: {"dps":[{"dpId","endpoint","cluster","attribute"}]}. Commands write the mapped
 * attributes of the node (found through the controller that addDeviceInfo named), and the node's
 * subscription reports what it now holds, typed as the engine reports (bool in dpBool, value in
 * dpValue, string in dpStr, enum index in dpEnum, bitmap in dpBitmap).
 */
@Implements(value = ThingMatterController.class, isInAndroidSdk = false)
public class DpEngineStandIn {
    /**
     * fileKey to the product's "dps" array; loading the same key again replaces it.
     */
    private static final Map<String, JSONArray> PRODUCTS = new ConcurrentHashMap<>();
    /**
     * Node id string to {controller pointer, node id}; the controller is looked up again on each
     * call, so a controller that is gone makes the device read as missing.
     */
    private static final Map<String, long[]> DEVICES = new ConcurrentHashMap<>();
    private static volatile ThingMatterReportCallback report;

    @Implementation
    protected int initThingMatterEngine() {
        return 0;
    }

    @Implementation
    protected String getEngineVersion() {
        return "1.0.0";
    }

    @Implementation
    protected long newReportCallback(ThingMatterReportCallback callback) {
        report = callback;
        // The handle is always 1 and only one callback is held; a second call replaces the first.
        return 1;
    }

    @Implementation
    protected int setDpReportListener(long callbackHandle) {
        return report == null ? -1 : 0;
    }

    @Implementation
    protected int setProductEngineJson(String fileKey, String productFilePath) throws Exception {
        // A missing or unreadable file throws out of the method instead of returning -1; only a
        // parsed object without "dps" returns -1.
        String productJson = new String(Files.readAllBytes(Paths.get(productFilePath)), StandardCharsets.UTF_8);
        JSONArray dps = JSON.parseObject(productJson).getJSONArray("dps");
        if (dps == null) {
            return -1;
        }
        PRODUCTS.put(fileKey, dps);
        return 0;
    }

    @Implementation
    protected boolean addDeviceInfo(long deviceControllerPtr, String nodeIdValue, long nodeId) {
        if (ChipDeviceController.byPointer(deviceControllerPtr) == null) {
            return false;
        }
        DEVICES.put(nodeIdValue, new long[]{deviceControllerPtr, nodeId});
        return true;
    }

    @Implementation
    protected void deleteDeviceInfo(String nodeId) {
        DEVICES.remove(nodeId);
    }

    @Implementation
    protected int subscribeMatterAttribute(String fileKey, String nodeIdStr) {
        return PRODUCTS.containsKey(fileKey) && node(nodeIdStr) != null ? 0 : -1;
    }

    @Implementation
    protected int sendThingDps(String fileKey, String nodeIdStr, String cmd, IResultCallback callback) {
        JSONArray mapping = PRODUCTS.get(fileKey);
        MatterNodeStandIn node = node(nodeIdStr);
        if (mapping == null || node == null) {
            // An unknown product or device fails the whole command before any attribute is
            // written.
            callback.onError("3027", "device is offline");
            return -1;
        }
        JSONArray reported = new JSONArray();
        for (Object item : JSON.parseArray(cmd)) {
            JSONObject dp = (JSONObject) item;
            // Data points with no mapping are skipped silently and left out of the report.
            String attribute = attribute(mapping, dp.getIntValue("dpId"));
            if (attribute == null) {
                continue;
            }
            node.attributes.put(attribute, dp.get("dpValue"));
            JSONObject back = new JSONObject();
            back.put("dpId", dp.getIntValue("dpId"));
            back.put("dpType", dp.getIntValue("dpType"));
            // dpType indexes this array, so it must be 0 to 4: 0 reports dpBool, 1 dpValue, 2
            // dpStr, 3 dpEnum, 4 dpBitmap.
            String[] field = {"dpBool", "dpValue", "dpStr", "dpEnum", "dpBitmap"};
            Object value = node.attributes.get(attribute);
            // For type 0 the report is true only when the stored value is the Integer 1, e.g.
            // dpValue 1 gives dpBool true; other types report the stored value unchanged.
            back.put(field[dp.getIntValue("dpType")], dp.getIntValue("dpType") == 0 ? Integer.valueOf(1).equals(value) : value);
            reported.add(back);
        }
        // onSuccess comes before the report, so the caller's success handler runs first.
        callback.onSuccess();
        if (report != null && !reported.isEmpty()) {
            report.onDpReport(nodeIdStr, reported.toJSONString());
        }
        return 0;
    }

    @Implementation
    protected void deleteReportCallback(long callbackHandle) {
        report = null;
    }

    private static String attribute(JSONArray mapping, int dpId) {
        for (Object item : mapping) {
            JSONObject entry = (JSONObject) item;
            if (entry.getIntValue("dpId") == dpId) {
                // The key of the node's attribute map, e.g. endpoint 1, cluster 6, attribute 0
                // gives "1/6/0"; the first entry with a matching dpId wins.
                return entry.getIntValue("endpoint") + "/" + entry.getIntValue("cluster") + "/" + entry.getIntValue("attribute");
            }
        }
        return null;
    }

    private static MatterNodeStandIn node(String nodeIdStr) {
        long[] device = DEVICES.get(nodeIdStr);
        ChipDeviceController controller = device == null ? null : ChipDeviceController.byPointer(device[0]);
        return controller == null ? null : MatterNodeStandIn.operational(controller.getCompressedFabricId(), device[1]);
    }
}
