package com.tuya.smart.activator.ui.kit;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the pairing track data (category, link mode) through the analytics service, when one is
 * registered.
 */
public final class TuyaDataTrackManager {
    /** The event under which the pairing track data is uploaded. */
    public static final String EVENT_ACTIVATOR_TRACK = "ty_activator_track";

    private TuyaDataTrackManager() {
    }

    public static void uploadTrackData(Map<String, Object> map) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.eventObjectMap(EVENT_ACTIVATOR_TRACK, new HashMap<>(map));
        }
    }
}
