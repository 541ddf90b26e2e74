package com.tuya.smart.statapi;

import java.util.List;
import java.util.Map;

/**
 * Merges the events queued under one id before they are reported; null reports nothing.
 */
public interface TemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String repeatKey, List<Map<String, Object>> events);
}
