/*
 * Cloud stand-in: the personal centre's APIs: the user's nickname and time zone, kept on the user.
 * The system records of each home are SysAlarmHandlers'.
 */
package com.valrerix.cloud;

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
    }
}
