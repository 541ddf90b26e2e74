/*
 * Cloud stand-in: Bluetooth beacon devices. A beacon is activated by the phone that heard it
 * (tuya.m.device.beacon.active): it becomes a device of the asking user's home under its MAC, with
 * a local key and a beacon key; a MAC that another account holds is refused. The phone reports the
 * beacon's data points for it (tuya.m.device.dp.report, pushed like a device's own), ties it to a
 * group or area (tuya.m.device.relation.add) and asks which of the beacon's local group ids the
 * cloud holds (tuya.m.device.local.group.validate).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class BeaconHandlers {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private BeaconHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.device.beacon.active", call -> {
            String uid = call.requireUser().getString("uid");
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            String mac = call.requireString("mac");
            call.requireString("encryptedData");
            JSONObject device = null;
            for (JSONObject candidate : call.server.devices.values()) {
                if (mac.equalsIgnoreCase(candidate.getString("mac"))) {
                    device = candidate;
                }
            }
            if (device != null && device.getString("uid") != null && !uid.equals(device.getString("uid"))) {
                throw new CloudServer.ApiException("DEVICE_ALREADY_BIND", "the beacon " + mac + " belongs to another account");
            }
            if (device == null) {
                device = new JSONObject();
                device.put("devId", "vdevb" + random(11));
                device.put("mac", mac);
                device.put("name", "Beacon");
                device.put("dps", new JSONObject());
                device.put("localKey", random(16));
                device.put("beaconKey", random(32));
                call.server.devices.put(device.getString("devId"), device);
            }
            device.put("uid", uid);
            device.put("homeId", homeId);
            device.put("isOnline", true);
            JSONObject answer = new JSONObject();
            for (String key : new String[]{"devId", "name", "iconUrl", "localKey", "beaconKey"}) {
                answer.put(key, device.get(key));
            }
            return answer;
        });
        server.register("tuya.m.device.dp.report", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject changed = JSON.parseObject(call.requireString("dps"));
            DeviceHandlers.dps(device).putAll(changed);
            MqttHandlers.pushDps(call, device, changed);
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.relation.add", call -> {
            JSONObject device = DeviceHandlers.device(call, call.requireString("bizId"));
            JSONObject relation = new JSONObject();
            relation.put("parentId", call.requireString("parentId"));
            relation.put("parentType", call.postData.getIntValue("parentType"));
            device.put("relation", relation);
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.local.group.validate", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONArray valid = new JSONArray();
            for (Object localId : JSON.parseArray(call.requireString("localIds"))) {
                for (JSONObject group : call.server.groups.values()) {
                    if (String.valueOf(localId).equals(group.getString("localId"))
                            && device.getLongValue("homeId") == group.getLongValue("homeId")) {
                        valid.add(String.valueOf(localId));
                        break;
                    }
                }
            }
            return valid;
        });
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return text.toString();
    }
}
