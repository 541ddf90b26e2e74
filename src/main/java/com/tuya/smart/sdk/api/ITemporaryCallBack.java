package com.tuya.smart.sdk.api;

import java.util.List;
import java.util.Map;

/**
 * Merges the temporary entries stored under one repeat key into the events that are reported;
 * null reports nothing.
 */
public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventId, String repeatKey, List<Map<String, Object>> attributesList);
}
