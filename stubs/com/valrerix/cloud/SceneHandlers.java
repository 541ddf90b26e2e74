/*
 * Cloud stand-in: the scenes (rules) of a home. Scenes are kept per home in the order the app
 * sorts them; running a scene applies its device actions (dpIssue: dp values onto the device)
 * and its scene switches (ruleEnable / ruleDisable) to what the server holds.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class SceneHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(100);

    private SceneHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.linkage.rule.query", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONArray list = new JSONArray();
            for (JSONObject scene : call.server.scenes.values()) {
                if (scene.getLongValue("homeId") == homeId) {
                    list.add(scene);
                }
            }
            list.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
            return list;
        });
        server.register("tuya.m.linkage.rule.add", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONObject scene = sceneData(call);
            String id = String.valueOf(NEXT_ID.incrementAndGet());
            scene.put("id", id);
            scene.put("ruleId", id);
            scene.put("homeId", homeId);
            scene.put("ruleGenre", call.postData.getIntValue("ruleGenre"));
            scene.put("entityId", call.postData.getString("entityId"));
            if (!scene.containsKey("enabled")) {
                scene.put("enabled", true);
            }
            scene.put("sort", call.server.scenes.size());
            call.server.scenes.put(id, scene);
            return scene;
        });
        server.register("tuya.m.linkage.rule.update", call -> {
            HomeHandlers.home(call);
            JSONObject data = sceneData(call);
            JSONObject scene = scene(call, data.getString("id"));
            for (String key : data.keySet()) {
                if (!"id".equals(key) && !"homeId".equals(key) && !"ruleGenre".equals(key) && !"sort".equals(key)) {
                    scene.put(key, data.get(key));
                }
            }
            return scene;
        });
        server.register("tuya.m.linkage.rule.sort", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            String[] ids = call.requireString("ruleIds").split(",");
            for (int i = 0; i < ids.length; i++) {
                JSONObject scene = scene(call, ids[i].trim());
                if (scene.getLongValue("homeId") != homeId) {
                    throw new CloudServer.ApiException("SCENE_NOT_EXIST", "scene not in this home: " + ids[i]);
                }
                scene.put("sort", i);
            }
            return Boolean.TRUE;
        });
        server.register("tuya.m.linkage.rule.remove", call -> {
            JSONObject scene = scene(call, call.requireString("ruleId"));
            call.server.scenes.remove(scene.getString("id"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.linkage.rule.enable", call -> {
            scene(call, call.requireString("ruleId")).put("enabled", true);
            return Boolean.TRUE;
        });
        server.register("tuya.m.linkage.rule.disable", call -> {
            scene(call, call.requireString("ruleId")).put("enabled", false);
            return Boolean.TRUE;
        });
        server.register("tuya.m.linkage.rule.trigger", call -> {
            JSONObject scene = scene(call, call.requireString("ruleId"));
            JSONArray actions = scene.getJSONArray("actions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                run(call, actions.getJSONObject(i));
            }
            return Boolean.TRUE;
        });
    }

    private static void run(CloudServer.Call call, JSONObject action) {
        String executor = action.getString("actionExecutor");
        String entityId = action.getString("entityId");
        if ("dpIssue".equals(executor)) {
            JSONObject device = call.server.devices.get(entityId);
            JSONObject values = action.getJSONObject("executorProperty");
            if (device != null && values != null) {
                JSONObject dps = device.getJSONObject("dps");
                if (dps == null) {
                    dps = new JSONObject();
                    device.put("dps", dps);
                }
                dps.putAll(values);
            }
        } else if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
            JSONObject other = call.server.scenes.get(entityId);
            if (other != null) {
                other.put("enabled", "ruleEnable".equals(executor));
            }
        }
    }

    private static JSONObject sceneData(CloudServer.Call call) {
        JSONObject scene = call.postData.getJSONObject("scene");
        if (scene == null || scene.getString("name") == null || scene.getString("name").isEmpty()) {
            throw new CloudServer.ApiException("PARAM_ILLEGAL", "missing parameter: scene name");
        }
        return scene;
    }

    /** A scene of one of the session user's homes. */
    private static JSONObject scene(CloudServer.Call call, String id) {
        String uid = call.requireUser().getString("uid");
        JSONObject scene = id == null ? null : call.server.scenes.get(id);
        JSONObject home = scene == null ? null : call.server.homes.get(scene.getLongValue("homeId"));
        if (home == null || !uid.equals(home.getString("ownerId"))) {
            throw new CloudServer.ApiException("SCENE_NOT_EXIST", "no such scene: " + id);
        }
        return scene;
    }
}
