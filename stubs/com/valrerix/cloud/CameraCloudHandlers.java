/*
 * Cloud stand-in: a camera's cloud storage (playback of its cloud video). The videos are the
 * camera's "cloudVideos" ({startTime, endTime in seconds, prefix, describe when the piece is an
 * event such as a motion}), which the camera stand-in or a test puts there; a piece's prefix is
 * its start time unless it names one. The key of a camera's cloud videos is made on the first
 * read and kept as its "cloudEncryptKey". The authority to play pieces is given for the pieces of
 * the asking camera only. Whether the camera has cloud storage at all is its paid service
 * "cloud_storage" (CameraHandlers' tuya.m.ipc.serve.status.get).
 * Also the records of a home's known faces: the home's "aiRecords" ({id, faceId, devId,
 * createTime in seconds, path, encryption, location}), which the camera stand-in or a test puts
 * there; a face's records come newest first, a page at a time. A virtual camera's video is the
 * stored file that its "virtualVideo" names, played with the same key.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

final class CameraCloudHandlers {
    private CameraCloudHandlers() {
    }

    /** The camera's pieces of video from start to end (seconds, both included), by start time. */
    private static List<JSONObject> pieces(JSONObject device, long start, long end) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : CloudServer.array(device, "cloudVideos")) {
            JSONObject video = (JSONObject) item;
            long videoStart = video.getLongValue("startTime");
            if (videoStart >= start && videoStart <= end) {
                list.add(video);
            }
        }
        list.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
        return list;
    }

    private static int prefix(JSONObject video) {
        return video.containsKey("prefix") ? video.getIntValue("prefix") : video.getIntValue("startTime");
    }

    private static JSONObject piece(JSONObject video) {
        JSONObject piece = new JSONObject();
        piece.put("startTime", video.getIntValue("startTime"));
        piece.put("endTime", video.getIntValue("endTime"));
        piece.put("prefix", prefix(video));
        return piece;
    }

    static void register(CloudServer server) {
        server.register("tuya.m.ai.face.record.by.id.query", call -> {
            String faceId = call.requireString("faceId");
            List<JSONObject> records = new ArrayList<>();
            for (Object item : CloudServer.array(CameraHandlers.faceHome(call), "aiRecords")) {
                if (faceId.equals(((JSONObject) item).getString("faceId"))) {
                    records.add((JSONObject) item);
                }
            }
            records.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            int offset = Math.min(call.postData.getIntValue("offset"), records.size());
            int end = Math.min(records.size(), offset + call.postData.getIntValue("limit"));
            JSONObject page = new JSONObject();
            page.put("totalCount", records.size());
            page.put("datas", new JSONArray(new ArrayList<>(records.subList(offset, end))));
            return page;
        });
        server.register("tuya.m.ai.face.record.by.id.delete", call -> {
            // the ids as the app sends them: "[id,id]"
            List<String> ids = new ArrayList<>();
            for (String id : call.requireString("recordIds").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                ids.add(id);
            }
            CloudServer.array(CameraHandlers.faceHome(call), "aiRecords").removeIf(item -> ids.contains(((JSONObject) item).getString("id")));
            return Boolean.TRUE;
        });
        server.register("tuya.m.ipc.cloud.storage.days", call -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String zone = call.requireString("timeGT");
            format.setTimeZone(TimeZone.getTimeZone(zone.startsWith("GMT") ? zone : "GMT" + zone));
            Map<String, Integer> counts = new TreeMap<>();
            for (JSONObject video : pieces(DeviceHandlers.device(call), Long.MIN_VALUE, Long.MAX_VALUE)) {
                counts.merge(format.format(new Date(video.getLongValue("startTime") * 1000)), 1, Integer::sum);
            }
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> day : counts.entrySet()) {
                JSONObject bean = new JSONObject();
                bean.put("uploadDay", day.getKey());
                bean.put("count", day.getValue());
                days.add(bean);
            }
            return days;
        });
        server.register("tuya.m.ipc.cloud.storage.secret.get", call -> {
            JSONObject device = DeviceHandlers.device(call);
            if (device.getString("cloudEncryptKey") == null) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                StringBuilder hex = new StringBuilder();
                for (byte b : key) {
                    hex.append(String.format("%02x", b));
                }
                device.put("cloudEncryptKey", hex.toString());
            }
            JSONObject secret = new JSONObject();
            secret.put("encryptKey", device.getString("cloudEncryptKey"));
            return secret;
        });
        // A virtual camera plays its stored video ("virtualVideo", a file name) with its cloud key.
        server.register("tuya.m.ipc.virtual.video.get", call -> {
            JSONObject device = DeviceHandlers.device(call);
            String video = device.getString("virtualVideo");
            if (video == null || !call.server.files.containsKey(video)) {
                throw new CloudServer.ApiException("VIDEO_NOT_EXIST", "the camera has no video");
            }
            JSONObject body = new JSONObject();
            body.put("a", "tuya.m.ipc.cloud.storage.secret.get");
            body.put("sid", call.sid);
            body.put("postData", call.postData);
            JSONObject answer = new JSONObject();
            answer.put("url", call.server.fileUrl(video));
            answer.put("secretKey", call.server.dispatch(body).getJSONObject("result").getString("encryptKey"));
            return answer;
        });
        server.register("tuya.m.ipc.cloud.storage.timeline", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject video : pieces(DeviceHandlers.device(call), Long.parseLong(call.requireString("startTime")),
                    Long.parseLong(call.requireString("endTime")))) {
                list.add(piece(video));
            }
            return list;
        });
        server.register("tuya.m.ipc.cloud.storage.events", call -> {
            JSONArray events = new JSONArray();
            for (JSONObject video : pieces(DeviceHandlers.device(call), Long.parseLong(call.requireString("startTime")),
                    Long.parseLong(call.requireString("endTime")))) {
                if (video.getString("describe") != null) {
                    JSONObject event = piece(video);
                    event.put("describe", video.getString("describe"));
                    events.add(event);
                }
            }
            int offset = call.postData.getIntValue("offset");
            int limit = call.postData.getIntValue("limit");
            JSONObject page = new JSONObject();
            page.put("totalCount", events.size());
            int end = limit < 0 ? events.size() : Math.min(events.size(), offset + limit);
            page.put("datas", new JSONArray(new ArrayList<>(events.subList(Math.min(offset, end), end))));
            return page;
        });
        server.register("tuya.m.ipc.cloud.storage.media.tags", call -> {
            JSONArray prefixs = JSONArray.parseArray(call.requireString("prefixs"));
            JSONArray tags = new JSONArray();
            for (JSONObject video : pieces(DeviceHandlers.device(call), Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (prefixs.contains(prefix(video))) {
                    tags.add(piece(video));
                }
            }
            return tags;
        });
        server.register("tuya.m.ipc.cloud.storage.authority.get", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject asked = JSONObject.parseObject(call.requireString("data"));
            if (!device.getString("devId").equals(asked.getString("devId"))) {
                throw new CloudServer.ApiException("PERMISSION_DENIED", "the pieces are not this camera's");
            }
            JSONArray granted = new JSONArray();
            for (JSONObject video : pieces(device, Long.MIN_VALUE, Long.MAX_VALUE)) {
                if (asked.getJSONArray("prefixs").contains(prefix(video))) {
                    granted.add(prefix(video));
                }
            }
            JSONObject authority = new JSONObject();
            authority.put("devId", device.getString("devId"));
            authority.put("prefixs", granted);
            return authority;
        });
        server.register("tuya.m.ipc.cloud.storage.delete", call -> {
            JSONObject device = DeviceHandlers.device(call);
            long start = call.postData.getLongValue("startTime");
            long end = call.postData.getLongValue("endTime");
            JSONArray videos = CloudServer.array(device, "cloudVideos");
            int before = videos.size();
            videos.removeIf(item -> {
                long videoStart = ((JSONObject) item).getLongValue("startTime");
                return videoStart >= start && videoStart < end;
            });
            JSONObject result = new JSONObject();
            result.put("deleted", before - videos.size());
            return result;
        });
    }
}
