/*
 * Opens app screens by route name through UrlRouter, each with a Bundle holding the keys that
 * screen reads. Most camera screens go through gotoCamera, which stores the device id and a theme
 * id under the two extra keys. Some callers supply the theme, and others take it from
 * CameraUIThemeUtils.getCurrentThemeId(). The device info, rename, scene and firmware screens read
 * the id under their own keys instead. The camera panel is opened by the panel caller service, and
 * Wi-Fi settings by a system intent.
 */
package com.tuya.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

/**
 * Opens the screens that the camera screens lead to, by the app's routes. A camera screen gets
 * the camera's id as "extra_camera_uuid" and the theme as "extra_theme_id".
 */
public class UrlRouterUtils {

    /**
     * Key of the device id for the camera screens and the message screen. The firmware, device
     * info, rename and scene screens use other keys.
     */
    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    public static final String EXTRA_THEME_ID = "extra_theme_id";

    public static final String ROUTE_PANEL_MORE = "camera_panel_more";
    public static final String ROUTE_OLD_MOTION = "camera_old_motion_monitor";
    public static final String ROUTE_TIME_ZONE = "camera_time_zone_setting";
    public static final String ROUTE_STATION_STORAGE = "camera_station_storage";
    public static final String ROUTE_DOORBELL_REMOTE_UNLOCK = "camera_doorbell_remote_unlock";
    public static final String ROUTE_CLOUD_DISK = "camera_cloud_disk";
    public static final String ROUTE_PRESET_POINT = "camera_preset_point";
    public static final String ROUTE_AP_PANEL = "camera_ap_panel";
    public static final String ROUTE_WIFI_SWITCH = "camera_wifi_switch";
    public static final String ROUTE_FACE_RECOGNITION = "camera_face_recognition";
    public static final String ROUTE_LOCAL_VIDEO_PHOTO = "camera_local_video_photo";
    public static final String ROUTE_MESSAGE = "camera_message";
    /**
     * Route of the web container. gotoCloudHybridActivity gives it the page address under "Uri".
     */
    public static final String ROUTE_CLOUD_HYBRID = "tuyaweb";
    public static final String ROUTE_OTA = "update_firmware";
    public static final String ROUTE_DEVICE_INFO = "device_info";
    /** The device's base info screen, whose name row renames it. */
    public static final String ROUTE_DEVICE_RENAME = "dev_base_info";
    public static final String ROUTE_SCENE_MANUAL = "camera_scene_manual";

    /**
     * Every route in this class except the panel and Wi-Fi settings ends in this call. UrlRouter
     * builds a request from the context, route and bundle and runs it.
     */
    public static void gotoActivity(Context context, Bundle bundle, String route) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, route, bundle));
    }

    /**
     * Shared path of the camera screens: a fresh bundle holding only the device id and the theme
     * id.
     */
    private static void gotoCamera(Context context, String route, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAMERA_UUID, devId);
        bundle.putInt(EXTRA_THEME_ID, themeId);
        gotoActivity(context, bundle, route);
    }

    public static void gotoOldCameraMotionActivity(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_OLD_MOTION, devId, themeId);
    }

    public static void gotoCameraTimeZoneSettingActivity(Context context, String devId) {
        // getCurrentThemeId returns 0, so each screen opened with it gets theme 0.
        gotoCamera(context, ROUTE_TIME_ZONE, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraStationStorageActivity(Context context, String devId) {
        gotoCamera(context, ROUTE_STATION_STORAGE, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoDoorbellRemoteUnlockActivity(Context context, String devId) {
        gotoCamera(context, ROUTE_DOORBELL_REMOTE_UNLOCK, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /**
     * The caller's themeId goes to the screen as given, unlike the routes that take the current
     * theme.
     */
    public static void gotoCameraCloudDiskActivity(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_CLOUD_DISK, devId, themeId);
    }

    public static void gotoCameraPresetPointActivity(Context context, String devId) {
        gotoCamera(context, ROUTE_PRESET_POINT, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    public static void gotoCameraApPanel(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_AP_PANEL, devId, themeId);
    }

    public static void gotoWifiSwitch(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_WIFI_SWITCH, devId, themeId);
    }

    public static void gotoFaceRecogition(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_FACE_RECOGNITION, devId, themeId);
    }

    public static void gotoLocalVideoPhoto(Context context, String devId, int themeId) {
        gotoCamera(context, ROUTE_LOCAL_VIDEO_PHOTO, devId, themeId);
    }

    /** The camera's messages from the given time (seconds). */
    public static void gotoCameraMessageRouter(Context context, String devId, int time, boolean fromPush) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CAMERA_UUID, devId);
        // The time and the push flag use keys that appear only here. The message screen must read
        // exactly "extra_time" and "extra_from_push".
        bundle.putInt("extra_time", time);
        bundle.putBoolean("extra_from_push", fromPush);
        gotoActivity(context, bundle, ROUTE_MESSAGE);
    }

    /** The panel of a camera, as the panel caller opens it for the device (DevTypeCheck by its UI name). */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiType, String uiName) {
        AbsPanelCallerService panelCaller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        // The context is cast to Activity, so it must be one. The device is looked up by id
        // through TuyaHomeSdk's data instance and handed whole to the panel caller.
        panelCaller.goPanel((Activity) context, TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    public static void gotoOTAPanel(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        // The firmware screen takes the id under "devId" rather than EXTRA_CAMERA_UUID, but the
        // theme under the usual key.
        bundle.putString("devId", devId);
        bundle.putInt(EXTRA_THEME_ID, themeId);
        gotoActivity(context, bundle, ROUTE_OTA);
    }

    public static void gotoDeviceInfo(Context context, String devId) {
        Bundle bundle = new Bundle();
        // The device info, rename and scene screens all read the id under "intent_devid".
        bundle.putString("intent_devid", devId);
        gotoActivity(context, bundle, ROUTE_DEVICE_INFO);
    }

    public static void gotoDeviceRename(Context context, String devId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", devId);
        bundle.putString("extra_panel_name", name);
        gotoActivity(context, bundle, ROUTE_DEVICE_RENAME);
    }

    /** The scenes that the camera takes part in. */
    public static void gotoSceneManual(Context context, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", devId);
        gotoActivity(context, bundle, ROUTE_SCENE_MANUAL);
    }

    /** A web page of the cloud (cloud storage, cloud disk). */
    public static void gotoCloudHybridActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        // The screen is started from the application context rather than a caller's, which is why
        // this method takes no context argument.
        gotoActivity(MicroContext.getApplication(), bundle, ROUTE_CLOUD_HYBRID);
    }

    /** The phone's Wi-Fi settings. */
    public static void gotoOtherSettingWifi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Needed when the context is not an Activity, because Android will not start an activity
        // from such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
