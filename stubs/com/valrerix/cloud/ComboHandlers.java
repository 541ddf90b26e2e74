/*
 * Cloud stand-in: the paid plan (combo) of an account. This is a billing stand-in: no plan can be
 * bought or chosen here, so every account has none (comboStatus 2) unless a test sets one in
 * CloudServer.combos (uid -> {name, version, comboUrl, comboStatus}). Adding a project or a device
 * is covered only by a plan in force (comboStatus 3); otherwise the answer carries the alert that
 * the app shows. An account with no plan gets, as its plan's page, the plain plan page that the
 * server serves.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;

final class ComboHandlers {
    private ComboHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cl.combo.validate", call -> {
            JSONObject plan = call.server.combos.get(call.requireUser().getString("uid"));
            JSONObject answer = new JSONObject();
            answer.put("comboStatus", plan == null ? 2 : plan.getIntValue("comboStatus"));
            answer.put("alertFlag", false);
            // an expired plan's words, which the home shows at login
            if (answer.getIntValue("comboStatus") == 4) {
                answer.put("title", "Plan expired");
                answer.put("message", "The account's plan has expired. Renew it to go on using the projects.");
            }
            return answer;
        });
        server.register("tuya.m.cl.project.validate", ComboHandlers::validate);
        server.register("tuya.m.cl.device.validate", ComboHandlers::validate);
        server.register("tuya.m.cl.combo.detail", call -> {
            JSONObject plan = call.server.combos.get(call.requireUser().getString("uid"));
            if (plan == null) {
                plan = new JSONObject();
                plan.put("comboStatus", 2);
                plan.put("comboUrl", call.server.pageUrl("plan"));
            }
            return plan;
        });
        server.register("tuya.m.cl.combo.save", call -> {
            call.requireUser();
            throw new CloudServer.ApiException("COMBO_NOT_AVAILABLE", "no plan can be bought here");
        });
    }

    private static JSONObject validate(CloudServer.Call call) {
        JSONObject plan = call.server.combos.get(call.requireUser().getString("uid"));
        int status = plan == null ? 2 : plan.getIntValue("comboStatus");
        JSONObject answer = new JSONObject();
        answer.put("comboStatus", status);
        answer.put("alertFlag", status != 3);
        if (status != 3) {
            answer.put("title", status == 4 ? "Plan expired" : "No plan");
            answer.put("message", status == 4 ? "Renew the plan to add more." : "A plan is needed to add more.");
        }
        return answer;
    }
}
