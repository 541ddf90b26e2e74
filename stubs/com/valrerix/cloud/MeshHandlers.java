/*
 * Cloud stand-in: the mesh network APIs. Each home keeps its classic meshes (meshList) and SIG
 * meshes (sigMeshList), which the home detail carries; create makes a mesh with a new id and fresh
 * random codes/keys, list answers the home's meshes. A SIG mesh hands out node addresses in turn
 * (from 2 up; 1 is the phone's own), each once.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

final class MeshHandlers {
    private static final AtomicLong NEXT_ID = new AtomicLong(5000);
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeshHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.mesh.create", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject mesh = newMesh(home, call.requireString("name"));
            mesh.put("code", hex(4));
            mesh.put("password", hex(4));
            CloudServer.array(home, "meshList").add(mesh);
            return mesh;
        });
        server.register("tuya.m.sig.mesh.create", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject mesh = newMesh(home, "sigmesh");
            mesh.put("netWorkkey", hex(16));
            mesh.put("appkey", hex(16));
            CloudServer.array(home, "sigMeshList").add(mesh);
            return mesh;
        });
        server.register("tuya.m.sig.mesh.node.id.get", call -> {
            call.requireUser();
            JSONObject mesh = sigMesh(call);
            int count = call.postData.getIntValue("count");
            JSONArray ids = new JSONArray();
            synchronized (mesh) {
                int next = Math.max(mesh.getIntValue("nextNodeId"), 2);
                for (int i = 0; i < count; i++) {
                    ids.add(next++);
                }
                mesh.put("nextNodeId", next);
            }
            return ids;
        });
        // A node provisioned locally into a SIG mesh becomes a device of the mesh's home: a SIG mesh
        // sub-device (bleMesh, sigMesh), its MAC kept lowercase without colons, named, of the category
        // and with the product (productBean) that the pairing catalogue has for its product id.
        server.register("tuya.m.sig.mesh.device.add", call -> {
            String uid = call.requireUser().getString("uid");
            JSONObject mesh = sigMesh(call);
            JSONObject device = new JSONObject();
            device.put("devId", "vdevsm" + hex(6));
            device.put("name", "SIG mesh device");
            device.put("uid", uid);
            device.put("homeId", mesh.getLongValue("homeId"));
            device.put("meshId", mesh.getString("meshId"));
            device.put("nodeId", call.requireString("nodeId"));
            device.put("mac", call.requireString("mac").replace(":", "").toLowerCase());
            device.put("bleMesh", true);
            device.put("sigMesh", true);
            device.put("productId", call.postData.getString("productId"));
            for (JSONObject product : ActivatorGuideHandlers.products(call.server)) {
                if (product.getString("pid") != null && product.getString("pid").equals(device.getString("productId"))) {
                    device.put("name", product.getString("name"));
                    device.put("iconUrl", product.getString("icon"));
                    device.put("category", product.getString("category"));
                    device.put("productBean", product.get("productBean"));
                }
            }
            device.put("isOnline", true);
            device.put("dps", new JSONObject());
            call.server.devices.put(device.getString("devId"), device);
            return device;
        });
        server.register("tuya.m.mesh.list", call -> CloudServer.array(HomeHandlers.home(call), "meshList"));
        server.register("tuya.m.sig.mesh.list", call -> CloudServer.array(HomeHandlers.home(call), "sigMeshList"));
    }

    private static JSONObject sigMesh(CloudServer.Call call) {
        String meshId = call.requireString("meshId");
        for (JSONObject home : call.server.homes.values()) {
            for (Object item : CloudServer.array(home, "sigMeshList")) {
                if (meshId.equals(((JSONObject) item).getString("meshId"))) {
                    return (JSONObject) item;
                }
            }
        }
        throw new CloudServer.ApiException("MESH_NOT_EXIST", "no such mesh");
    }

    private static JSONObject newMesh(JSONObject home, String name) {
        JSONObject mesh = new JSONObject();
        mesh.put("meshId", "mesh" + NEXT_ID.incrementAndGet());
        mesh.put("name", name);
        mesh.put("homeId", home.getLongValue("homeId"));
        return mesh;
    }

    private static String hex(int bytes) {
        byte[] value = new byte[bytes];
        RANDOM.nextBytes(value);
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
