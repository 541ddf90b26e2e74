package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The scene module's service as the scene list looks it up: an app may name its own screen that
 * shows a running scene. Nothing in this app registers one, so the list opens its own screen.
 */
public abstract class SceneMainService extends MicroService {
    public abstract String getSceneExecuteActivity();
}
