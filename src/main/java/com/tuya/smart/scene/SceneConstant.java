/*
 * Holds scene type codes 0, 1 and 2 plus one extra key; the private constructor prevents
 * instantiation.
 */
package com.tuya.smart.scene;

public final class SceneConstant {
    private SceneConstant() {
    }

    public static final int SCENE_TYPE_TIMER = 0;
    public static final int SCENE_TYPE_MAUNAL = 1;
    public static final int SCENE_TYPE_SMART = 2;

    public static final String CREATE_SCENE_IS_ALL_DEVICES = "create_scene_is_all_devices";
}
