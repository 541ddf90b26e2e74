package com.tuya.smart.interior.log;

import java.util.Map;

/**
 * The SDK's event log.
 */
public interface ITuyaLogPlugin {
    void event(String eventId, Map<String, Object> params);
}
