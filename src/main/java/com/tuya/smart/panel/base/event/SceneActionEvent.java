package com.tuya.smart.panel.base.event;

/**
 * A scene or automation was created, changed or removed from a panel; the open panel tells its
 * JavaScript.
 */
public class SceneActionEvent {

    private final String sceneId;
    private final String sceneType;
    private final String sceneAction;
    private final boolean result;

    public SceneActionEvent(String sceneId, String sceneType, String sceneAction, boolean result) {
        this.sceneId = sceneId;
        this.sceneType = sceneType;
        this.sceneAction = sceneAction;
        this.result = result;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getSceneAction() {
        return sceneAction;
    }

    public boolean isResult() {
        return result;
    }
}
