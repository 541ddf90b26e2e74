/*
 * Cloud stand-in: the lighting project APIs over the server's homes (a project is a home with a
 * projectType), the project types that the server offers (projectConfigs) and the data point rules
 * (dpRules).
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;

final class LightingProjectHandlers {
    private LightingProjectHandlers() {
    }

    static void register(CloudServer server) {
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
}
