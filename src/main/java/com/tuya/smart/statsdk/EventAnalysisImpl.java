package com.tuya.smart.statsdk;

import java.util.Map;

/**
 * Reports an event that the engine itself makes (a temporary entry turned into an event).
 */
public class EventAnalysisImpl {
    private static final EventAnalysisImpl INSTANCE = new EventAnalysisImpl();

    public static EventAnalysisImpl getInstance() {
        return INSTANCE;
    }

    public void eventStat(String eventId, Map<String, Object> attributes) {
        AnalysisManager.reportEvent(eventId, "Event", attributes);
    }
}
