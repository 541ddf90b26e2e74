/*
 * Cloud stand-in: the lighting energy APIs over the meter readings that devices report
 * (CloudServer.energyReadings: {devId, time in ms, kwh}). A reading counts for the area of its
 * device and every area above it. The period of a ranking is the day (targetType 1), month (2) or
 * year (3) that holds the given time, in this machine's time zone; power lists split it by hour,
 * day or month.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

final class EnergyHandlers {
    private EnergyHandlers() {
    }

    static void register(CloudServer server) {
        // The sub-areas of areaId (the top areas for 0), by their energy in the period, largest first.
        server.register("tuya.m.cl.energy.area.ranking", call -> {
            JSONObject home = HomeHandlers.home(call);
            long[] period = period(call.postData.getLongValue("time"), call.postData.getIntValue("targetType"));
            JSONArray ranks = new JSONArray();
            double total = 0;
            for (Object item : CloudServer.array(home, "areas")) {
                JSONObject area = (JSONObject) item;
                if (area.getLongValue("parentAreaId") != call.postData.getLongValue("areaId")) {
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
        // The area's energy from startTime to endTime, and its average per started day.
        server.register("tuya.m.cl.energy.area.detail", call -> {
            JSONObject home = HomeHandlers.home(call);
            long start = call.postData.getLongValue("startTime");
            long end = call.postData.getLongValue("endTime");
            double total = energy(call.server, home, call.postData.getLongValue("areaId"), start, end);
            long days = Math.max(1, (end - start + 86_399_999L) / 86_400_000L);
            JSONObject detail = new JSONObject();
            detail.put("totalEnergy", total);
            detail.put("averageEnergy", total / days);
            detail.put("data", new JSONArray());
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
            for (Object item : CloudServer.array(home, "areas")) {
                JSONObject area = (JSONObject) item;
                long areaId = area.getLongValue("areaId");
                if (wanted == null ? area.getLongValue("parentAreaId") != 0 : !wanted.contains(String.valueOf(areaId))) {
                    continue;
                }
                JSONArray buckets = new JSONArray();
                ZonedDateTime start = Instant.ofEpochMilli(period[0]).atZone(ZoneId.systemDefault());
                ChronoUnit unit = targetType == 3 ? ChronoUnit.MONTHS : targetType == 2 ? ChronoUnit.DAYS : ChronoUnit.HOURS;
                String pattern = targetType == 3 ? "yyyy-MM" : targetType == 2 ? "yyyy-MM-dd" : "yyyy-MM-dd HH";
                for (ZonedDateTime at = start; at.toInstant().toEpochMilli() < period[1]; at = at.plus(1, unit)) {
                    JSONObject bucket = new JSONObject();
                    bucket.put("formatTime", at.format(java.time.format.DateTimeFormatter.ofPattern(pattern)));
                    bucket.put("displayTime", String.valueOf(targetType == 3 ? at.getMonthValue() : targetType == 2 ? at.getDayOfMonth() : at.getHour()));
                    bucket.put("consumedEnergy", String.valueOf(energy(call.server, home, areaId,
                            at.toInstant().toEpochMilli(), at.plus(1, unit).toInstant().toEpochMilli())));
                    buckets.add(bucket);
                }
                JSONObject energy = new JSONObject();
                energy.put("areaId", areaId);
                energy.put("areaName", area.getString("name"));
                energy.put("totalEnergy", Math.round(energy(call.server, home, areaId, period[0], period[1])));
                energy.put("showEnergy", true);
                energy.put("detailEnergyList", buckets);
                list.add(energy);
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
    }

    /** The kWh read from start (included) to end (excluded) by the devices of the area (0: of the project). */
    private static double energy(CloudServer server, JSONObject home, long areaId, long start, long end) {
        double sum = 0;
        for (Object item : server.energyReadings) {
            JSONObject reading = (JSONObject) item;
            JSONObject device = server.devices.get(reading.getString("devId"));
            long time = reading.getLongValue("time");
            if (device != null && device.getLongValue("homeId") == home.getLongValue("homeId") && time >= start && time < end
                    && (areaId == 0 || LightingAreaHandlers.within(home, device.getLongValue("areaId"), areaId))) {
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
