/*
 * Plain data holder for one tracked event: each getter and setter stores and returns its field
 * unchanged, except setBusiness, which converts a map it is given. The numeric times are long
 * values and webPage is a boolean, so they read as 0 and false until set. Every other field reads
 * null until it is set.
 */
package com.tuya.android.tracker.core;

/**
 * One tracked user action or page view: what happened, where (page, view path, point) and when.
 */
public class TrackInfoBean {
    private String eventType;
    private long eventTime;
    private String currentPage;
    private String referrerPage;
    private String point;
    private String xpath;
    private String image;
    private String title;
    private String activePage;
    private long activeTime;
    private Object business;
    private boolean webPage;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getReferrerPage() {
        return referrerPage;
    }

    public void setReferrerPage(String referrerPage) {
        this.referrerPage = referrerPage;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivePage() {
        return activePage;
    }

    public void setActivePage(String activePage) {
        this.activePage = activePage;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * The business data that the page tagged on the view, as the type the caller reads it as.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBusiness() {
        // Unchecked: the cast is only tested where the caller assigns the result. After
        // setBusiness(someMap) the stored value is a JSONObject, so reading it as a Map throws
        // ClassCastException at that assignment.
        return (T) business;
    }

    /** A map that a view was tagged with is kept as a JSON object. */
    public void setBusiness(Object business) {
        // The JSONObject is built from the map's entries at set time, so later edits to the map
        // don't show here; any other value, null included, is stored as given.
        this.business = business instanceof java.util.Map
                ? new org.json.JSONObject((java.util.Map<?, ?>) business) : business;
    }

    public boolean isWebPage() {
        return webPage;
    }

    public void setWebPage(boolean webPage) {
        this.webPage = webPage;
    }
}
