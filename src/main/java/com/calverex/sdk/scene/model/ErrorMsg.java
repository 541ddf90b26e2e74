/*
 * Message texts named like the ErrorCode constants; the plugin case gives a generic retry message.
 */
package com.calverex.sdk.scene.model;

public class ErrorMsg {
    public static final String SCENE_IS_NULL_MSG="sceneBean must not be null";
    public static final String SCENE_ACTION_IS_NULL_MSG="no action can execute";
    public static final String SCENE_PLUGIN_IS_NULL_MSG="service error please try again";
}
