package com.tuya.smart.camera.base.utils;

import android.content.Context;

import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * The UI configuration of a camera's panel, kept in the camera's preferences before its panel
 * shows: "video_num", the number of streams (clarities) that the camera offers, from the
 * device's "videos" skill. The listener is told when the loading starts and when it is done.
 */
public class CameraSettingThemeUtils {

    public interface OnGetCameraUIConfigListener {
        void onStart();

        void onSuccess();
    }

    public static void getCameraThemeUI(Context context, HBusiness business, String devId, int themeType, int queryType) {
        getCameraThemeUI(context, business, devId, themeType, queryType, null);
    }

    public static void getCameraThemeUI(Context context, HBusiness business, String devId, int themeType, int queryType,
                                        OnGetCameraUIConfigListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> skills = device == null ? null : device.getSkills();
        Object videos = skills == null ? null : skills.get("videos");
        if (videos instanceof List) {
            new SharedPreferencesUtil(context, devId).putIntValue("video_num", ((List<?>) videos).size());
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
