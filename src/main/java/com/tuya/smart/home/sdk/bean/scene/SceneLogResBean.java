package com.tuya.smart.home.sdk.bean.scene;

/**
 * A page of a scene's run log. Its members are the ones its callers use: the log entries are only
 * handed on as JSON (SceneAndAutoModel.convertToSceneLogs), and no call of this SDK returns them.
 */
public class SceneLogResBean {

    /**
     * One run of a scene.
     */
    public static class SceneLog {
    }
}
