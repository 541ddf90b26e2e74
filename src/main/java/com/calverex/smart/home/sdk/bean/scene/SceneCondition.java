package com.calverex.smart.home.sdk.bean.scene;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.scene.SceneCondition}.
 */
public class SceneCondition extends com.tuya.smart.home.sdk.bean.scene.SceneCondition {
}
