/*
 * Cloud stand-in: the lighting repair tickets of a project. A ticket is opened for a device with
 * a fault type (one of CloudServer.repairFaultTypes: {code, value}) and stays "repairing" until
 * it is finished. Lists are filtered by ticketStatus (0 all, 1 open, 2 finished) and paged from 1.
 * A device's configuration, for its repair: the group packs and groups that hold it, the scenes
 * (ruleGenre 1), linkages (2) and schedules (3) that act on it, and its gateway.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

final class RepairHandlers {
    private static final AtomicLong NEXT_NO = new AtomicLong(100);

    private RepairHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.cl.ticket.problem.list", call -> {
            HomeHandlers.home(call);
            return call.server.repairFaultTypes;
        });
        server.register("tuya.m.cl.ticket.create", call -> {
            JSONObject home = HomeHandlers.home(call);
            JSONObject device = DeviceHandlers.device(call);
            String problem = call.requireString("problemClassification");
            JSONObject type = null;
            for (Object item : call.server.repairFaultTypes) {
                if (problem.equals(((JSONObject) item).getString("code"))) {
                    type = (JSONObject) item;
                }
            }
            if (type == null) {
                throw new CloudServer.ApiException("PARAM_ILLEGAL", "unknown fault type " + problem);
            }
            JSONObject ticket = new JSONObject();
            ticket.put("ticketNo", "T" + NEXT_NO.incrementAndGet());
            ticket.put("devId", device.getString("devId"));
            ticket.put("deviceName", device.getString("name"));
            ticket.put("ticketContent", call.postData.getString("ticketContent"));
            ticket.put("ticketPic", call.postData.getString("ticketPic"));
            ticket.put("ticketTypeDesc", type.getString("value"));
            ticket.put("state", "repairing");
            ticket.put("ticketStatus", "repairing");
            ticket.put("startTime", System.currentTimeMillis());
            CloudServer.array(home, "tickets").add(ticket);
            return ticket.getString("ticketNo");
        });
        server.register("tuya.m.cl.ticket.list", call -> {
            int status = call.postData.getIntValue("ticketStatus");
            JSONArray list = new JSONArray();
            for (Object item : CloudServer.array(HomeHandlers.home(call), "tickets")) {
                boolean finished = "finished".equals(((JSONObject) item).getString("state"));
                if (status == 0 || (status == 2) == finished) {
                    list.add(item);
                }
            }
            // offsetKey is the page, from 1.
            int limit = call.postData.getIntValue("limit") <= 0 ? list.size() : call.postData.getIntValue("limit");
            int from = Math.min(list.size(), (Math.max(1, call.postData.getIntValue("offsetKey")) - 1) * limit);
            JSONObject page = new JSONObject();
            page.put("result", new JSONArray(list.subList(from, Math.min(list.size(), from + limit))));
            return page;
        });
        server.register("tuya.m.cl.ticket.detail", call -> ticket(call));
        server.register("tuya.m.cl.ticket.finish", call -> {
            JSONObject ticket = ticket(call);
            ticket.put("state", "finished");
            ticket.put("ticketStatus", "finished");
            ticket.put("endTime", System.currentTimeMillis());
            ticket.put("feedbackContent", call.postData.getString("feedbackContent"));
            ticket.put("feedbackPic", call.postData.getString("feedbackPic"));
            JSONObject result = new JSONObject();
            result.put("result", true);
            return result;
        });
        server.register("tuya.m.cl.device.detail", call -> {
            long homeId = HomeHandlers.home(call).getLongValue("homeId");
            JSONObject device = DeviceHandlers.device(call);
            String devId = device.getString("devId");
            JSONArray groups = new JSONArray();
            for (JSONObject pack : call.server.groupPacks.values()) {
                if (pack.getLongValue("homeId") == homeId && pack.getJSONArray("devIds").contains(devId)) {
                    groups.add(named(pack.getString("name")));
                }
            }
            for (JSONObject group : call.server.groups.values()) {
                JSONArray devIds = group.getJSONArray("devIds");
                if (group.getLongValue("homeId") == homeId && devIds != null && devIds.contains(devId)) {
                    groups.add(named(group.getString("name")));
                }
            }
            JSONArray[] rules = {new JSONArray(), new JSONArray(), new JSONArray()};
            for (JSONObject scene : call.server.scenes.values()) {
                JSONArray actions = scene.getJSONArray("actions");
                int genre = scene.getIntValue("ruleGenre");
                for (int i = 0; scene.getLongValue("homeId") == homeId && genre >= 1 && genre <= 3
                        && actions != null && i < actions.size(); i++) {
                    if (devId.equals(actions.getJSONObject(i).getString("entityId"))) {
                        rules[genre - 1].add(named(scene.getString("name")));
                        break;
                    }
                }
            }
            JSONObject detail = new JSONObject();
            detail.put("joinGroups", groups);
            detail.put("joinScenes", rules[0]);
            detail.put("joinLinkages", rules[1]);
            detail.put("joinSchedules", rules[2]);
            JSONObject gateway = device.getString("parentId") == null ? null : call.server.devices.get(device.getString("parentId"));
            if (gateway != null) {
                detail.put("gateway", named(gateway.getString("name")));
            }
            return detail;
        });
    }

    private static JSONObject named(String name) {
        JSONObject item = new JSONObject();
        item.put("name", name);
        return item;
    }

    private static JSONObject ticket(CloudServer.Call call) {
        String ticketNo = call.requireString("ticketNo");
        for (Object item : CloudServer.array(HomeHandlers.home(call), "tickets")) {
            if (ticketNo.equals(((JSONObject) item).getString("ticketNo"))) {
                return (JSONObject) item;
            }
        }
        throw new CloudServer.ApiException("TICKET_NOT_EXIST", "no ticket " + ticketNo);
    }
}
