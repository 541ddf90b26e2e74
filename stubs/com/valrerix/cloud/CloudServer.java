/*
 * Stand-in for the cloud server that the app talks to (the HTTP API called through Business by API
 * name). A small HTTP server on 127.0.0.1: each request is a JSON body {a, v, sid, gid, countryCode,
 * postData}; it is dispatched by API name to a handler that works on the in-memory store of what the
 * app created or changed. The answer is {success, result, t} or {success:false, errorCode, errorMsg}.
 * Parts add their handlers with register(). Start: java com.valrerix.cloud.CloudServer [port].
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.valrerix.ble.EcKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class CloudServer {
    /** The port that the app's settings asset (userRegion.json) names. */
    public static final int DEFAULT_PORT = 18380;

    /** One API. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A failed call, answered with its code and message. */
    public static final class ApiException extends RuntimeException {
        final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One incoming request. */
    public static final class Call {
        public final String api;
        public final String sid;
        public final long gid;
        public final JSONObject postData;
        public final CloudServer server;

        Call(CloudServer server, JSONObject body) {
            this.server = server;
            api = body.getString("a");
            sid = body.getString("sid");
            gid = body.getLongValue("gid");
            JSONObject data = body.getJSONObject("postData");
            postData = data == null ? new JSONObject() : data;
        }

        /** The user of the session, or a session error. */
        public JSONObject requireUser() {
            String uid = sid == null ? null : server.sessions.get(sid);
            JSONObject user = uid == null ? null : server.usersByUid.get(uid);
            if (user == null) {
                throw new ApiException("USER_SESSION_INVALID", "session invalid, log in again");
            }
            return user;
        }

        public String requireString(String key) {
            String value = postData.getString(key);
            if (value == null || value.isEmpty()) {
                throw new ApiException("PARAM_ILLEGAL", "missing parameter: " + key);
            }
            return value;
        }
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Accounts by uid, their uid by user name, and session id to uid. */
    public final Map<String, JSONObject> usersByUid = new ConcurrentHashMap<>();
    final Map<String, String> uidByName = new ConcurrentHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The last verification code sent to each account name. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Login codes shown by apps waiting to log in: their app name and, once approved, the user. */
    final Map<String, JSONObject> qrTokens = new ConcurrentHashMap<>();
    /** Notices every user has to confirm, oldest first; "confirmedBy" lists who did. */
    public final List<JSONObject> notices = new CopyOnWriteArrayList<>();
    /** User properties every user is asked to authorise after login: code, name; "authorizedBy" lists who did. Empty unless filled. */
    public final List<JSONObject> privacyProperties = new CopyOnWriteArrayList<>();
    /** Devices by devId, as the parts that pair or change them store them. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** Bluetooth devices as the factory made them, by uuid: authKey, cloudAuthKey, random, productId, name. */
    public final Map<String, JSONObject> bleDevices = new ConcurrentHashMap<>();
    /** The certificate authority of V4 Bluetooth devices (a factory certifies a device with it), and the cloud's own key it certified. */
    public final KeyPair bleCa = EcKeys.keyPair();
    final KeyPair bleServer = EcKeys.keyPair();
    /** Matter products by "vendorId:productId" (productId, accessType); the DP engine's files by product id. */
    public final Map<String, JSONObject> matterProducts = new ConcurrentHashMap<>();
    public final Map<String, String> matterDpConfigs = new ConcurrentHashMap<>();
    /** Homes (projects) by homeId. */
    public final Map<Long, JSONObject> homes = new ConcurrentHashMap<>();
    /** Device and group timers by id. */
    public final Map<Long, JSONObject> timers = new ConcurrentHashMap<>();
    /** Scenes (rules) by id. */
    final Map<String, JSONObject> scenes = new ConcurrentHashMap<>();
    /** Groups by id. */
    public final Map<Long, JSONObject> groups = new ConcurrentHashMap<>();
    /** Device shares (relations) by id. */
    final Map<Long, JSONObject> shares = new ConcurrentHashMap<>();
    /** The app's business domains: business code to {key: address}. */
    public final JSONObject bizDomains = new JSONObject(new ConcurrentHashMap<>());
    /** The push channel: each session's messages not yet fetched. */
    final Map<String, java.util.concurrent.BlockingQueue<JSONObject>> mqttQueues = new ConcurrentHashMap<>();
    /** String packages published for the app, by language: {fileUrl, languageBucket}. */
    public final Map<String, JSONObject> stringPackages = new ConcurrentHashMap<>();
    /** The lighting project types offered: projectType, name, area levels, input rules; the app's own from the start. */
    public final JSONArray projectConfigs = new JSONArray();
    /** The data point rules: a standard code (switch_led, bright_value, ...) to the product codes taken as it; empty unless filled. */
    public final JSONObject dpRules = new JSONObject(new ConcurrentHashMap<>());
    /** Results of the lighting device tasks (moves into areas and group packs) by taskId. */
    final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    /** Lighting group packs by groupPackageId. */
    final Map<String, JSONObject> groupPacks = new ConcurrentHashMap<>();
    /** System alarms raised by the projects' devices. */
    public final JSONArray sysAlarms = new JSONArray();
    /** Energy read by the devices' meters: {devId, time (ms), kwh}. */
    public final JSONArray energyReadings = new JSONArray();
    /** The fault types a repair ticket can name: {code, value}. */
    public final JSONArray repairFaultTypes = new JSONArray();
    /** The paid plan of an account by uid; only tests set one (lighting part). */
    public final Map<String, JSONObject> combos = new ConcurrentHashMap<>();
    /**
     * The products offered for pairing, empty unless filled: "categories" (first
     * levels, each with its "level2List" of groups holding "level3Items"), "gateways", "leadTips",
     * "searchMultiLang" and "qrcodes" (scanned code to its action).
     */
    public final JSONObject activatorCatalog = new JSONObject(new ConcurrentHashMap<>());
    /** Pairing failure reports, as the app sent them. */
    public final JSONArray feedbacks = new JSONArray();
    /** Analytics events uploaded by the app, in the order they came. */
    public final List<Object> statEvents = new CopyOnWriteArrayList<>();
    /** The default scene backgrounds (image addresses) the server offers: empty unless filled. */
    public final JSONArray sceneBackgrounds = new JSONArray();
    /** Published panel files by "uiId_uiVersion": {files: {path: text}, split}. */
    public final Map<String, JSONObject> panelUis = new ConcurrentHashMap<>();
    /** Published panel texts by product id: {lang: {language: {key: text}}}. */
    public final Map<String, JSONObject> panelTexts = new ConcurrentHashMap<>();
    /** Faces, face groups and strangers (id, name, type FACE/GROUP/STRANGER) by homeId: empty unless filled. */
    public final JSONArray facePersonGroups = new JSONArray();
    /** Cities for weather conditions: cityId, city, province, area, pinyin, countryCode, lon, lat. */
    public final JSONArray cities = new JSONArray();
    /** The mall site offered to the app's users: homeUrl, userCenterUrl; empty unless filled (no mall). */
    public final JSONObject mallSite = new JSONObject(new ConcurrentHashMap<>());
    /** Multi-control switch groups by id. */
    final Map<Long, JSONObject> multiControlGroups = new ConcurrentHashMap<>();
    /** The web container's whitelist: whiteList and loginList, lists of hosts; whiteList holds this server's host (set at start). */
    public final JSONObject webWhiteList = new JSONObject(new ConcurrentHashMap<>());
    /** The app's latest release offered for upgrade: version, url, desc; empty unless filled. */
    public final JSONObject appRelease = new JSONObject(new ConcurrentHashMap<>());
    /** Debug string packages (addresses of tar files) by language bucket: empty unless filled. */
    public final Map<String, String> debugStringPackages = new ConcurrentHashMap<>();
    /** The keep-alive guide page of each phone brand (upper case); empty unless filled. */
    public final Map<String, String> keepAliveGuides = new ConcurrentHashMap<>();
    /**
     * The app build's common settings: the addresses of the Wi-Fi help, privacy policy and service
     * agreement pages that this server serves (set at start), others (migration_help_url, ...) unless filled.
     */
    public final JSONObject appBuildCommon = new JSONObject(new ConcurrentHashMap<>());
    private static final Map<String, String> PAGES = Map.of("router_help", "Router help", "privacy", "Privacy policy",
            "service_url", "Service agreement", "plan", "Plan");
    /** Files put to the storage address that FileHandlers signs (or handed out for download), by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public CloudServer() {
        UserHandlers.register(this);
        DeviceHandlers.register(this);
        HomeHandlers.register(this);
        TimerHandlers.register(this);
        SceneHandlers.register(this);
        GroupHandlers.register(this);
        OtaHandlers.register(this);
        RoomMemberHandlers.register(this);
        ShareHandlers.register(this);
        MeshHandlers.register(this);
        ActivatorHandlers.register(this);
        BeaconHandlers.register(this);
        BleHandlers.register(this);
        MatterHandlers.register(this);
        MqttHandlers.register(this);
        MessageHandlers.register(this);
        LightingUserHandlers.register(this);
        PanelHandlers.register(this);
        StringHandlers.register(this);
        LightingProjectHandlers.register(this);
        ActivatorGuideHandlers.register(this);
        PanelUiHandlers.register(this);
        LightingAreaHandlers.register(this);
        LightingDeviceHandlers.register(this);
        LightingGroupPackHandlers.register(this);
        EnergyHandlers.register(this);
        RepairHandlers.register(this);
        ComboHandlers.register(this);
        SysAlarmHandlers.register(this);
        PersonalHandlers.register(this);
        MigrationHandlers.register(this);
        MessageCenterHandlers.register(this);
        MallHandlers.register(this);
        CameraHandlers.register(this);
        CameraSettingHandlers.register(this);
        CameraCloudHandlers.register(this);
        MultiControlHandlers.register(this);
        FileHandlers.register(this);
        HybridHandlers.register(this);
        PhotoHandlers.register(this);
        StatHandlers.register(this);
    }

    public void register(String api, Handler handler) {
        handlers.put(api, handler);
    }

    /** The object kept under key in parent, made empty when there is none yet. */
    static JSONObject object(JSONObject parent, String key) {
        JSONObject child = parent.getJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }

    /** The list kept under key in parent, made empty when there is none yet. */
    static JSONArray array(JSONObject parent, String key) {
        JSONArray child = parent.getJSONArray(key);
        if (child == null) {
            child = new JSONArray();
            parent.put(key, child);
        }
        return child;
    }

    /** Listens on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", FileHandlers.storage(this));
        http.createContext("/pages/", this::page);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        for (String name : PAGES.keySet()) {
            appBuildCommon.put(name, pageUrl(name));
        }
        array(webWhiteList, "whiteList").add("127.0.0.1");
        LightingProjectHandlers.offerProjectTypes(this);
        return http.getAddress().getPort();
    }

    /** The address of a plain page that this server serves. */
    String pageUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/pages/" + name;
    }

    /** The plain page of each build config address (and of the plan): its title only. */
    private void page(HttpExchange exchange) throws IOException {
        String title = PAGES.get(exchange.getRequestURI().getPath().substring("/pages/".length()));
        byte[] out = ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(title == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The API address for the app's settings. */
    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.json";
    }

    /** The address that a stored file is put to and read from. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    /** Answers one body; also the entry for in-process use. */
    public JSONObject dispatch(JSONObject body) {
        JSONObject answer = new JSONObject();
        answer.put("t", System.currentTimeMillis());
        Call call = new Call(this, body);
        Handler handler = call.api == null ? null : handlers.get(call.api);
        try {
            if (handler == null) {
                throw new ApiException("API_NOT_FOUND", "unknown api: " + call.api);
            }
            Object result = handler.handle(call);
            answer.put("success", true);
            answer.put("status", "ok");
            answer.put("result", result);
        } catch (ApiException e) {
            answer.put("success", false);
            answer.put("status", "error");
            answer.put("errorCode", e.code);
            answer.put("errorMsg", e.getMessage());
        }
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            JSONObject body = JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            out = (body == null ? new JSONObject() : dispatch(body)).toJSONString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = new CloudServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("cloud stand-in on http://127.0.0.1:" + port + "/api.json");
    }
}
