package com.tuya.android.tracker.core.bean;

/**
 * A matched link point sent along with a tracked action, with the trace id of its run.
 */
public class TraceData {
    public String groupPointType;
    public String pointId;
    public String pointName;
    public String traceId;
}
