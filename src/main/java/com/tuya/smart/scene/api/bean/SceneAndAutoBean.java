package com.tuya.smart.scene.api.bean;

/**
 * A scene or automation as handed to a device panel: its id, name, cover and whether it is on.
 */
public class SceneAndAutoBean {
    private String id;
    private String name;
    private String background;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
