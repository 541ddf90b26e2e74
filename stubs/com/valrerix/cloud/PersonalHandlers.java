/*
 * Cloud stand-in: the personal centre's APIs: the user's nickname, time zone, temperature unit and two-step
 * verification switch (mfaOn), kept on the user;
 * the time zones offered (the JVM's region zones, with their offsets);
 * the app's upgrade check, which offers CloudServer.appRelease when it is newer than the app (no
 * build is an experience build); the
 * debug string package of a language bucket (CloudServer.debugStringPackages).
 * The system records of each home are SysAlarmHandlers'.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

final class PersonalHandlers {
    private PersonalHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.user.nickname.update", call -> {
            call.requireUser().put("nickName", call.requireString("nickName"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.timezone.update", call -> {
            call.requireUser().put("timezoneId", call.requireString("timezoneId"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.user.temp.unit.update", call -> {
            call.requireUser().put("tempUnit", call.postData.getIntValue("tempUnit"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.timezone.list", call -> {
            JSONArray zones = new JSONArray();
            for (String id : TimeZone.getAvailableIDs()) {
                if (!id.contains("/") || id.startsWith("Etc/") || id.startsWith("SystemV/")) {
                    continue;
                }
                int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
                JSONObject zone = new JSONObject();
                zone.put("timezoneId", id);
                zone.put("display", String.format(Locale.US, "%s (GMT%s%02d:%02d)", id, minutes < 0 ? "-" : "+",
                        Math.abs(minutes) / 60, Math.abs(minutes) % 60));
                zones.add(zone);
            }
            return zones;
        });
        server.register("tuya.m.user.mfa.setting", call -> {
            call.requireUser().put("mfaOn", call.postData.getIntValue("mfaOn"));
            return Boolean.TRUE;
        });
        server.register("tuya.m.language.debug", call -> {
            String bucket = call.postData.getString("languageBucket");
            JSONObject resource = new JSONObject();
            resource.put("fileUrl", call.server.debugStringPackages.get(bucket == null ? "" : bucket));
            return resource;
        });
        server.register("tuya.m.app.upgrade.check", call -> {
            String release = call.server.appRelease.getString("version");
            if (release == null || compareVersions(release, call.requireString("appVersion")) <= 0) {
                return new JSONObject();
            }
            return new JSONObject(call.server.appRelease);
        });
        // The app builds offered here are no experience (trial) builds, so none has expired either.
        server.register("tuya.m.app.experience.get", call -> {
            JSONObject experience = new JSONObject();
            experience.put("experience", false);
            experience.put("expire", false);
            return experience;
        });
    }

    /** Compares dotted versions number by number ("1.10" is after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
