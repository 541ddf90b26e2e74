/*
 * Exposes three camera data points, brightness, contrast and sharpness, to the display adjustment
 * screen, with the same pattern for each: a support check, the current value, the schema's range,
 * step and unit, and a setter that publishes the value. Schema lookups go through schema, which
 * never returns null. Every setter goes through publish, which posts that data point's done code
 * to the handler.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * Model of the display adjustment screen: brightness, contrast and sharpness, each a value data
 * point of the camera; the end of a change posts 17001, 17002 or 17003.
 */
public class CameraDisplayAdjustModel extends BasePanelMoreModel implements ICameraDisplayAdjustModel {

    /**
     * Data point codes that are queried and published; each getter and setter below uses one of
     * them.
     */
    static final String DP_BASIC_BRIGHT = "basic_bright";
    static final String DP_BASIC_CONTRAST = "basic_contrast";
    static final String DP_BASIC_SHARPNESS = "basic_sharpness";

    public CameraDisplayAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * Returns a default-constructed bean when the camera has no schema for the code, so the range,
     * step and unit getters return that bean's defaults instead of failing on null.
     */
    private ValueSchemaBean schema(String dpCode) {
        ValueSchemaBean schema = mMQTTCamera.querySchemaPropertyByDPCode(dpCode, ValueSchemaBean.class);
        return schema == null ? new ValueSchemaBean() : schema;
    }

    /**
     * Success and failure post the same message, so the handler learns only that the publish
     * ended, not whether it worked. doneWhat is final so the callback can read it.
     */
    private void publish(String dpCode, int value, final int doneWhat) {
        mMQTTCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(doneWhat);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                mHandler.sendEmptyMessage(doneWhat);
            }
        });
    }

    @Override
    public boolean isSupportDisplayBright() {
        return mMQTTCamera.querySupportByDPCode(DP_BASIC_BRIGHT);
    }

    @Override
    public int getDisplayBrightProgress() {
        // If no value has been reported yet this returns 0, which may lie outside the schema's
        // range.
        Integer value = mMQTTCamera.queryValueByDPCode(DP_BASIC_BRIGHT, Integer.class);
        return value == null ? 0 : value;
    }

    @Override
    public int[] getDisplayBrightProgressRange() {
        ValueSchemaBean schema = schema(DP_BASIC_BRIGHT);
        // For example, a schema with min 0 and max 100 yields {0, 100}.
        return new int[]{schema.getMin(), schema.getMax()};
    }

    @Override
    public int getDisplayBrightStep() {
        return schema(DP_BASIC_BRIGHT).getStep();
    }

    @Override
    public String getDisplayBrightUnit() {
        return schema(DP_BASIC_BRIGHT).getUnit();
    }

    @Override
    public void setDisplayAdjustBrightProgress(int progress) {
        // The slider's value is sent as it is; 17001 arrives when the publish ends.
        publish(DP_BASIC_BRIGHT, progress, 17001);
    }

    @Override
    public boolean isSupportDisplayContrast() {
        return mMQTTCamera.querySupportByDPCode(DP_BASIC_CONTRAST);
    }

    @Override
    public int getDisplayContrastProgress() {
        Integer value = mMQTTCamera.queryValueByDPCode(DP_BASIC_CONTRAST, Integer.class);
        return value == null ? 0 : value;
    }

    @Override
    public int[] getDisplayContrastProgressRange() {
        ValueSchemaBean schema = schema(DP_BASIC_CONTRAST);
        return new int[]{schema.getMin(), schema.getMax()};
    }

    @Override
    public int getDisplayContrastStep() {
        return schema(DP_BASIC_CONTRAST).getStep();
    }

    @Override
    public String getDisplayContrastUnit() {
        return schema(DP_BASIC_CONTRAST).getUnit();
    }

    @Override
    public void setDisplayAdjustContrastProgress(int progress) {
        // Same flow as brightness; the end of the publish posts 17002.
        publish(DP_BASIC_CONTRAST, progress, 17002);
    }

    @Override
    public boolean isSupportDisplaySharpness() {
        return mMQTTCamera.querySupportByDPCode(DP_BASIC_SHARPNESS);
    }

    @Override
    public int getDisplaySharpnessProgress() {
        Integer value = mMQTTCamera.queryValueByDPCode(DP_BASIC_SHARPNESS, Integer.class);
        return value == null ? 0 : value;
    }

    @Override
    public int[] getDisplaySharpnessProgressRange() {
        ValueSchemaBean schema = schema(DP_BASIC_SHARPNESS);
        return new int[]{schema.getMin(), schema.getMax()};
    }

    @Override
    public int getDisplaySharpnessStep() {
        return schema(DP_BASIC_SHARPNESS).getStep();
    }

    @Override
    public String getDisplaySharpnessUnit() {
        return schema(DP_BASIC_SHARPNESS).getUnit();
    }

    @Override
    public void setDisplayAdjustSharpnessProgress(int progress) {
        publish(DP_BASIC_SHARPNESS, progress, 17003);
    }
}
