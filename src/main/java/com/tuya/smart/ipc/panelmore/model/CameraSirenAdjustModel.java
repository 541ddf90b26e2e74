/*
 * Exposes the device's siren volume, duration and sound settings to a settings screen. Each getter
 * checks for a camera and the matching capability before reading, and otherwise falls back to 0,
 * an empty string or a {0,0} range, so callers get neutral values on unsupported devices. Setters
 * do nothing in that case. Notifications count only when tagged with this instance's identity
 * hash, and then become handler messages.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraSirenAdjustModel extends BasePanelMoreModel implements ICameraSirenAdjustModel {

    /**
     * Prefix stripped from the raw siren sound value in getSirenSoundValue.
     */
    private static String SIREN_SOUND_DP_VALUE_PRE = "item_";

    public CameraSirenAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void setSirenVolumeProgress(int progress) {
        // Progress is passed to the device as is, with no clamping here;
        // getSirenVolumeProgressRange supplies the bounds.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress()) {
            mMQTTCamera.setSirenVolumeProgress(progress);
        }
    }

    @Override
    public int getSirenVolumeProgress() {
            if (mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress()) {
                // A non-Integer value yields 0 rather than a cast failure.
                Object obj = mMQTTCamera.getSirenVolumeProgress();
                if (obj instanceof Integer) {
                    return (int) obj;
                }
            }

        return 0;
    }

    @Override
    public int getSirenVolumeStep(){
        // Step and unit share the volume capability check with the progress value.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress()) {
            return mMQTTCamera.getSirenVolumeStep();
        }
        return 0;
    }

    @Override
    public String getSirenVolumeUnit(){
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress()) {
            return mMQTTCamera.getSirenVolumeUnit();
        }
        return "";
    }

    @Override
    public void setSirenDurationProgress(int progress) {
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress()) {
            mMQTTCamera.setSirenDurationProgress(progress);
        }
    }

    @Override
    public int getSirenDurationProgress() {
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress()) {
            Object obj = mMQTTCamera.getSirenDurationProgress();
            if (obj instanceof Integer) {
                return (int) obj;
            }

        }
        return 0;
    }

    @Override
    public boolean isSupportSirenSound() {
        return mMQTTCamera != null && mMQTTCamera.isSupportSirenSound();
    }

    @Override
    public String getSirenSoundValue() {
        if (mMQTTCamera != null) {
            String dpSirenSoundValue = mMQTTCamera.getSirenSoundValue().toString();
            // The part after the last occurrence of the prefix is returned: "item_2" gives "2",
            // and "item_a_item_7" gives "7". A value without the prefix is returned unchanged.
            if(dpSirenSoundValue.contains(SIREN_SOUND_DP_VALUE_PRE)) {
                return dpSirenSoundValue.substring(dpSirenSoundValue.lastIndexOf(SIREN_SOUND_DP_VALUE_PRE) + SIREN_SOUND_DP_VALUE_PRE.length());
            } else {
                return dpSirenSoundValue;
            }
        } else {
            return "";
        }
    }

    @Override
    public int[] getSirenVolumeProgressRange() {
        // Index 0 holds the minimum and index 1 the maximum. An exception during the casts leaves
        // the remaining entries at 0, so a failed maximum read returns {min, 0}.
        int[] intArray = {0,0};
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress()) {
            try {
                intArray[0] = (Integer) mMQTTCamera.getMinDpSirenVolumeContrast();
                intArray[1] = (Integer) mMQTTCamera.getMaxDpSirenVolumeContrast();
            } catch (Exception ex) {
            }

        }
        return intArray;
    }

    @Override
    public int[] getSirenDurationProgressRange() {
        // Same layout and failure behavior as the volume range.
        int[] intArray = {0,0};
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress()) {
            try {
                intArray[0] = (Integer) mMQTTCamera.getMinDpSirenDurationContrast();
                intArray[1] = (Integer) mMQTTCamera.getMaxDpSirenDurationContrast();
            } catch (Exception ex) {

            }
        }
        return intArray;
    }

    @Override
    public int getSirenDurationStep(){
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress()) {
            return mMQTTCamera.getStepSirenDuration();
        }
        return 0;
    }

    @Override
    public String getSirenDurationProgressUnit(){
        if (mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress()) {
            return mMQTTCamera.getUnitSirenDuration();
        }
        return "";
    }

    @Override
    public boolean isSupportSirenVolume() {
        return mMQTTCamera != null && mMQTTCamera.isSupportSirenVolumeProgress();
    }

    @Override
    public boolean isSupportSirenDuration() {
        return mMQTTCamera != null && mMQTTCamera.isSupportSirenDurationProgress();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // Only notifications whose hash equals this object's identity hash pass, so those tagged
        // for another instance are dropped before any message is sent.
        if (notifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        // Volume and duration results each map to their own handler message; other actions are
        // ignored.
        switch (notifyModel.getAction()){
            case SIREN_VOLUME:
                mHandler.sendEmptyMessage(17011);
                break;
            case SIREN_DURATION:
                mHandler.sendEmptyMessage(17012);
                break;
            default:
                break;
        }

    }
}
