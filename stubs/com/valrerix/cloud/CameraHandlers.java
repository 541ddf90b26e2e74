/*
 * Cloud stand-in: the camera APIs over the devices that the server keeps. A camera's
 * configuration (P2P id, password, type, default clarity, audio attributes) is the device's
 * "cameraConfig" object, which a device stand-in or a test fills; its id and P2P id are the
 * device id unless it names others. A doorbell opens the door locks (category "ms") of its home
 * that are bound to it, kept in its "boundLocks". The paid camera services are a billing stand-in:
 * a device has none unless a test puts one in its "services" by type ({ServedStatus, ServedEnd,
 * ServedName, capacity}); the cloud disk of a recorder ("nvrStor") lists the recorder's
 * sub-devices, each recording to it when its "cloudDiskOpen" is set. A camera's own messages
 * (motions, calls...) are its "cameraMessages" ({id, time in seconds, msgCode, msgTitle,
 * attachments}), which the camera stand-in or a test puts there; their kinds are the codes that
 * they hold, after one kind for all. A camera's cover picture is its "coverUrl", which the camera
 * stand-in or a test sets. The faces that a home's cameras saw are the home's "aiUnconfirmed"
 * ({id, path, encryption}), which the camera stand-in or a test puts there; confirming one makes it
 * a known face of "aiFaces" ({id, name, path, type, encryption}) or adds it to one (its picture
 * stays the known face's); merging keeps the first face of the ids and drops the others.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

final class CameraHandlers {
    private CameraHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cover.get", call -> {
            JSONArray covers = new JSONArray();
            for (Object devId : JSONArray.parseArray(call.requireString("devIds"))) {
                JSONObject device = DeviceHandlers.device(call, String.valueOf(devId));
                if (device.getString("coverUrl") != null) {
                    JSONObject cover = new JSONObject();
                    cover.put("devId", devId);
                    cover.put("coverUrl", device.getString("coverUrl"));
                    covers.add(cover);
                }
            }
            return covers;
        });
        server.register("tuya.m.ipc.config.get", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject config = new JSONObject(CloudServer.object(device, "cameraConfig"));
            config.putIfAbsent("id", device.getString("devId"));
            config.putIfAbsent("p2pId", device.getString("devId"));
            return config;
        });
        registerCloudDisk(server);
        registerMessages(server);
        registerFaces(server);
        server.register("tuya.m.device.bindable.lock.list", call -> {
            JSONObject doorbell = DeviceHandlers.device(call, call.requireString("srcDevId"));
            JSONArray bound = CloudServer.array(doorbell, "boundLocks");
            JSONArray list = new JSONArray();
            for (JSONObject device : call.server.devices.values()) {
                if (isLockOf(doorbell, device) && !bound.contains(device.getString("devId"))) {
                    list.add(lockBean(device.getString("devId")));
                }
            }
            return list;
        });
        server.register("tuya.m.device.bound.lock.list", call -> {
            JSONArray list = new JSONArray();
            for (Object lockId : CloudServer.array(DeviceHandlers.device(call, call.requireString("srcDevId")), "boundLocks")) {
                list.add(lockBean((String) lockId));
            }
            return list;
        });
        server.register("tuya.m.device.bind", call -> {
            JSONObject doorbell = DeviceHandlers.device(call, call.requireString("srcDevId"));
            JSONArray bound = CloudServer.array(doorbell, "boundLocks");
            for (String lockId : call.requireString("targetDevIds").split(",")) {
                if (!isLockOf(doorbell, DeviceHandlers.device(call, lockId))) {
                    throw new CloudServer.ApiException("DEVICE_NOT_LOCK", "not a door lock of this home");
                }
                if (!bound.contains(lockId)) {
                    bound.add(lockId);
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.unbind", call -> {
            JSONArray bound = CloudServer.array(DeviceHandlers.device(call, call.requireString("srcDevId")), "boundLocks");
            for (String lockId : call.requireString("targetDevIds").split(",")) {
                bound.remove(lockId);
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.device.lock.remote.host.unlock", call -> {
            JSONObject doorbell = DeviceHandlers.device(call, call.requireString("srcDevId"));
            String lockId = call.requireString("destDevId");
            if (!CloudServer.array(doorbell, "boundLocks").contains(lockId)) {
                throw new CloudServer.ApiException("LOCK_NOT_BOUND", "the lock is not bound to this doorbell");
            }
            DeviceHandlers.device(call, lockId).put("unlockedBy", doorbell.getString("devId"));
            return Boolean.TRUE;
        });
    }

    private static void registerCloudDisk(CloudServer server) {
        server.register("tuya.m.ipc.serve.status.get", call -> {
            JSONObject service = CloudServer.object(DeviceHandlers.device(call), "services").getJSONObject(call.requireString("type"));
            if (service == null) {
                service = new JSONObject();
                service.put("ServedStatus", "non-existent");
            }
            return service;
        });
        server.register("tuya.m.cloud.disk.capacity.get", call -> {
            JSONObject recorder = DeviceHandlers.device(call);
            JSONObject service = activeDisk(recorder);
            JSONObject capacity = new JSONObject();
            capacity.put("capacity", service.getLongValue("capacity"));
            capacity.put("usedCapacity", recorder.getLongValue("cloudDiskUsed"));
            capacity.put("serviceName", service.getString("ServedName"));
            capacity.put("expireData", service.getLongValue("ServedEnd"));
            return capacity;
        });
        server.register("tuya.m.cloud.disk.property.get", call -> {
            JSONObject recorder = DeviceHandlers.device(call);
            activeDisk(recorder);
            JSONArray list = new JSONArray();
            int used = 0;
            for (JSONObject device : call.server.devices.values()) {
                if (recorder.getString("devId").equals(device.getString("parentId"))) {
                    JSONObject camera = new JSONObject();
                    camera.put("nodeId", device.getString("nodeId"));
                    camera.put("name", device.getString("name"));
                    camera.put("openStatus", device.getBooleanValue("cloudDiskOpen"));
                    used += device.getBooleanValue("cloudDiskOpen") ? 1 : 0;
                    list.add(camera);
                }
            }
            JSONObject property = new JSONObject();
            property.put("deviceCount", list.size());
            property.put("usedDeviceCount", used);
            property.put("propertyList", list);
            return property;
        });
        server.register("tuya.m.cloud.disk.status.set", call -> {
            JSONObject recorder = DeviceHandlers.device(call);
            activeDisk(recorder);
            String nodeId = call.requireString("nodeId");
            for (JSONObject device : call.server.devices.values()) {
                if (recorder.getString("devId").equals(device.getString("parentId")) && nodeId.equals(device.getString("nodeId"))) {
                    device.put("cloudDiskOpen", call.postData.getBooleanValue("openStatus"));
                    return new JSONObject();
                }
            }
            throw new CloudServer.ApiException("DEVICE_NOT_EXIST", "no such camera on the recorder");
        });
    }

    private static void registerMessages(CloudServer server) {
        server.register("tuya.m.ipc.msg.list", call -> {
            JSONArray codes = call.postData.getJSONArray("msgCodes");
            long start = call.postData.getLongValue("startTime");
            long end = call.postData.getLongValue("endTime");
            List<JSONObject> found = new ArrayList<>();
            for (Object item : CloudServer.array(DeviceHandlers.device(call, call.requireString("msgSrcId")), "cameraMessages")) {
                JSONObject message = (JSONObject) item;
                long time = message.getLongValue("time");
                if (time >= start && time <= end && (codes == null || codes.contains(message.getString("msgCode")))) {
                    found.add(message);
                }
            }
            found.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            int offset = Math.min(found.size(), call.postData.getIntValue("offset"));
            int limit = call.postData.containsKey("limit") ? call.postData.getIntValue("limit") : found.size();
            JSONObject page = new JSONObject();
            page.put("datas", new JSONArray(new ArrayList<Object>(found.subList(offset, Math.min(found.size(), offset + limit)))));
            page.put("totalCount", found.size());
            return page;
        });
        server.register("tuya.m.ipc.msg.remove", call -> {
            call.requireUser();
            List<String> ids = Arrays.asList(call.requireString("ids").split(","));
            for (JSONObject device : call.server.devices.values()) {
                JSONArray messages = device.getJSONArray("cameraMessages");
                if (messages != null) {
                    messages.removeIf(message -> ids.contains(((JSONObject) message).getString("id")));
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.ipc.msg.days", call -> {
            TimeZone zone = TimeZone.getTimeZone("GMT" + call.postData.getString("timeZone"));
            SimpleDateFormat month = new SimpleDateFormat("yyyy-M", Locale.US);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
            month.setTimeZone(zone);
            day.setTimeZone(zone);
            TreeSet<String> days = new TreeSet<>();
            for (Object item : CloudServer.array(DeviceHandlers.device(call, call.requireString("msgSrcId")), "cameraMessages")) {
                Date time = new Date(((JSONObject) item).getLongValue("time") * 1000);
                if (month.format(time).equals(call.requireString("month"))) {
                    days.add(day.format(time));
                }
            }
            return new JSONArray(new ArrayList<Object>(days));
        });
        server.register("tuya.m.ipc.msg.classify", call -> {
            LinkedHashSet<String> codes = new LinkedHashSet<>();
            for (Object item : CloudServer.array(DeviceHandlers.device(call, call.requireString("msgSrcId")), "cameraMessages")) {
                codes.add(((JSONObject) item).getString("msgCode"));
            }
            JSONArray kinds = new JSONArray();
            JSONObject all = new JSONObject();
            all.put("describe", "all");
            kinds.add(all);
            for (String code : codes) {
                JSONObject kind = new JSONObject();
                kind.put("describe", code);
                kind.put("msgCode", new JSONArray(Collections.singletonList(code)));
                kinds.add(kind);
            }
            return kinds;
        });
    }

    /** The recorder's active cloud disk service, or an error. */
    private static JSONObject activeDisk(JSONObject recorder) {
        JSONObject service = CloudServer.object(recorder, "services").getJSONObject("nvrStor");
        if (service == null || !"activated".equals(service.getString("ServedStatus"))) {
            throw new CloudServer.ApiException("SERVICE_NOT_ACTIVE", "no active cloud disk service");
        }
        return service;
    }

    private static boolean isLockOf(JSONObject doorbell, JSONObject device) {
        return "ms".equals(device.getString("category"))
                && device.getLongValue("homeId") == doorbell.getLongValue("homeId");
    }

    private static JSONObject lockBean(String lockId) {
        JSONObject lock = new JSONObject();
        lock.put("id", lockId);
        return lock;
    }

    /** The home of a face call (its "gid"), which the caller must own. */
    static JSONObject faceHome(CloudServer.Call call) {
        String uid = call.requireUser().getString("uid");
        JSONObject home = call.server.homes.get(call.postData.getLongValue("gid"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("HOME_NOT_EXIST", "no such home");
        }
        return home;
    }

    private static JSONObject find(JSONArray list, String id) {
        for (Object item : list) {
            if (id.equals(((JSONObject) item).getString("id"))) {
                return (JSONObject) item;
            }
        }
        throw new CloudServer.ApiException("FACE_NOT_EXIST", "no such face");
    }

    private static void registerFaces(CloudServer server) {
        server.register("tuya.m.ai.face.unconfirm.count", call -> {
            JSONObject count = new JSONObject();
            count.put("count", CloudServer.array(faceHome(call), "aiUnconfirmed").size());
            return count;
        });
        server.register("tuya.m.ai.face.unconfirm.get", call -> CloudServer.array(faceHome(call), "aiUnconfirmed"));
        server.register("tuya.m.ai.face.unaquaintance.get", call -> CloudServer.array(faceHome(call), "aiUnconfirmed"));
        server.register("tuya.m.ai.face.aquaintance.get", call -> CloudServer.array(faceHome(call), "aiFaces"));
        server.register("tuya.m.ai.face.confirm", call -> {
            JSONObject home = faceHome(call);
            JSONArray unconfirmed = CloudServer.array(home, "aiUnconfirmed");
            JSONObject face = find(unconfirmed, call.requireString("faceId"));
            String acquaintanceId = call.postData.getString("acquaintanceId");
            if (acquaintanceId == null || acquaintanceId.isEmpty()) {
                JSONObject known = new JSONObject(face);
                known.put("name", call.requireString("name"));
                known.put("type", 0);
                CloudServer.array(home, "aiFaces").add(known);
            } else {
                find(CloudServer.array(home, "aiFaces"), acquaintanceId);
            }
            unconfirmed.remove(face);
            return Boolean.TRUE;
        });
        server.register("tuya.m.ai.face.aquaintance.rename", call -> {
            find(CloudServer.array(faceHome(call), "aiFaces"), call.requireString("faceId")).put("name", call.requireString("name"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.ai.face.aquaintance.merge", call -> {
            JSONArray faces = CloudServer.array(faceHome(call), "aiFaces");
            JSONArray ids = JSONArray.parseArray(call.requireString("faceIds"));
            for (int i = 1; i < ids.size(); i++) {
                faces.remove(find(faces, ids.getString(i)));
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.ai.face.aquaintance.delete", call -> {
            JSONArray faces = CloudServer.array(faceHome(call), "aiFaces");
            for (Object id : JSONArray.parseArray(call.requireString("faceIds"))) {
                faces.remove(find(faces, String.valueOf(id)));
            }
            return Boolean.TRUE;
        });
    }
}
