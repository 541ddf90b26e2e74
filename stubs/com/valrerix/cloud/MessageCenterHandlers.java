/*
 * Cloud stand-in: the account's message centre. The messages are kept on the user ("messages":
 * id, msgSrcId, msgType 1 alarm / 2 family / 3 notice, time in seconds, texts, hasNotRead); the
 * cloud's own events put them there. A list answers newest first and marks what it hands out read;
 * the alarm list holds the newest message of each source, the source list all of that source.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the message centre from the caller's "messages" array, which ofType filters by msgType;
 * through it every handler needs a logged-in user. list sorts newest first. Without "limit" it
 * returns the whole kind and leaves the unread flags as they are. With a limit it pages one
 * source's rows, or for alarms (type 1) one clone per source that is unread if any message of that
 * source is, and it marks the paged rows read except in that alarm grouping. remove treats row
 * types 4 and 5 as alarms and needs an id or source id; read.batch with no ids marks the whole
 * kind read.
 */
final class MessageCenterHandlers {
    private MessageCenterHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.msg.list", MessageCenterHandlers::list);
        server.register("tuya.m.msg.new", call -> {
            JSONObject flags = new JSONObject();
            flags.put("alarm", hasNew(call, 1));
            flags.put("family", hasNew(call, 2));
            flags.put("notification", hasNew(call, 3));
            return flags;
        });
        server.register("tuya.m.user.msg.new", call -> hasNew(call, 3));
        server.register("tuya.m.msg.read.batch", call -> {
            Set<String> ids = split(call.postData.getString("ids"));
            for (JSONObject message : ofType(call, call.postData.getIntValue("msgType"))) {
                if (ids.isEmpty() || ids.contains(message.getString("id"))) {
                    message.put("hasNotRead", false);
                }
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.msg.read.all", call -> {
            for (JSONObject message : ofType(call, call.postData.getIntValue("msgType"))) {
                message.put("hasNotRead", false);
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.msg.remove", call -> {
            Set<String> ids = split(call.postData.getString("ids"));
            Set<String> srcIds = split(call.postData.getString("msgSrcIds"));
            if (ids.isEmpty() && srcIds.isEmpty()) {
                throw new CloudServer.ApiException("PARAM_ILLEGAL", "no messages named");
            }
            // The app sends its row type: 5 for an alarm source row, 4 for an alarm record.
            int type = call.postData.getIntValue("msgType");
            List<JSONObject> gone = new ArrayList<>();
            for (JSONObject message : ofType(call, type == 4 || type == 5 ? 1 : type)) {
                if (ids.contains(message.getString("id")) || srcIds.contains(message.getString("msgSrcId"))) {
                    gone.add(message);
                }
            }
            return messages(call).removeAll(gone);
        });
    }

    /** A page ("offset", "limit") of a kind, or of one source ("msgSrcId"); without a limit, all. */
    private static Object list(CloudServer.Call call) {
        List<JSONObject> found = ofType(call, call.postData.getIntValue("msgType"));
        found.sort(Comparator.comparingLong((JSONObject message) -> message.getLongValue("time")).reversed());
        if (!call.postData.containsKey("limit")) {
            return new JSONArray(new ArrayList<>(found));
        }
        String srcId = call.postData.getString("msgSrcId");
        List<JSONObject> rows = new ArrayList<>();
        if (srcId != null) {
            for (JSONObject message : found) {
                if (srcId.equals(message.getString("msgSrcId"))) {
                    rows.add(message);
                }
            }
        } else if (call.postData.getIntValue("msgType") == 1) {
            Map<String, JSONObject> newest = new LinkedHashMap<>();
            for (JSONObject message : found) {
                JSONObject group = newest.get(message.getString("msgSrcId"));
                if (group == null) {
                    newest.put(message.getString("msgSrcId"), message.clone());
                } else if (message.getBooleanValue("hasNotRead")) {
                    group.put("hasNotRead", true);
                }
            }
            rows.addAll(newest.values());
        } else {
            rows = found;
        }
        int offset = Math.max(0, call.postData.getIntValue("offset"));
        int end = Math.min(rows.size(), offset + call.postData.getIntValue("limit"));
        JSONArray datas = new JSONArray();
        for (int i = offset; i < end; i++) {
            datas.add(rows.get(i).clone());
            if (srcId != null || call.postData.getIntValue("msgType") != 1) {
                rows.get(i).put("hasNotRead", false);
            }
        }
        JSONObject page = new JSONObject();
        page.put("totalCount", rows.size());
        page.put("datas", datas);
        return page;
    }

    private static boolean hasNew(CloudServer.Call call, int type) {
        for (JSONObject message : ofType(call, type)) {
            if (message.getBooleanValue("hasNotRead")) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray messages(CloudServer.Call call) {
        return CloudServer.array(call.requireUser(), "messages");
    }

    private static List<JSONObject> ofType(CloudServer.Call call, int type) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : messages(call)) {
            if (((JSONObject) item).getIntValue("msgType") == type) {
                found.add((JSONObject) item);
            }
        }
        return found;
    }

    private static Set<String> split(String list) {
        Set<String> ids = new HashSet<>();
        if (list != null && !list.isEmpty()) {
            ids.addAll(Arrays.asList(list.split(",")));
        }
        return ids;
    }
}
