/*
 * Cloud stand-in: the mall site offered to the app's users (CloudServer.mallSite: homeUrl and
 * userCenterUrl), empty unless filled. The entrance API answers whether a site is there, with its
 * addresses, to a logged-in user. No ads are served for the splash screen.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MallHandlers {
    private MallHandlers() {
    }

    static void register(CloudServer server) {
        server.register("thing.mall.public.app.site.access", call -> {
            call.requireUser();
            JSONObject site = new JSONObject();
            site.putAll(server.mallSite);
            site.put("access", server.mallSite.getString("homeUrl") != null);
            return site;
        });
        // The ad service stand-in has no ads to show on the splash screen.
        server.register("tuya.m.app.ad.list", call -> new JSONArray());
    }
}
