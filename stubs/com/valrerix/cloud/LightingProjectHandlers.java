/*
 * Cloud stand-in: the lighting project APIs over the server's homes (a project is a home with a
 * projectType), the project types that the server offers (projectConfigs), a small table of
 * the regions that a project can lie in, and the data point rules (dpRules).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class LightingProjectHandlers {
    /** Regions: location id, name, then the location ids and names of its sub-regions. */
    private static final String[][] REGIONS = {
        {"US", "United States", "US-CA", "California", "US-NY", "New York"},
        {"DE", "Germany", "DE-BE", "Berlin", "DE-BY", "Bavaria"},
        {"CN", "China", "CN-ZJ", "Zhejiang", "CN-SH", "Shanghai"},
    };

    private LightingProjectHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cl.project.region.locations", call -> {
            JSONArray regions = new JSONArray();
            for (String[] row : REGIONS) {
                JSONObject region = region(row[0], row[1]);
                JSONArray children = new JSONArray();
                for (int i = 2; i < row.length; i += 2) {
                    children.add(region(row[i], row[i + 1]));
                }
                region.put("children", children);
                regions.add(region);
            }
            return regions;
        });
        server.register("tuya.m.cl.project.get", call -> HomeHandlers.detail(call.server, HomeHandlers.home(call)));
        server.register("tuya.m.cl.project.configs.get", call -> {
            call.requireUser();
            return call.server.projectConfigs;
        });
        // The data point rules, the same for every project.
        server.register("tuya.m.cl.dp.rule.list", call -> {
            call.requireUser();
            return call.server.dpRules;
        });
        // The config of the project's own type: its area levels and input rules.
        server.register("tuya.m.cl.project.config.get", call -> {
            int projectType = HomeHandlers.home(call).getIntValue("projectType");
            for (Object config : call.server.projectConfigs) {
                if (((JSONObject) config).getIntValue("projectType") == projectType) {
                    return config;
                }
            }
            throw new CloudServer.ApiException("PROJECT_TYPE_NOT_EXIST", "no config for project type " + projectType);
        });
    }

    private static JSONObject region(String locationId, String name) {
        JSONObject region = new JSONObject();
        region.put("locationId", locationId);
        region.put("name", name);
        region.put("pinyinInitials", name.substring(0, 1));
        return region;
    }
}
