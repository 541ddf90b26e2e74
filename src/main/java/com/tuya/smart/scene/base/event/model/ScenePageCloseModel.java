package com.tuya.smart.scene.base.event.model;

/**
 * Asks the scene editor's sub-screens to close; every sender posts 999.
 */
public class ScenePageCloseModel {
    private final int bean;

    public ScenePageCloseModel(int bean) {
        this.bean = bean;
    }

    public int getBean() {
        return bean;
    }
}
