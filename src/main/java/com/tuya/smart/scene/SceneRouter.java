/*
 * Holds string constants naming scene targets for creating, executing, acting on and editing
 * scenes. The class has no state or behavior; callers compare or pass these exact strings, so
 * changing a value changes what matches.
 */
package com.tuya.smart.scene;

public class SceneRouter {

    public static final String TARGET_CREATE_SCENE="createScene";

    public static final String TARGET_CREATE_AUTO="createAuto";

    public static final String TARGET_EXECUTE_SCENE="executeScene";

    public static final String TARGET_ACTION_SCENE="sceneAction";

    public static final String TARGET_CREATE_SMART_SCENE="createSmartScene";

    public static final String TARGET_CREATE_SCENE_ALL_DEVICES = "createScene_allDevices";

    public static final String TARGET_CREATE_RN_SCENE_TASK = "createRNSceneTask";
    public static final String TARGET_EDIT_SMART_SCENE = "editSmartScene";

    public static final String TARGET_EDIT_SCENE = "editScene";


}
