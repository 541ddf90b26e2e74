/*
 * Cloud stand-in: the scenes (rules) of a home. Scenes are kept per home in the order the app
 * sorts them; running a scene applies its device actions (dp values onto the device, or onto each
 * device of the group, group pack or area that the action names)
 * and its scene switches (ruleEnable / ruleDisable) to what the server holds. For lighting
 * projects: rules by kind (ruleGenre) in pages and folders, and the entities, functions and
 * conditions a rule can use, read from the devices the server keeps (their schema); the kinds of
 * weather condition the server offers and the cities they can be on (kept in CloudServer), also
 * where a position is (its nearest city); the default scene backgrounds and the faces, face groups
 * and strangers the home's cameras know (both kept in CloudServer, empty unless filled), and the
 * cameras that tell them apart. An area's
 * scenes (tuya.m.cl.scene.*) are kept with the rules, under their areaId. An area's groups, as
 * entities, are its group packs (with their devices' products, for their functions); the home's
 * groups are listed with its devices for an action.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class SceneHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(100);

    private SceneHandlers() {
    }

    static void register(CloudServer server) {
        registerLighting(server);
        registerAreaScenes(server);
        // The phone-call notification is a paid third-party service: no account has it here, so
        // the list of the account's services is empty and its quota and voice user are blank.
        server.register("tuya.m.third.party.info", call -> {
            call.requireUser();
            return new JSONArray();
        });
        server.register("tuya.m.mobile.voice.times.count", call -> {
            call.requireUser();
            return new JSONObject();
        });
        server.register("tuya.m.linkage.voice.config.user.query", call -> {
            call.requireUser();
            return new JSONObject();
        });
        server.register("tuya.m.ai.face.person.group.get", call -> {
            call.requireUser();
            long homeId = call.postData.getLongValue("gid");
            JSONArray groups = new JSONArray();
            for (Object group : call.server.facePersonGroups) {
                if (((JSONObject) group).getLongValue("homeId") == homeId) {
                    groups.add(group);
                }
            }
            return groups;
        });
        // The devices of the home (gid) that can tell faces apart for a face condition: its cameras.
        server.register("tuya.m.linkage.face.dev.list", call -> {
            String uid = call.requireUser().getString("uid");
            JSONObject home = call.server.homes.get(call.postData.getLongValue("gid"));
            if (home == null || !uid.equals(home.getString("ownerId"))) {
                throw new CloudServer.ApiException("HOME_NOT_EXIST", "no such home");
            }
            JSONArray devIds = new JSONArray();
            for (Object device : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                if (CameraDevice.CATEGORY.equals(((JSONObject) device).getString("category"))) {
                    devIds.add(((JSONObject) device).getString("devId"));
                }
            }
            return devIds;
        });
        server.register("tuya.m.linkage.scene.bgs", call -> {
            call.requireUser();
            return call.server.sceneBackgrounds;
        });
        server.register("tuya.m.linkage.rule.query", call -> {
            return rules(call, HomeHandlers.home(call).getLongValue("homeId"));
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
            scene.put("folderId", call.postData.getString("folderId"));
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
                run(call, scene, actions.getJSONObject(i));
            }
            return Boolean.TRUE;
        });
    }

    /** The home's rules in their order; only those of the ruleGenre asked for, when one is. */
    private static JSONArray rules(CloudServer.Call call, long homeId) {
        Integer genre = call.postData.getInteger("ruleGenre");
        JSONArray list = new JSONArray();
        for (JSONObject scene : call.server.scenes.values()) {
            if (scene.getLongValue("homeId") == homeId && (genre == null || genre == scene.getIntValue("ruleGenre"))) {
                list.add(scene);
            }
        }
        list.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
        return list;
    }

    /** The scenes of one area of a project: made, changed and read as a whole scene (ruleExpr). */
    private static void registerAreaScenes(CloudServer server) {
        server.register("tuya.m.cl.scene.list", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            String areaId = call.postData.getString("areaId");
            JSONArray list = new JSONArray();
            for (Object scene : rules(call, homeId)) {
                if (areaId != null && areaId.equals(((JSONObject) scene).getString("areaId"))) {
                    list.add(scene);
                }
            }
            return list;
        });
        server.register("tuya.m.cl.scene.get", call -> scene(call, call.requireString("id")));
        server.register("tuya.m.cl.scene.create", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject scene = JSON.parseObject(call.requireString("ruleExpr"));
            if (scene.getString("name") == null || scene.getString("name").isEmpty()) {
                throw new CloudServer.ApiException("PARAM_ILLEGAL", "missing parameter: scene name");
            }
            LightingAreaHandlers.area(call, home, scene.getLongValue("areaId"));
            String id = String.valueOf(NEXT_ID.incrementAndGet());
            scene.put("id", id);
            scene.put("ruleId", id);
            scene.put("homeId", home.getLongValue("homeId"));
            scene.put("sort", call.server.scenes.size());
            call.server.scenes.put(id, scene);
            return scene;
        });
        server.register("tuya.m.cl.scene.update", call -> {
            HomeHandlers.home(call);
            JSONObject data = JSON.parseObject(call.requireString("ruleExpr"));
            JSONObject scene = scene(call, data.getString("id"));
            for (String key : data.keySet()) {
                if (!"id".equals(key) && !"homeId".equals(key) && !"areaId".equals(key) && !"sort".equals(key)) {
                    scene.put(key, data.get(key));
                }
            }
            return scene;
        });
    }

    /** The lighting scene APIs: pages, details, folders, and what rules can act on or be triggered by. */
    private static void registerLighting(CloudServer server) {
        server.register("tuya.m.linkage.rule.query.paging", call -> {
            JSONArray all = rules(call, HomeHandlers.home(call).getLongValue("homeId"));
            String condition = call.postData.getString("condition");
            JSONArray matching = new JSONArray();
            for (Object o : all) {
                String name = ((JSONObject) o).getString("name");
                if (condition == null || condition.isEmpty() || (name != null && name.contains(condition))) {
                    matching.add(o);
                }
            }
            int pageSize = Math.max(1, call.postData.getIntValue("pageSize"));
            int from = Math.max(0, call.postData.getIntValue("pageNo") - 1) * pageSize;
            int to = Math.min(matching.size(), from + pageSize);
            JSONObject page = new JSONObject();
            page.put("total", matching.size());
            page.put("list", from < to ? new JSONArray(matching.subList(from, to)) : new JSONArray());
            page.put("end", to >= matching.size());
            return page;
        });
        server.register("tuya.m.linkage.rule.get", call -> scene(call, call.requireString("ruleId")));
        server.register("tuya.m.linkage.folder.list", call -> {
            JSONArray all = rules(call, HomeHandlers.home(call).getLongValue("homeId"));
            JSONObject folders = new JSONObject(true);
            int unassigned = 0;
            for (Object o : all) {
                String folderId = ((JSONObject) o).getString("folderId");
                if (folderId == null || folderId.isEmpty()) {
                    unassigned++;
                    continue;
                }
                JSONObject folder = folders.getJSONObject(folderId);
                if (folder == null) {
                    folder = new JSONObject();
                    folder.put("folderId", folderId);
                    folder.put("folderName", folderId);
                    folder.put("type", call.postData.getIntValue("ruleGenre"));
                    folder.put("projectId", String.valueOf(call.gid));
                    folders.put(folderId, folder);
                }
                folder.put("ruleCount", folder.getIntValue("ruleCount") + 1);
            }
            JSONObject result = new JSONObject();
            result.put("allRuleCount", all.size());
            result.put("unassignedRuleCount", unassigned);
            result.put("folderList", new JSONArray(new java.util.ArrayList<Object>(folders.values())));
            return result;
        });
        server.register("tuya.m.linkage.entity.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            long homeId = home.getLongValue("homeId");
            long areaId = call.postData.getLongValue("areaId");
            JSONArray list = new JSONArray();
            boolean groups = call.postData.getIntValue("businessType") == 3;
            // businessType 3: the area's groups (group packs), each with the products of its devices,
            // which the group's functions are then read by (tuya.m.linkage.dev.action.list)
            for (JSONObject pack : call.server.groupPacks.values()) {
                if (groups && pack.getLongValue("homeId") == homeId
                        && (areaId == 0 || LightingAreaHandlers.within(home, pack.getLongValue("areaId"), areaId))) {
                    java.util.Set<String> productIds = new java.util.LinkedHashSet<>();
                    for (Object devId : pack.getJSONArray("devIds")) {
                        JSONObject device = call.server.devices.get(String.valueOf(devId));
                        if (device != null && device.getString("productId") != null) {
                            productIds.add(device.getString("productId"));
                        }
                    }
                    JSONObject entity = new JSONObject();
                    entity.put("entityId", pack.getString("groupPackageId"));
                    entity.put("entityName", pack.getString("name"));
                    entity.put("productId", String.join(",", productIds));
                    entity.put("entityNum", pack.getJSONArray("devIds").size());
                    list.add(entity);
                }
            }
            for (JSONObject device : call.server.devices.values()) {
                if (!groups && device.getLongValue("homeId") == homeId
                        && (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId))) {
                    JSONObject entity = new JSONObject();
                    entity.put("entityId", device.getString("devId"));
                    entity.put("entityName", device.getString("name"));
                    entity.put("iconUrl", device.getString("iconUrl"));
                    entity.put("productId", device.getString("productId"));
                    entity.put("online", !Boolean.FALSE.equals(device.getBoolean("isOnline")));
                    list.add(entity);
                }
            }
            JSONObject page = new JSONObject();
            page.put("list", list);
            page.put("end", true);
            return page;
        });
        server.register("tuya.m.linkage.dev.list", call -> HomeHandlers.devices(call.server, HomeHandlers.home(call).getLongValue("homeId")));
        server.register("tuya.m.linkage.dev.group.list", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONArray devices = new JSONArray();
            JSONObject exts = new JSONObject();
            for (JSONObject device : call.server.devices.values()) {
                if (device.getLongValue("homeId") == homeId) {
                    devices.add(device);
                    JSONObject ext = new JSONObject();
                    ext.put("uiid", device.getString("uiid"));
                    exts.put(device.getString("devId"), ext);
                }
            }
            JSONArray groups = new JSONArray();
            for (JSONObject group : call.server.groups.values()) {
                if (group.getLongValue("homeId") == homeId) {
                    groups.add(group);
                }
            }
            JSONObject result = new JSONObject();
            result.put("devices", devices);
            result.put("goups", groups);
            result.put("exts", exts);
            return result;
        });
        server.register("tuya.m.linkage.condition.list", call -> {
            call.requireUser();
            boolean fahrenheit = "F".equals(call.postData.getString("tempUnit"));
            JSONArray list = new JSONArray();
            JSONObject temp = new JSONObject();
            temp.put("type", "value");
            temp.put("min", -40);
            temp.put("max", fahrenheit ? 122 : 50);
            temp.put("step", 1);
            temp.put("unit", fahrenheit ? "\u2109" : "\u2103");
            // ids of their own: a device condition's id is its data point's (1-255)
            list.add(weather(1001, "temp", "Temperature", temp, "<", "==", ">"));
            list.add(weather(1002, "humidity", "Humidity", choices("dry", "Dry", "comfort", "Comfortable", "wet", "Humid"), "=="));
            list.add(weather(1003, "condition", "Weather", choices("sunny", "Sunny", "cloudy", "Cloudy", "rainy", "Rainy",
                    "snowy", "Snowy", "polluted", "Hazy"), "=="));
            list.add(weather(1004, "sunsetrise", "Sunrise / sunset", choices("sunrise", "Sunrise", "sunset", "Sunset"), "=="));
            return list;
        });
        server.register("tuya.m.linkage.cities.list", call -> {
            JSONArray list = new JSONArray();
            for (Object city : call.server.cities) {
                if (((JSONObject) city).getString("countryCode").equalsIgnoreCase(call.postData.getString("countryCode"))) {
                    list.add(city);
                }
            }
            return list;
        });
        // By cityId, or else the city nearest to lon/lat.
        server.register("tuya.m.linkage.city.get", call -> {
            JSONObject found = null;
            double best = Double.MAX_VALUE;
            for (Object item : call.server.cities) {
                JSONObject city = (JSONObject) item;
                if (call.postData.containsKey("cityId")) {
                    if (city.getLongValue("cityId") == call.postData.getLongValue("cityId")) {
                        return city;
                    }
                    continue;
                }
                double dLon = city.getDoubleValue("lon") - call.postData.getDoubleValue("lon");
                double dLat = city.getDoubleValue("lat") - call.postData.getDoubleValue("lat");
                if (dLon * dLon + dLat * dLat < best) {
                    best = dLon * dLon + dLat * dLat;
                    found = city;
                }
            }
            if (found == null) {
                throw new CloudServer.ApiException("CITY_NOT_FOUND", "No such city");
            }
            return found;
        });
        // Where a position (lat, lon) is: the city nearest to it (tuya.m.linkage.city.get) and its
        // country; only the position when no city is kept.
        server.register("tuya.m.location.country.get", call -> {
            JSONObject body = new JSONObject();
            body.put("a", "tuya.m.linkage.city.get");
            body.put("postData", call.postData);
            JSONObject city = call.server.dispatch(body).getJSONObject("result");
            JSONObject location = new JSONObject();
            location.put("lat", call.postData.getDoubleValue("lat"));
            location.put("lon", call.postData.getDoubleValue("lon"));
            if (city != null) {
                location.put("cityId", city.getLongValue("cityId"));
                location.put("city", city.getString("city"));
                location.put("cityName", city.getString("city"));
                location.put("countryCode", city.getString("countryCode"));
            }
            return location;
        });
        // devId: a device, or products or devices comma-joined (several ticked): the functions they share.
        server.register("tuya.m.linkage.dev.action.list", call -> {
            JSONObject device = call.server.devices.get(call.requireString("devId"));
            java.util.List<JSONObject> named = named(call);
            JSONArray functions = new JSONArray();
            for (JSONObject dp : common(named)) {
                if (dp.getString("mode") == null || dp.getString("mode").contains("w")) {
                    JSONObject point = dataPoint(dp);
                    JSONObject dps = device == null ? null : device.getJSONObject("dps");
                    point.put("defaultValue", dps == null ? null : dps.get(dp.getString("id")));
                    JSONObject function = new JSONObject();
                    function.put("functionName", point.getString("name"));
                    function.put("functionType", 0);
                    function.put("dataPoints", new JSONArray(java.util.Collections.<Object>singletonList(point)));
                    function.put("productBaseInfo", LightingDeviceHandlers.base(named.get(0)));
                    function.put("productExtInfo", LightingDeviceHandlers.ext(named.get(0)));
                    functions.add(function);
                }
            }
            return functions;
        });
        server.register("tuya.m.linkage.area.action.list", call -> {
            HomeHandlers.home(call);
            JSONArray functions = new JSONArray();
            java.util.List<String> devIds = call.postData.getJSONArray("devIds").toJavaList(String.class);
            if (devIds.isEmpty()) {
                return functions;
            }
            java.util.List<JSONObject> devices = new java.util.ArrayList<>();
            for (String devId : devIds) {
                devices.add(DeviceHandlers.device(call, devId));
            }
            for (JSONObject dp : common(devices)) {
                if (dp.getString("mode") == null || dp.getString("mode").contains("w")) {
                    JSONObject point = dataPoint(dp);
                    JSONObject function = new JSONObject();
                    function.put("functionName", point.getString("name"));
                    function.put("functionType", 0);
                    function.put("dataPoints", new JSONArray(java.util.Collections.<Object>singletonList(point)));
                    functions.add(function);
                }
            }
            return functions;
        });
        server.register("tuya.m.linkage.dev.condition.list", call -> {
            JSONArray conditions = new JSONArray();
            for (JSONObject dp : common(named(call))) {
                if (dp.getString("mode") == null || dp.getString("mode").contains("r")) {
                    JSONObject point = dataPoint(dp);
                    // a condition's value schema is named as the condition list names it (TaskListBean)
                    point.put("valueSchemaBean", point.remove("valueSceheamData"));
                    point.put("id", dp.getLongValue("id"));
                    point.put("entityType", 1);
                    JSONArray operators = new JSONArray();
                    if ("value".equals(point.getString("type"))) {
                        operators.add("<");
                        operators.add("==");
                        operators.add(">");
                    } else {
                        operators.add("==");
                    }
                    point.put("operators", operators);
                    conditions.add(point);
                }
            }
            return conditions;
        });
    }

    /** A weather condition kind (entity type 3): its sub id (type), name, values and operators. */
    private static JSONObject weather(long id, String type, String name, JSONObject property, String... operators) {
        JSONObject condition = new JSONObject();
        condition.put("id", id);
        condition.put("type", type);
        condition.put("name", name);
        condition.put("entityType", 3);
        condition.put("entityName", name);
        condition.put("operators", new JSONArray(java.util.Arrays.<Object>asList((Object[]) operators)));
        condition.put("property", property);
        return condition;
    }

    /** An enum property: value, label, value, label ... */
    private static JSONObject choices(String... valueAndLabel) {
        JSONObject enums = new JSONObject(true);
        for (int i = 0; i + 1 < valueAndLabel.length; i += 2) {
            enums.put(valueAndLabel[i], valueAndLabel[i + 1]);
        }
        JSONObject property = new JSONObject();
        property.put("type", "enum");
        property.put("enums", enums);
        return property;
    }

    /** The devices that devId names, comma-joined: each a device id or a product id (a device of that product). */
    private static java.util.List<JSONObject> named(CloudServer.Call call) {
        java.util.List<JSONObject> devices = new java.util.ArrayList<>();
        for (String id : call.requireString("devId").split(",")) {
            JSONObject found = call.server.devices.get(id);
            for (JSONObject device : call.server.devices.values()) {
                found = found == null && id.equals(device.getString("productId")) ? device : found;
            }
            devices.add(found == null ? DeviceHandlers.device(call, id) : found);
        }
        return devices;
    }

    /** The schema dps that the devices share (by code). */
    private static java.util.List<JSONObject> common(java.util.List<JSONObject> devices) {
        java.util.List<JSONObject> dps = new java.util.ArrayList<>();
        for (JSONObject dp : schema(devices.get(0))) {
            boolean common = true;
            for (JSONObject device : devices) {
                boolean has = false;
                for (JSONObject other : schema(device)) {
                    has |= java.util.Objects.equals(other.getString("code"), dp.getString("code"));
                }
                common &= has;
            }
            if (common) {
                dps.add(dp);
            }
        }
        return dps;
    }

    /** The dps of a device's schema (a JSON array of {id, code, name, mode, property}), none when it has none. */
    private static java.util.List<JSONObject> schema(JSONObject device) {
        java.util.List<JSONObject> dps = new java.util.ArrayList<>();
        String schema = device.getString("schema");
        JSONArray array = schema == null || schema.isEmpty() ? new JSONArray() : JSONArray.parseArray(schema);
        for (int i = 0; i < array.size(); i++) {
            dps.add(array.getJSONObject(i));
        }
        return dps;
    }

    /** One schema dp as a scene data point with its value schema: bool and enum dps list their values (tasks). */
    private static JSONObject dataPoint(JSONObject dp) {
        JSONObject property = dp.getJSONObject("property");
        String type = property == null ? dp.getString("type") : property.getString("type");
        JSONObject point = new JSONObject();
        point.put("dpId", dp.getIntValue("id"));
        point.put("dpCode", dp.getString("code"));
        point.put("name", dp.getString("name") == null ? dp.getString("code") : dp.getString("name"));
        point.put("type", type);
        point.put("valueType", type);
        point.put("editable", true);
        // the dp's value schema, which the action screens read for every type (its unit)
        point.put("valueSceheamData", property == null ? new JSONObject() : property);
        JSONObject tasks = new JSONObject(true);
        if ("bool".equals(type)) {
            tasks.put("true", "On");
            tasks.put("false", "Off");
        } else if ("enum".equals(type) && property != null && property.getJSONArray("range") != null) {
            for (Object value : property.getJSONArray("range")) {
                tasks.put(String.valueOf(value), String.valueOf(value));
            }
        }
        point.put("tasks", tasks);
        return point;
    }

    private static void run(CloudServer.Call call, JSONObject scene, JSONObject action) {
        String executor = action.getString("actionExecutor");
        String entityId = action.getString("entityId");
        JSONObject values = action.getJSONObject("executorProperty");
        if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
            JSONObject other = call.server.scenes.get(entityId);
            if (other != null) {
                other.put("enabled", "ruleEnable".equals(executor));
            }
        } else if (values != null) {
            for (JSONObject device : targets(call, scene, executor, entityId)) {
                // issued as the device's schema names and types them: a dp by its id, or by its code
                // as the lighting and area actions write it; a bool dp chosen by its task key "true"
                JSONObject issued = schema(device).isEmpty() ? values.clone() : new JSONObject();
                for (JSONObject dp : schema(device)) {
                    Object value = values.containsKey(dp.getString("id")) ? values.get(dp.getString("id")) : values.get(dp.getString("code"));
                    if (value instanceof String && "bool".equals(dataPoint(dp).getString("type"))) {
                        value = Boolean.valueOf((String) value);
                    }
                    if (value != null) {
                        issued.put(dp.getString("id"), value);
                    }
                }
                if (!issued.isEmpty()) {
                    DeviceHandlers.dps(device).putAll(issued);
                    // the device reports what it was set to, to every session that watches it
                    MqttHandlers.pushDps(call.server, null, device, issued);
                }
            }
        }
    }

    /**
     * The devices an action names: a device (dpIssue), a group's (deviceGroupDpIssue: a group by id;
     * commerceLightDpIssue: a group pack or group, else the device the area's list named) or an
     * area's and its sub-areas' (roomDpIssue).
     */
    private static java.util.List<JSONObject> targets(CloudServer.Call call, JSONObject scene, String executor, String entityId) {
        java.util.List<JSONObject> devices = new java.util.ArrayList<>();
        JSONObject group = "commerceLightDpIssue".equals(executor) ? call.server.groupPacks.get(entityId) : null;
        if (group == null && ("deviceGroupDpIssue".equals(executor) || "commerceLightDpIssue".equals(executor))
                && entityId != null && entityId.matches("\\d+")) {
            group = call.server.groups.get(Long.parseLong(entityId));
        }
        JSONObject home = call.server.homes.get(scene.getLongValue("homeId"));
        if ("roomDpIssue".equals(executor) && home != null && entityId != null && entityId.matches("\\d+")) {
            for (Object device : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                if (LightingAreaHandlers.within(home, ((JSONObject) device).getLongValue("areaId"), Long.parseLong(entityId))) {
                    devices.add((JSONObject) device);
                }
            }
        } else if (group != null) {
            for (Object devId : group.getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null) {
                    devices.add(device);
                }
            }
        } else if (("dpIssue".equals(executor) || "commerceLightDpIssue".equals(executor))
                && entityId != null && call.server.devices.get(entityId) != null) {
            devices.add(call.server.devices.get(entityId));
        }
        return devices;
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
