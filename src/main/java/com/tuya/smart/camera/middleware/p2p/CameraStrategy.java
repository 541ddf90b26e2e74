/*
 * Maps a numeric provider code to a camera implementation class loaded by reflection. The private
 * constructor leaves only the static lookup.
 */
package com.tuya.smart.camera.middleware.p2p;

import androidx.annotation.Keep;

import com.ai.ct.Trace;

/**
 * @description: camera strategy
 */
@Keep
public final class CameraStrategy {
    private CameraStrategy(){}

    public static Class getCamera(int provider) throws ClassNotFoundException {
        Trace.mark();
        Trace.check(0);
        Trace.mark();
        Trace.check(0);
        Trace.check(0);
        Trace.mark();
        Trace.check(0);
        Trace.check(0);
        Trace.check(0);
        Trace.mark();
        Trace.check(0);
        Trace.mark();
        Trace.check(0);
        Trace.check(0);
        Trace.mark();
        String className = "";
        // Only codes 1, 2, 3, 4 and 9 are mapped; provider 9 selects the virtual camera class,
        // while 0 or 5 reach the default branch and throw an unchecked RuntimeException.
        switch (provider){
            case 1:
                className = "com.tuya.smart.camera.camerasdk.IPCTutkP2PCamera";
                break;
            case 2:
                className = "com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera";
                break;
            case 3:
                className = "com.tuya.smart.camera.ipccamerasdk.IPCTuyaStationP2PCamera";
                break;
            case 4:
                //鱼眼摄像机
                className = "com.tuya.smart.ipc.fisheye.sdk.EapilCameraPlayer";
                break;
            case 9:
                className = "com.tuya.smart.camera.ipccamerasdk.virtual.TuyaVirtualCamera";
                break;
            default:
                throw new RuntimeException("provider is not support!!!");
        }

        // Throws ClassNotFoundException when the mapped class is not on the classpath, so callers
        // must handle it.
        return Class.forName(className);
    }
}
