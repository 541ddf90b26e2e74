/*
 * Runs for Wi-Fi devices before their panel opens. It fails with a toast when the device is null
 * or missing from the local cache. For ui type "NA" it matches uiName against six known camera
 * kinds, routes to that native panel, reports the opening and ends the chain with
 * DEAL_OVER_OPEN_PANEL. An unmatched "NA" device gets either a toast or an update check, and every
 * other case lets the chain continue.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.panelcaller.event.EventSender;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;
import com.tuya.smart.utils.ToastUtil;

public class DevTypeCheck extends BaseClickDeal<DeviceBean> {
    /**
     * Bit tested in the device attribute for unmatched "NA" devices. Example: 0x21 & 0x20 = 0x20,
     * which is nonzero, so only the toast is shown; 0x01 & 0x20 = 0 runs the update check.
     */
    private static final long ATTR_ZZ_CAMERA_FLAG = 0x20;

    private Activity mActivity;

    public DevTypeCheck(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int onDeal(DeviceBean data) {
        if (data == null) {
            ToastUtil.showToast(mActivity, R.string.no_device_found);
            return DEAL_OPEN_ERROR;
        }

        // The lookup uses the id against the SDK cache, not the passed bean.
        DeviceBean localCacheDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(data.getDevId());
        if (localCacheDevice == null) {
            ToastUtil.showToast(mActivity, R.string.no_device_found);
            return DEAL_OPEN_ERROR;
        }

        int ret = DEAL_WAITING_NEXT;
        // Constant-first equals, so a null ui type simply skips this block.
        if ("NA".equals(data.getUiType())) {
            if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("commonCamera")) {
                gotoCameraPanel(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("CameraPbList")) {
                gotoDoorBellCameraPanel(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("TOSEECamera")) {
                gotoTocoCameraPanel(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("commonCamera2")) {
                gotoCameraPanel2(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("ipcBaseStation")) {
                gotoCameraBaseStationPanel(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else if (!TextUtils.isEmpty(data.getUiName()) && data.getUiName().equals("singleHalfFisheyeCamera")) {
                gotoCameraPanel3(data);
                ret = DEAL_OVER_OPEN_PANEL;
            } else {
                boolean isZZDevice = ((data.getAttribute() & ATTR_ZZ_CAMERA_FLAG) != 0);
                if (isZZDevice) {
                    ToastUtil.shortToast(mActivity.getBaseContext(), "camera version not support.");
                } else {
                    TYRCTUpdateUtil.getInstance(mActivity).check();
                }
            }
        }

        // Sent only when one of the six camera routes was opened.
        if (ret == DEAL_OVER_OPEN_PANEL) {
            EventSender.notifyPanelOpen(data.getDevId(), -1);
        }

        return ret;
    }

    /**
     * Route "ipc_base_station" receives only the device id as the camera uuid.
     */
    private void gotoCameraBaseStationPanel(DeviceBean device) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", device.getDevId());

        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_base_station").putExtras(bundle));
    }

    private void gotoCameraPanel3(DeviceBean device) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", device.getDevId());

        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "ipc_camera_panel_3").putExtras(bundle));
    }

    /**
     * Puts the uuid straight on the router builder instead of through a Bundle.
     */
    private void gotoTocoCameraPanel(DeviceBean device) {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "toco_camera_panel")
                .putString("extra_camera_uuid", device.getDevId()));
    }

    /**
     * Route "camera_panel" receives id, name, product id, share flag and local key.
     */
    private void gotoCameraPanel(DeviceBean device) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", device.getDevId());
        bundle.putString("extra_camera_name", device.getName());
        bundle.putString("extra_camera_product_id", device.getProductId());
        bundle.putBoolean("extra_camera_is_share", device.getIsShare());
        bundle.putString("extra_camera_local_key", device.getLocalKey());

        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel").putExtras(bundle));
    }

    /**
     * Same five extras as gotoCameraPanel, sent to route "camera_panel_2".
     */
    private void gotoCameraPanel2(DeviceBean device) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", device.getDevId());
        bundle.putString("extra_camera_name", device.getName());
        bundle.putString("extra_camera_product_id", device.getProductId());
        bundle.putBoolean("extra_camera_is_share", device.getIsShare());
        bundle.putString("extra_camera_local_key", device.getLocalKey());

        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "camera_panel_2").putExtras(bundle));
    }

    private void gotoDoorBellCameraPanel(DeviceBean device) {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "doorbell_camera_panel")
                .putString("extra_camera_uuid", device.getDevId()));
    }

    @Override
    public void onCancel() {

    }
}
