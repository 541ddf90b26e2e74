package com.calverex.smart.home.sdk.bean.scene;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.scene.SceneEntityBean}.
 */
public class SceneEntityBean extends com.tuya.smart.home.sdk.bean.scene.SceneEntityBean {
}
