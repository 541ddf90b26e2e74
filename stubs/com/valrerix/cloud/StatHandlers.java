/*
 * Cloud stand-in: the analytics log upload. Each call carries a batch of events (a JSON array in
 * "data"); they are kept in CloudServer.statEvents in the order they came.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSON;

final class StatHandlers {
    private StatHandlers() {
    }

    static void register(CloudServer server) {
        server.register("m.hades.app.real.time.log", call -> {
            server.statEvents.addAll(JSON.parseArray(call.requireString("data")));
            return true;
        });
    }
}
