package com.tuya.smart.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.wifiswitch.activity.WifiSwitchActivity;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPanelActivity;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMoreMotionActivity;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the camera screens that UrlRouterUtils and DevTypeCheck name (the camera in "extra_camera_uuid"):
 * each opens its screen with the route's bundle.
 */
public class CameraScreensApp extends ModuleApp {

    /** The doorbell camera's panel, which DevTypeCheck opens for a doorbell camera. */
    public static final String ROUTE_DOORBELL_PANEL = "doorbell_camera_panel";
    /** A camera's panel, which DevTypeCheck opens for a common camera: the home's cameras, this one focused. */
    public static final String ROUTE_CAMERA_PANEL = "camera_panel";
    public static final String ROUTE_CAMERA_PANEL_2 = "camera_panel_2";
    /** A ring at a doorbell camera (the push route). */
    public static final String ROUTE_DOORBELL_CALL = "camera_door_bell";
    /** A base station's (or recorder's) panel, which DevTypeCheck opens. */
    public static final String ROUTE_BASE_STATION = "ipc_base_station";
    /** A camera's cloud-storage playback (the tree names no route for it; the camera panels open it so). */
    public static final String ROUTE_CLOUD_PANEL = "camera_cloud_panel";

    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        SCREENS.put(UrlRouterUtils.ROUTE_DOORBELL_REMOTE_UNLOCK, DoorbellRemoteUnlockActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_CLOUD_DISK, CameraCloudDiskActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_LOCAL_VIDEO_PHOTO, LocalPhotoOrVideoActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_PRESET_POINT, CameraPresetPointActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_STATION_STORAGE, CameraStationStorageActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_AP_PANEL, CameraAPActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_MESSAGE, CameraMoreMotionActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_WIFI_SWITCH, WifiSwitchActivity.class);
        SCREENS.put(ROUTE_DOORBELL_PANEL, DoorBellCameraActivity.class);
        SCREENS.put(ROUTE_CAMERA_PANEL, CameraMultiPanelActivity.class);
        SCREENS.put(ROUTE_CAMERA_PANEL_2, CameraMultiPanelActivity.class);
        SCREENS.put(ROUTE_DOORBELL_CALL, DoorBellDirectCameraActivity.class);
        SCREENS.put(ROUTE_BASE_STATION, CameraStationActivity.class);
        SCREENS.put(UrlRouterUtils.ROUTE_FACE_RECOGNITION, FaceRecognitionActivity.class);
        SCREENS.put(ROUTE_CLOUD_PANEL, CameraCloudActivity.class);
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> screen = SCREENS.get(target);
        if (screen == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
