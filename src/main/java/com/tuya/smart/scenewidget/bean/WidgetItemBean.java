/*
 * Holds what the widget grid shows for one scene: id, name, icon address, switch and online flags,
 * the scene's tasks, and its run state.
 */
package com.tuya.smart.scenewidget.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scenewidget.presenter.SceneWidgetPresenter;

import java.util.List;

/**
 * One manual scene on the home-screen widget, with its run state.
 */
public class WidgetItemBean {
    private String id;
    private String name;
    private String iconUrl;
    private boolean switchOn;
    private boolean online;
    private List<SceneTask> actions;
    /**
     * Public and starting at NORMAL. SceneGridWidgetService reads this field directly to pick the
     * status text, so writes through the field or through setStatus both reach the grid on its
     * next refresh.
     */
    public SceneWidgetPresenter.ExecuteStatus status = SceneWidgetPresenter.ExecuteStatus.NORMAL;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public SceneWidgetPresenter.ExecuteStatus getStatus() {
        return status;
    }

    public void setStatus(SceneWidgetPresenter.ExecuteStatus status) {
        this.status = status;
    }
}
