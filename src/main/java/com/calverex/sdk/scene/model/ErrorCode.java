/*
 * Numeric error codes, held as strings, for null scene, action and plugin cases.
 */
package com.calverex.sdk.scene.model;

public class ErrorCode {
    public static final String SCENE_IS_NULL_CODE="10001";
    public static final String SCENE_ACTION_IS_NULL_CODE="10002";
    public static final String SCENE_PLUGIN_IS_NULL_CODE="10003";
}
