/*
 * Reads and writes the camera's motion area data point as JSON. getScreenNapShot parses the stored
 * text and posts it; setScreenNapShot converts an edited rectangle to a region and keeps it.
 * publishScreenNapshot wraps that region as the only region of a new bean and publishes it, and
 * cancelSnapshot drops it. A publish therefore does something only after a setScreenNapShot call
 * since the last cancel.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.panelmore.bean.CameraMotionDesignatedScreenBean;
import com.tuya.smart.ipc.panelmore.utils.PanelMoreUtils;

/**
 * Model of the detection area editor: the camera's motion area ("motion_area", one rectangle in
 * percent), read as message 10002 (arg1 0 with the area, 1 without) and written on save, answered
 * by message 10001.
 */
public class ScreenNapShotModel extends BasePanelMoreModel implements IScreenNapShotModel {

    private static final String DP_MOTION_AREA = "motion_area";

    /**
     * Region built from the last edit; null means there is nothing to publish.
     */
    private CameraMotionDesignatedScreenBean.Region mRegion;

    public ScreenNapShotModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void getScreenNapShot() {
        CameraMotionDesignatedScreenBean bean = null;
        String value = mMQTTCamera.queryValueByDPCode(DP_MOTION_AREA, String.class);
        try {
            bean = JSON.parseObject(value, CameraMotionDesignatedScreenBean.class);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean != null && bean.getRegion0() != null) {
            mHandler.sendMessage(MessageUtil.getMessage(10002, 0, bean));
        } else {
            mHandler.sendMessage(MessageUtil.getMessage(10002, 1));
        }
    }

    @Override
    public void setScreenNapShot(int left, int top, int right, int bottom) {
        // View coordinates are converted inside nativeToRegion, using the screen density scale
        // factors and two fixed factors.
        mRegion = PanelMoreUtils.nativeToRegion(left, top, right, bottom, DensityUtil.getScaleX(), DensityUtil.getScaleY(),
                19.2F, 10.8F);
    }

    @Override
    public void publishScreenNapshot() {
        if (mRegion == null) {
            return;
        }
        CameraMotionDesignatedScreenBean bean = new CameraMotionDesignatedScreenBean();
        bean.setRegion0(mRegion);
        mMQTTCamera.publishDP(DP_MOTION_AREA, JSON.toJSONString(bean), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                // A failure keeps what 10001 but sets arg1 to 1 and carries the error message,
                // while success sends arg1 0 with no object.
                mHandler.sendMessage(MessageUtil.getMessage(10001, 1, errorMsg));
            }
        });
    }

    @Override
    public void cancelSnapshot() {
        // After this, publishScreenNapshot returns without publishing until a new area is set.
        mRegion = null;
    }
}
