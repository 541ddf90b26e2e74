/*
 * Holds flags of the app's configuration, which TuyaAppConfig fills from shipped bool resources;
 * supportScene starts as false.
 */
package com.tuyasmart.stencil.config;

/**
 * What the app's configuration enables.
 */
public class AppConfigBean {

    private boolean supportScene;

    public boolean isSupportScene() {
        return supportScene;
    }

    public void setSupportScene(boolean supportScene) {
        this.supportScene = supportScene;
    }
}
