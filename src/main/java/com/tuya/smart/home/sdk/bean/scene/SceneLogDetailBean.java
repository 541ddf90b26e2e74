package com.tuya.smart.home.sdk.bean.scene;

/**
 * One step of a scene run's log. Its members are the ones its callers use: the details are only
 * handed on as JSON (SceneAndAutoModel.convertToSceneDetail), and no call of this SDK returns them.
 */
public class SceneLogDetailBean {
}
