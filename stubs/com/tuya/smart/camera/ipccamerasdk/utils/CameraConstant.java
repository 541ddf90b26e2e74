package com.tuya.smart.camera.ipccamerasdk.utils;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * Stand-in for the camera SDK's constants: which player (SDK provider) serves a device. A virtual
 * device is served by the virtual camera (9), a device whose P2P type is 1 by the TUTK player (1),
 * any other by the Tuya P2P player (2).
 */
public final class CameraConstant {
    public static final int SDK_PROVIDER_TUTK = 1;
    public static final int SDK_PROVIDER_TUYA = 2;
    public static final int SDK_PROVIDER_VIRTUAL = 9;

    private CameraConstant() {
    }

    public static int getSdkProvider(DeviceBean deviceBean) {
        if (deviceBean.isVirtual()) {
            return SDK_PROVIDER_VIRTUAL;
        }
        Map<String, Object> skills = deviceBean.getSkills();
        Object p2pType = skills == null ? null : skills.get("p2pType");
        return p2pType instanceof Number && ((Number) p2pType).intValue() == 1 ? SDK_PROVIDER_TUTK : SDK_PROVIDER_TUYA;
    }
}
