package com.tuya.android.tracker.core.bean;

/**
 * A point of a tracked link (a chain of user actions): the page and view path that it matches and
 * the group that it belongs to.
 */
public class PointBean {
    public String groupId;
    public String groupKey;
    public String groupPointType;
    public String pointId;
    public String pointName;
    public String belongPage;
    public String eventType;
    public String xpath;
}
