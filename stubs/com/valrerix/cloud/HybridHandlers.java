/*
 * Cloud stand-in: the web container's APIs: a web token for the logged-in user (valid for an
 * hour) and the whitelist kept in CloudServer.webWhiteList (also handed out in the client
 * configuration as domainWhiteList).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class HybridHandlers {
    private HybridHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.token.get", call -> {
            call.requireUser();
            JSONObject token = new JSONObject();
            token.put("token", UUID.randomUUID().toString());
            token.put("expireTime", 3600);
            return token;
        });
        server.register("tuya.m.client.url.conf.get", call -> call.server.webWhiteList);
    }
}
