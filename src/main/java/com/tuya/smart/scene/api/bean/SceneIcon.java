/*
 * A plain holder for drawing one summary icon. It carries a type string, a remote url, a local
 * resource id and icon names for the normal and removed states, plus an isRemoved flag. There is
 * no logic, and every setter stores what it is given.
 */
package com.tuya.smart.scene.api.bean;

/**
 * One icon of a scene's summary: a condition, an action or the arrow between them.
 */
public class SceneIcon {
    private String type;
    private String url;
    private boolean isRemoved;
    private String defaultIconName;
    private String removeIconName;
    private int localResId;

    /**
     * Leaves every string null, isRemoved false and localResId 0.
     */
    public SceneIcon() {
    }

    /**
     * Arguments follow the field order: type, url, removed flag, default name, removed name,
     * resource id.
     */
    public SceneIcon(String type, String url, boolean isRemoved, String defaultIconName, String removeIconName, int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.defaultIconName = defaultIconName;
        this.removeIconName = removeIconName;
        this.localResId = localResId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean removed) {
        isRemoved = removed;
    }

    public String getDefaultIconName() {
        return defaultIconName;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

    public int getLocalResId() {
        return localResId;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }
}
