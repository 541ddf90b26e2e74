/*
 * Cloud stand-in: Matter. The factory's Matter products are in matterProducts by
 * "vendorId:productId" (the product that the app knows the device as, its access type: 1 the
 * platform's own Matter, 2 another maker's, and its productBean with the data point schema). A home's fabric is made on its first certificate
 * request (thing.m.matter.icac.issue): a fabric id, a node id for each user's phone, and root and
 * intermediate certificates of random bytes (the cloud's certificate authority is not rebuilt);
 * a phone reaching a device of another home's fabric gets a node and certificate chain of it.
 * Node ids for devices are allotted in the home's fabric (thing.m.matter.node.alloc, answered as a
 * JSON string); a third party's device is made in the home when the app activates it, with its
 * node; each device's access control subjects (the home's phones) are synced and reported; the DP
 * engine's conversion file of a product (matterDpConfigs: its JSON) is served as a stored file.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

final class MatterHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MatterHandlers() {
    }

    static void register(CloudServer server) {
        server.register("thing.m.matter.product.info.check", call -> {
            call.requireUser();
            JSONObject product = call.server.matterProducts.get(call.postData.getString("vid") + ":" + call.postData.getString("pid"));
            if (product == null) {
                throw new CloudServer.ApiException("MATTER_PRODUCT_NOT_EXIST", "not a Matter product of this platform");
            }
            return product;
        });
        server.register("thing.m.matter.icac.issue", call -> {
            String uid = call.requireUser().getString("uid");
            call.requireString("pubKey");
            JSONObject fabric = fabric(call);
            JSONObject answer = new JSONObject();
            answer.put("fabricId", fabric.getLongValue("fabricId"));
            answer.put("nodeId", controllerNode(fabric, uid));
            answer.put("rcac", fabric.getString("rcac"));
            answer.put("icac", fabric.getString("icac"));
            return answer;
        });
        // The chain that reaches a device on its home's fabric (one shared with the user, say): the
        // user's phone as a node of that fabric, with an operational certificate for its public key.
        server.register("thing.m.matter.noc.issue", call -> {
            String uid = call.requireUser().getString("uid");
            call.requireString("pubKey");
            JSONObject home = call.server.homes.get(DeviceHandlers.device(call).getLongValue("homeId"));
            JSONObject fabric = home == null ? null : home.getJSONObject("matterFabric");
            if (fabric == null) {
                throw new CloudServer.ApiException("MATTER_FABRIC_NOT_EXIST", "the device is on no fabric");
            }
            JSONObject chain = new JSONObject();
            chain.put("fabricId", fabric.getLongValue("fabricId"));
            chain.put("nodeId", controllerNode(fabric, uid));
            chain.put("rcac", fabric.getString("rcac"));
            chain.put("icac", fabric.getString("icac"));
            chain.put("noc", certificate());
            return chain;
        });
        server.register("thing.m.matter.node.alloc", call -> {
            JSONObject fabric = fabric(call);
            long nodeId = fabric.getLongValue("nextNodeId");
            fabric.put("nextNodeId", nodeId + 1);
            JSONObject answer = new JSONObject();
            answer.put("nodeId", String.valueOf(nodeId));
            return answer.toJSONString();
        });
        server.register("thing.m.matter.third.device.active", call -> {
            String uid = call.requireUser().getString("uid");
            JSONObject home = HomeHandlers.home(call);
            JSONObject fabric = fabric(call);
            JSONObject device = new JSONObject();
            device.put("devId", "vdevm" + Long.toHexString(RANDOM.nextLong() & 0xFFFFFFFFFFL));
            device.put("name", "Matter " + call.requireString("matterPid"));
            device.put("productId", call.requireString("productId"));
            for (JSONObject product : call.server.matterProducts.values()) {
                if (device.getString("productId").equals(product.getString("productId"))) {
                    device.put("productBean", product.getJSONObject("productBean"));
                }
            }
            device.put("homeId", home.getLongValue("homeId"));
            device.put("uid", uid);
            device.put("accessType", 2);
            device.put("isOnline", true);
            device.put("nodeId", call.requireString("nodeId"));
            device.put("matterFabricId", fabric.getLongValue("fabricId"));
            device.put("aclSubjects", new JSONArray());
            device.put("dps", new JSONObject());
            call.server.devices.put(device.getString("devId"), device);
            JSONObject answer = new JSONObject();
            answer.put("devId", device.getString("devId"));
            answer.put("name", device.getString("name"));
            return answer;
        });
        server.register("thing.m.matter.device.node.batch.get", call -> {
            call.requireUser();
            JSONArray nodes = new JSONArray();
            for (Object devId : call.postData.getJSONArray("devIds")) {
                JSONObject device = call.server.devices.get(String.valueOf(devId));
                if (device != null && device.containsKey("matterFabricId")) {
                    JSONObject node = new JSONObject();
                    node.put("devId", device.getString("devId"));
                    node.put("fabricId", device.getLongValue("matterFabricId"));
                    node.put("nodeId", device.getLongValue("nodeId"));
                    node.put("control", true);
                    nodes.add(node);
                }
            }
            return nodes;
        });
        // the node ids that may control the device: the phones of the device's home
        server.register("thing.m.device.matter.acl.sync", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONObject home = call.server.homes.get(device.getLongValue("homeId"));
            JSONArray subjects = new JSONArray();
            if (home != null && home.getJSONObject("matterFabric") != null) {
                subjects.addAll(home.getJSONObject("matterFabric").getJSONObject("controllers").values());
            }
            return subjects;
        });
        server.register("thing.m.device.matter.acl.report", call -> {
            JSONObject device = DeviceHandlers.device(call);
            JSONArray subjects = call.postData.getJSONArray("subjects");
            if (call.postData.getIntValue("ack") != 1) {
                subjects.addAll(0, device.getJSONArray("aclSubjects"));
            }
            device.put("aclSubjects", subjects);
            return Boolean.TRUE;
        });
        server.register("thing.m.matter.dp.convert.config", call -> {
            call.requireUser();
            String productId = call.requireString("productId");
            String config = call.server.matterDpConfigs.get(productId);
            JSONArray files = new JSONArray();
            if (config != null) {
                byte[] content = config.getBytes(StandardCharsets.UTF_8);
                String name = productId + "_1.0.json";
                call.server.files.put(name, content);
                JSONObject file = new JSONObject();
                file.put("name", name);
                file.put("url", call.server.fileUrl(name));
                file.put("size", content.length);
                files.add(file);
            }
            return files;
        });
    }

    /** The fabric of the home named by gid, made on first use. */
    private static JSONObject fabric(CloudServer.Call call) {
        JSONObject home = HomeHandlers.home(call);
        synchronized (home) {
            JSONObject fabric = home.getJSONObject("matterFabric");
            if (fabric == null) {
                fabric = new JSONObject();
                fabric.put("fabricId", RANDOM.nextLong() & Long.MAX_VALUE);
                fabric.put("rcac", certificate());
                fabric.put("icac", certificate());
                fabric.put("nextNodeId", 0x1000L);
                fabric.put("controllers", new JSONObject());
                home.put("matterFabric", fabric);
            }
            return fabric;
        }
    }

    /** The node id of the user's phone in the fabric, allotted on its first request. */
    private static long controllerNode(JSONObject fabric, String uid) {
        synchronized (fabric) {
            JSONObject controllers = fabric.getJSONObject("controllers");
            if (!controllers.containsKey(uid)) {
                controllers.put(uid, 0x1L + controllers.size());
            }
            return controllers.getLongValue(uid);
        }
    }

    private static String certificate() {
        byte[] bytes = new byte[64];
        RANDOM.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }
}
