/*
 * Holds the route name for the camera video screen; it cannot be instantiated.
 */
package com.tuya.smart.ipc;

/**
 * 具体路由
 */
public final class UIVideoModuleRouter {
    private UIVideoModuleRouter() {
    }

    public static final String ACTIVITY_UI_VIDEO = "camera_video_view";
}
