/*
 * Holds an immutable pair of an automation id and its change code; both are set once in the
 * constructor.
 */
package com.tuya.smart.panel.base.event;

/**
 * An automation changed: type 0 created, 1 deleted, 2 edited.
 */
public class SceneAutoEventModel {

    private final String sceneId;
    private final int type;

    public SceneAutoEventModel(String sceneId, int type) {
        this.sceneId = sceneId;
        this.type = type;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getType() {
        return type;
    }
}
