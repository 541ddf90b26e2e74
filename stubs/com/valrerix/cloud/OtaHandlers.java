/*
 * Cloud stand-in: firmware upgrade of the server's devices. A device's modules are its
 * "upgradeInfos" (as the part that pairs or changes it stores them), else one main module at its
 * verSw; the signal check before an upgrade is offered for a device given an "rssiThreshold".
 * A module follows the version that the device reports (verSw, its firmware: every module but the
 * MCU's, type 9), and offers no upgrade once the device stands at the module's version.
 * Confirming stands in for the device too: it takes each offered firmware and runs it, the module
 * "upgrading" (its progress by the time spent) until it stands at the new version. Each module has
 * its type's name (typeDesc) and its firmware's notes (desc, empty unless stored).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

final class OtaHandlers {
    /** The names that the cloud gives the module types, as typeDesc. */
    private static final Map<Integer, String> TYPE_DESCS = Map.of(0, "Wi-Fi module", 1, "Bluetooth module",
            2, "GPRS module", 3, "Zigbee module", 9, "MCU module");

    /** How long the device stand-in takes to run a firmware. */
    static final long UPGRADE_MS = 1500;

    private OtaHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.upgrade.info", call -> modules(DeviceHandlers.device(call)));
        // Each offered module starts upgrading; the device stand-in is at the new version UPGRADE_MS later.
        server.register("tuya.m.device.upgrade.confirm", call -> {
            JSONArray upgrading = new JSONArray();
            for (Object item : modules(DeviceHandlers.device(call))) {
                JSONObject module = (JSONObject) item;
                if (module.getIntValue("upgradeStatus") == 1) {
                    long start = System.currentTimeMillis();
                    module.put("upgradeStatus", 2);
                    module.put("upgradeStart", start);
                    upgrading.add(module.getIntValue("type"));
                    CompletableFuture.delayedExecutor(UPGRADE_MS, TimeUnit.MILLISECONDS).execute(() -> {
                        if (module.getIntValue("upgradeStatus") == 2 && module.getLongValue("upgradeStart") == start) {
                            module.put("currentVersion", module.getString("version"));
                            module.put("upgradeStatus", 0);
                        }
                    });
                }
            }
            return upgrading;
        });
        // How far the module of the type has got: by the time since it started while upgrading.
        server.register("tuya.m.device.upgrade.process.info", call -> {
            int type = call.postData.getIntValue("type");
            for (Object item : modules(DeviceHandlers.device(call))) {
                JSONObject module = (JSONObject) item;
                if (module.getIntValue("type") == type) {
                    long spent = System.currentTimeMillis() - module.getLongValue("upgradeStart");
                    JSONObject progress = new JSONObject();
                    progress.put("progress", module.getIntValue("upgradeStatus") == 2 ? (int) Math.min(99, spent * 100 / UPGRADE_MS)
                            : module.getString("version") != null && module.getString("version").equals(module.getString("currentVersion")) ? 100 : 0);
                    return progress;
                }
            }
            throw new CloudServer.ApiException("OTA_MODULE_NOT_EXIST", "the device has no module of type " + type);
        });
        server.register("tuya.m.device.upgrade.cancel", call -> {
            int type = call.postData.getIntValue("type");
            for (Object item : modules(DeviceHandlers.device(call))) {
                JSONObject module = (JSONObject) item;
                if (module.getIntValue("type") == type && module.getIntValue("upgradeStatus") == 2) {
                    module.put("upgradeStatus", 1);
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.upgrade.rssi.info.query", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject support = new JSONObject();
            support.put("supported", device.containsKey("rssiThreshold"));
            support.put("value", device.getIntValue("rssiThreshold"));
            return support;
        });
        server.register("tuya.m.device.auto.upgrade.get", call -> DeviceHandlers.device(call).getIntValue("autoUpgrade"));
        server.register("tuya.m.device.auto.upgrade.set", call -> {
            DeviceHandlers.device(call).put("autoUpgrade", call.postData.getIntValue("state"));
            return Boolean.TRUE;
        });
    }

    private static JSONArray modules(JSONObject device) {
        JSONArray modules = device.getJSONArray("upgradeInfos");
        if (modules == null) {
            JSONObject main = new JSONObject();
            main.put("type", 0);
            main.put("currentVersion", device.getString("verSw"));
            main.put("version", device.getString("verSw"));
            main.put("upgradeStatus", 0);
            modules = new JSONArray();
            modules.add(main);
            device.put("upgradeInfos", modules);
        }
        String reported = device.getString("verSw");
        for (Object item : modules) {
            JSONObject module = (JSONObject) item;
            if (reported != null && module.getIntValue("type") != 9 && module.getIntValue("upgradeStatus") != 2) {
                module.put("currentVersion", reported);
                if (reported.equals(module.getString("version"))) {
                    module.put("upgradeStatus", 0);
                }
            }
            module.putIfAbsent("typeDesc", TYPE_DESCS.getOrDefault(module.getIntValue("type"), "Module " + module.getIntValue("type")));
            module.putIfAbsent("desc", "");
        }
        return modules;
    }
}
