/*
 * Cloud stand-in: a device's album (encrypted photos and videos that a panel uploads).
 * tuya.m.photo.file.path signs a file: the address to put it to and, as headers, its cloud key
 * and a fresh local key that the app encrypts it with; tuya.m.photo.file.add saves a put image
 * (or, from version 3.0, a video with its cover image) to the device's album and answers its id.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

final class PhotoHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private PhotoHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.photo.file.path", call -> {
            JSONObject device = DeviceHandlers.device(call);
            String cloudKey = "album/" + device.getString("devId") + "/" + NEXT_ID.getAndIncrement() + "-" + call.requireString("fileName");
            JSONObject headers = new JSONObject();
            headers.put("cloudKey", cloudKey);
            headers.put("localKey", key());
            headers.put("Content-Type", call.requireString("contentType"));
            JSONObject sign = new JSONObject();
            sign.put("url", call.server.fileUrl(cloudKey));
            sign.put("headers", headers);
            return sign;
        });
        server.register("tuya.m.photo.file.add", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject entry = new JSONObject();
            entry.put("title", call.postData.getString("title"));
            if (call.postData.containsKey("video")) {
                JSONObject image = JSON.parseObject(call.requireString("image"));
                JSONObject video = JSON.parseObject(call.requireString("video"));
                put(call, image.getString("cloudKey"));
                put(call, video.getString("cloudKey"));
                entry.put("image", image);
                entry.put("video", video);
            } else {
                entry.put("cloudKey", put(call, call.requireString("cloudKey")));
                entry.put("localKey", call.requireString("localKey"));
                entry.put("size", call.postData.getLongValue("size"));
            }
            long fileId = NEXT_ID.getAndIncrement();
            entry.put("fileId", fileId);
            CloudServer.array(device, "album").add(entry);
            return String.valueOf(fileId);
        });
    }

    /** A saved file must have been put first. */
    private static String put(CloudServer.Call call, String cloudKey) {
        if (cloudKey == null || !call.server.files.containsKey(cloudKey)) {
            throw new CloudServer.ApiException("FILE_NOT_UPLOADED", "no file was put for " + cloudKey);
        }
        return cloudKey;
    }

    private static String key() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return key.toString();
    }
}
