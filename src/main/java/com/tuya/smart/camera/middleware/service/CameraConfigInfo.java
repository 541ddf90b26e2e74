/*
 * Answers a device's camera capability queries from its configuration JSON. The constructor reads
 * this JSON once from the "camera_config_info" entry in that device's preferences and parses it
 * into a CameraInfoBean. When no bean is available, each query returns a fallback: -1, false or an
 * empty string. The audio queries also check for missing attributes and lists.
 */
package com.tuya.smart.camera.middleware.service;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;

import java.util.List;

public class CameraConfigInfo implements ICameraConfigInfo {
    public static final String TAG = CameraConfigInfo.class.getSimpleName();
    /**
     * Null when the stored JSON produced no bean; every getter tests it before use.
     */
    public CameraInfoBean mCameraInfoBean;

    public CameraConfigInfo(String devId) {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), devId);
        // A missing entry reads as an empty string.
        String jsonStr = preferencesUtil.getStringValue("camera_config_info", "");
        try {
            mCameraInfoBean = JSONObject.parseObject(jsonStr,CameraInfoBean.class);
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    /**
     * 获取默认清晰度
     */
    @Override
    public int getDefaultDefinition() {
        if(mCameraInfoBean != null){
            return mCameraInfoBean.getVedioClarity();
        }
        // -1 signals that no configuration is available.
        return -1;
    }

    /**
     * 获取默认对讲模式
     */
    @Override
    public int getDefaultTalkBackMode() {
        if(mCameraInfoBean != null) {
            CameraInfoBean.AudioAttributes audioAttributes = mCameraInfoBean.getAudioAttributes();
            if (audioAttributes != null && audioAttributes.getCallMode() != null && !audioAttributes.getCallMode().isEmpty()) {
                // The first listed call mode is the default.
                return audioAttributes.getCallMode().get(0);
            }
        }
        return -1;
    }

    @Override
    public String getRawDataJsonStr() {
        if(mCameraInfoBean != null){
            // Serializes the parsed bean again instead of returning the stored text.
            return JSONObject.toJSONString(mCameraInfoBean);
        }
        return "";
    }

    @Override
    public int getVideoNum() {
        if(mCameraInfoBean != null){
            return mCameraInfoBean.getVideoNum();
        }
        // -1 signals that no configuration is available.
        return -1;
    }

    /**
     * 是否支持对讲模式切换
     */
    @Override
    public boolean isSupportChangeTalkBackMode() {
        boolean ret = false;
        if(mCameraInfoBean != null) {
            CameraInfoBean.AudioAttributes audioAttributes = mCameraInfoBean.getAudioAttributes();
            if (audioAttributes != null && audioAttributes.getCallMode() != null) {
                // Switching needs at least two call modes: [1,2] gives true, [1] gives false, and
                // an empty list gives false.
                if (audioAttributes.getCallMode().size()>= 2) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 是否支持pickup
     */
    @Override
    public boolean isSupportPickup() {
        boolean ret = false;
        if(mCameraInfoBean != null){
            CameraInfoBean.AudioAttributes audioAttributes = mCameraInfoBean.getAudioAttributes();
            if(audioAttributes != null){
                List<Integer> mHardwareCapability = audioAttributes.getHardwareCapability();
                // Two or more capabilities mean both pickup and speaker; a single entry counts
                // only if it is 1.
                if (mHardwareCapability != null && !mHardwareCapability.isEmpty() && (mHardwareCapability.size() >= 2 || mHardwareCapability.get(0) == 1)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 是否支持speaker
     */
    @Override
    public boolean isSupportSpeaker() {
        boolean ret = false;
        if(mCameraInfoBean != null){
            CameraInfoBean.AudioAttributes audioAttributes = mCameraInfoBean.getAudioAttributes();
            if(audioAttributes != null){
                List<Integer> mHardwareCapability = audioAttributes.getHardwareCapability();
                // Mirrors isSupportPickup except that a lone entry must be 2: [2] gives true, [1]
                // gives false.
                if (mHardwareCapability != null && !mHardwareCapability.isEmpty() && (mHardwareCapability.size() >= 2 || mHardwareCapability.get(0) == 2)) {
                    ret = true;
                }
            }
        }
        return ret;
    }
}
