/*
 * Cloud stand-in: the lighting energy APIs over the meter readings that devices report
 * (CloudServer.energyReadings: {devId, time in ms, kwh}). A reading counts for the area of its
 * device and every area above it. The period of a ranking is the day (targetType 1), month (2) or
 * year (3) that holds the given time, in this machine's time zone; power lists split it by hour,
 * day or month. A device's use (purposeCode: 2 lighting, 3 air conditioning, 4 power, 5 special,
 * -1 or none: other) sorts its energy into the subentries and the device report.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class EnergyHandlers {
    private EnergyHandlers() {
    }

    static void register(CloudServer server) {
        // The sub-areas of areaId (the top areas for 0 or -1, all areas), by their energy in the period, largest first.
        server.register("tuya.m.cl.energy.area.ranking", call -> {
            JSONObject home = HomeHandlers.home(call);
            long parentAreaId = Math.max(0, call.postData.getLongValue("areaId"));
            long[] period = period(call.postData.getLongValue("time"), call.postData.getIntValue("targetType"));
            JSONArray ranks = new JSONArray();
            double total = 0;
            for (Object item : CloudServer.array(home, "areas")) {
                JSONObject area = (JSONObject) item;
                if (area.getLongValue("parentAreaId") != parentAreaId) {
                    continue;
                }
                JSONObject rank = new JSONObject();
                rank.put("rankName", area.getString("name"));
                double value = energy(call.server, home, area.getLongValue("areaId"), period[0], period[1]);
                rank.put("rankValue", value);
                total += value;
                ranks.add(rank);
            }
            for (Object rank : ranks) {
                double value = ((JSONObject) rank).getDoubleValue("rankValue");
                ((JSONObject) rank).put("percent", total == 0 ? 0 : value * 100 / total);
            }
            ranks.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue("rankValue"), ((JSONObject) a).getDoubleValue("rankValue")));
            return ranks;
        });
        // The area's energy from startTime to endTime (area -1: the whole project), its average per
        // started day, and its energy by hour (targetType 1), day (2) or month (3), split by use.
        server.register("tuya.m.cl.energy.area.detail", call -> {
            JSONObject home = HomeHandlers.home(call);
            long start = call.postData.getLongValue("startTime");
            long end = call.postData.getLongValue("endTime");
            long areaId = Math.max(0, call.postData.getLongValue("areaId"));
            double total = energy(call.server, home, areaId, start, end);
            long days = Math.max(1, (end - start + 86_399_999L) / 86_400_000L);
            int targetType = call.postData.getIntValue("targetType");
            ChronoUnit unit = targetType == 3 ? ChronoUnit.MONTHS : targetType == 2 ? ChronoUnit.DAYS : ChronoUnit.HOURS;
            JSONArray data = new JSONArray();
            for (ZonedDateTime at = Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault());
                 at.toInstant().toEpochMilli() < end; at = at.plus(1, unit)) {
                long from = at.toInstant().toEpochMilli();
                long to = Math.min(end, at.plus(1, unit).toInstant().toEpochMilli());
                JSONArray uses = new JSONArray();
                for (Map.Entry<Integer, String> purpose : PURPOSES.entrySet()) {
                    double used = energy(call.server, home, from, to, device -> purpose(device) == purpose.getKey()
                            && (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId)));
                    if (used > 0) {
                        JSONObject use = new JSONObject();
                        use.put("purposeCode", purpose.getKey());
                        use.put("i18nName", purpose.getValue());
                        use.put("energy", used);
                        uses.add(use);
                    }
                }
                JSONObject bucket = new JSONObject();
                bucket.put("time", from);
                bucket.put("sort", data.size());
                bucket.put("totalEnergy", energy(call.server, home, areaId, from, to));
                bucket.put("data", uses);
                data.add(bucket);
            }
            JSONObject detail = new JSONObject();
            detail.put("totalEnergy", total);
            detail.put("averageEnergy", total / days);
            // hb against the period just before (the day before), tb against the same period a week before
            compare(detail, "hb", total, energy(call.server, home, areaId, 2 * start - end, start));
            compare(detail, "tb", total, energy(call.server, home, areaId, start - 7 * 86_400_000L, end - 7 * 86_400_000L));
            detail.put("data", data);
            return detail;
        });
        // Each area asked for (areaIds, else the top areas) with its energy in the period, by hour
        // of the day, day of the month or month of the year.
        server.register("tuya.m.cl.power.list", call -> {
            JSONObject home = HomeHandlers.home(call);
            int targetType = call.postData.getIntValue("targetType");
            long[] period = period(call.postData.getLongValue("time"), targetType);
            String areaIds = call.postData.getString("areaIds");
            java.util.List<String> wanted = areaIds == null || areaIds.isEmpty() ? null : java.util.Arrays.asList(areaIds.split(","));
            JSONArray list = new JSONArray();
            if (wanted != null && wanted.contains("-1")) {
                // -1 is the whole project, under the project's name
                list.add(areaEnergy(call, home, targetType, period, -1, home.getString("name"), 0));
            }
            for (Object item : CloudServer.array(home, "areas")) {
                JSONObject area = (JSONObject) item;
                long areaId = area.getLongValue("areaId");
                if (wanted == null ? area.getLongValue("parentAreaId") != 0 : !wanted.contains(String.valueOf(areaId))) {
                    continue;
                }
                list.add(areaEnergy(call, home, targetType, period, areaId, area.getString("name"), areaId));
            }
            return list;
        });
        // The devices of the project that have reported energy.
        server.register("tuya.m.cl.energy.report.device.size", call -> {
            JSONObject home = HomeHandlers.home(call);
            java.util.Set<String> devIds = new java.util.HashSet<>();
            for (Object item : call.server.energyReadings) {
                JSONObject device = call.server.devices.get(((JSONObject) item).getString("devId"));
                if (device != null && device.getLongValue("homeId") == home.getLongValue("homeId")) {
                    devIds.add(device.getString("devId"));
                }
            }
            return devIds.size();
        });
        // The area's energy in the period by use (area -1: the whole project), largest first.
        server.register("tuya.m.cl.energy.subentry.ranking", call -> purposeRanks(call, Math.max(0, call.postData.getLongValue("areaId"))));
        server.register("tuya.m.cl.energy.subentry.preview", call -> purposeRanks(call, 0));
        // Per use (purposeCode 0: every use) the project's energy in the period, by hour, day or month.
        server.register("tuya.m.cl.energy.subentry.detail", call -> {
            JSONObject home = HomeHandlers.home(call);
            int targetType = call.postData.getIntValue("targetType");
            long[] period = period(call.postData.getLongValue("time"), targetType);
            int wanted = call.postData.getIntValue("purposeCode");
            JSONObject detail = new JSONObject();
            for (Map.Entry<Integer, String> purpose : PURPOSES.entrySet()) {
                if (wanted != 0 && wanted != purpose.getKey()) {
                    continue;
                }
                Predicate<JSONObject> ofPurpose = device -> purpose(device) == purpose.getKey();
                JSONArray list = new JSONArray();
                ZonedDateTime start = Instant.ofEpochMilli(period[0]).atZone(ZoneId.systemDefault());
                ChronoUnit unit = targetType == 3 ? ChronoUnit.MONTHS : targetType == 2 ? ChronoUnit.DAYS : ChronoUnit.HOURS;
                for (ZonedDateTime at = start; at.toInstant().toEpochMilli() < period[1]; at = at.plus(1, unit)) {
                    JSONObject bucket = new JSONObject();
                    bucket.put("time", at.toInstant().toEpochMilli());
                    bucket.put("sort", list.size());
                    bucket.put("energy", energy(call.server, home, at.toInstant().toEpochMilli(), at.plus(1, unit).toInstant().toEpochMilli(), ofPurpose));
                    list.add(bucket);
                }
                JSONObject subentry = new JSONObject();
                subentry.put("purposeName", purpose.getValue());
                subentry.put("totalEnergy", energy(call.server, home, period[0], period[1], ofPurpose));
                subentry.put("list", list);
                detail.put(SUBENTRY_KEYS.get(purpose.getKey()), subentry);
            }
            return detail;
        });
        // The uses of the devices in the areas (comma separated; none: the whole project).
        server.register("tuya.m.cl.energy.report.purposes", call -> {
            JSONObject home = HomeHandlers.home(call);
            Predicate<JSONObject> inAreas = inAreas(home, call.postData.getString("areaIds"));
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, String> purpose : PURPOSES.entrySet()) {
                for (Object device : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                    if (inAreas.test((JSONObject) device) && purpose((JSONObject) device) == purpose.getKey()) {
                        JSONObject item = new JSONObject();
                        item.put("dictCode", purpose.getKey());
                        item.put("dictValue", purpose.getValue());
                        list.add(item);
                        break;
                    }
                }
            }
            return list;
        });
        // One page (pageNo from 1) of the devices in the areas and of the uses asked for, with their
        // energy from startTime to endTime, largest first.
        server.register("tuya.m.cl.energy.report.devices", call -> {
            JSONObject home = HomeHandlers.home(call);
            Predicate<JSONObject> inAreas = inAreas(home, call.postData.getString("areaIds"));
            String codes = call.postData.getString("purposeCodes");
            List<String> purposes = codes == null || codes.isEmpty() ? null : java.util.Arrays.asList(codes.split(","));
            List<JSONObject> devices = new ArrayList<>();
            for (Object item : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                JSONObject device = (JSONObject) item;
                if (inAreas.test(device) && (purposes == null || purposes.contains(String.valueOf(purpose(device))))) {
                    JSONObject row = new JSONObject();
                    row.put("devId", device.getString("devId"));
                    row.put("name", device.getString("name"));
                    row.put("areaId", device.getLongValue("areaId"));
                    row.put("purposeCode", purpose(device));
                    row.put("energy", energy(call.server, home, call.postData.getLongValue("startTime"),
                            call.postData.getLongValue("endTime"), d -> d == device));
                    devices.add(row);
                }
            }
            devices.sort((a, b) -> Double.compare(b.getDoubleValue("energy"), a.getDoubleValue("energy")));
            int size = Math.max(1, call.postData.getIntValue("pageSize"));
            int from = Math.max(0, call.postData.getIntValue("pageNo") - 1) * size;
            JSONObject page = new JSONObject();
            page.put("list", from < devices.size() ? new JSONArray(new ArrayList<>(devices.subList(from, Math.min(devices.size(), from + size)))) : new JSONArray());
            page.put("total", devices.size());
            return page;
        });
    }

    /** The uses that devices are sorted by, in the order the monitor shows them, with their names. */
    private static final Map<Integer, String> PURPOSES = new LinkedHashMap<>();
    private static final Map<Integer, String> SUBENTRY_KEYS = new LinkedHashMap<>();

    static {
        PURPOSES.put(2, "Lighting");
        PURPOSES.put(3, "Air conditioning");
        PURPOSES.put(4, "Power");
        PURPOSES.put(5, "Special");
        PURPOSES.put(-1, "Other");
        SUBENTRY_KEYS.put(2, "lightingEnergy");
        SUBENTRY_KEYS.put(3, "airConditioningEnergy");
        SUBENTRY_KEYS.put(4, "powerEnergy");
        SUBENTRY_KEYS.put(5, "specialEnergy");
        SUBENTRY_KEYS.put(-1, "undefinedEnergy");
    }

    private static int purpose(JSONObject device) {
        Integer code = device.getInteger("purposeCode");
        return code == null || !PURPOSES.containsKey(code) ? -1 : code;
    }

    /** The uses of the devices within the area (0: the project) with their energy in the period. */
    private static JSONArray purposeRanks(CloudServer.Call call, long areaId) {
        JSONObject home = HomeHandlers.home(call);
        long[] period = period(call.postData.getLongValue("time"), call.postData.getIntValue("targetType"));
        JSONArray ranks = new JSONArray();
        double total = 0;
        for (Map.Entry<Integer, String> purpose : PURPOSES.entrySet()) {
            boolean used = false;
            for (Object device : HomeHandlers.devices(call.server, home.getLongValue("homeId"))) {
                used |= purpose((JSONObject) device) == purpose.getKey()
                        && (areaId == 0 || LightingAreaHandlers.within(home, ((JSONObject) device).getLongValue("areaId"), areaId));
            }
            if (!used) {
                continue;
            }
            double value = energy(call.server, home, period[0], period[1], device -> purpose(device) == purpose.getKey()
                    && (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId)));
            JSONObject rank = new JSONObject();
            rank.put("rankName", purpose.getValue());
            rank.put("purposeCode", purpose.getKey());
            rank.put("rankValue", value);
            total += value;
            ranks.add(rank);
        }
        for (Object rank : ranks) {
            double value = ((JSONObject) rank).getDoubleValue("rankValue");
            ((JSONObject) rank).put("percent", total == 0 ? 0 : value * 100 / total);
        }
        ranks.sort((a, b) -> Double.compare(((JSONObject) b).getDoubleValue("rankValue"), ((JSONObject) a).getDoubleValue("rankValue")));
        return ranks;
    }

    /** Devices within one of the areas named (comma separated), or every device when none is. */
    private static Predicate<JSONObject> inAreas(JSONObject home, String areaIds) {
        if (areaIds == null || areaIds.isEmpty()) {
            return device -> true;
        }
        List<String> ids = java.util.Arrays.asList(areaIds.split(","));
        return device -> {
            for (String id : ids) {
                if (LightingAreaHandlers.within(home, device.getLongValue("areaId"), Long.parseLong(id.trim()))) {
                    return true;
                }
            }
            return false;
        };
    }

    /** The kWh read from start (included) to end (excluded) by the devices of the area (0: of the project). */
    /** One area's energy in the period, in buckets of an hour, a day or a month; energyAreaId 0 reads the whole project. */
    private static JSONObject areaEnergy(CloudServer.Call call, JSONObject home, int targetType, long[] period, long areaId,
                                         String name, long energyAreaId) {
        JSONArray buckets = new JSONArray();
        ZonedDateTime start = Instant.ofEpochMilli(period[0]).atZone(ZoneId.systemDefault());
        ChronoUnit unit = targetType == 3 ? ChronoUnit.MONTHS : targetType == 2 ? ChronoUnit.DAYS : ChronoUnit.HOURS;
        String pattern = targetType == 3 ? "yyyy-MM" : targetType == 2 ? "yyyy-MM-dd" : "yyyy-MM-dd HH";
        for (ZonedDateTime at = start; at.toInstant().toEpochMilli() < period[1]; at = at.plus(1, unit)) {
            JSONObject bucket = new JSONObject();
            bucket.put("formatTime", at.format(java.time.format.DateTimeFormatter.ofPattern(pattern)));
            bucket.put("displayTime", String.valueOf(targetType == 3 ? at.getMonthValue() : targetType == 2 ? at.getDayOfMonth() : at.getHour()));
            bucket.put("consumedEnergy", String.valueOf(energy(call.server, home, energyAreaId,
                    at.toInstant().toEpochMilli(), at.plus(1, unit).toInstant().toEpochMilli())));
            buckets.add(bucket);
        }
        JSONObject energy = new JSONObject();
        energy.put("areaId", areaId);
        energy.put("areaName", name);
        energy.put("totalEnergy", Math.round(energy(call.server, home, energyAreaId, period[0], period[1])));
        energy.put("showEnergy", true);
        energy.put("detailEnergyList", buckets);
        return energy;
    }

    private static double energy(CloudServer server, JSONObject home, long areaId, long start, long end) {
        return energy(server, home, start, end,
                device -> areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId));
    }

    /** key + "Value": the energy's difference from the earlier one, in kWh; key: that difference in percent of it. */
    private static void compare(JSONObject detail, String key, double now, double before) {
        detail.put(key + "Value", now - before);
        detail.put(key, before == 0 ? 0 : (now - before) * 100 / before);
    }

    /** The kWh read from start (included) to end (excluded) by the project's devices that match. */
    private static double energy(CloudServer server, JSONObject home, long start, long end, Predicate<JSONObject> devices) {
        double sum = 0;
        for (Object item : server.energyReadings) {
            JSONObject reading = (JSONObject) item;
            JSONObject device = server.devices.get(reading.getString("devId"));
            long time = reading.getLongValue("time");
            if (device != null && device.getLongValue("homeId") == home.getLongValue("homeId") && time >= start && time < end
                    && devices.test(device)) {
                sum += reading.getDoubleValue("kwh");
            }
        }
        return sum;
    }

    private static long[] period(long time, int targetType) {
        ZonedDateTime at = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime start;
        ZonedDateTime end;
        if (targetType == 3) {
            start = at.withDayOfYear(1);
            end = start.plusYears(1);
        } else if (targetType == 2) {
            start = at.withDayOfMonth(1);
            end = start.plusMonths(1);
        } else {
            start = at;
            end = start.plusDays(1);
        }
        return new long[]{start.toInstant().toEpochMilli(), end.toInstant().toEpochMilli()};
    }
}
