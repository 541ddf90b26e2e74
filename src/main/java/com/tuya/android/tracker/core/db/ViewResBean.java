package com.tuya.android.tracker.core.db;

/**
 * A view path and the address of the image shown there.
 */
public class ViewResBean {
    private String viewPath;
    private String resUrl;

    public String getViewPath() {
        return viewPath;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
