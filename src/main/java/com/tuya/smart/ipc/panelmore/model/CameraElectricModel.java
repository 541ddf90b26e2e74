/*
 * Builds the battery screen from three function objects (level, power source, low-battery alarm)
 * and keeps a local copy of the low-battery alarm level. The screen changes the copy through
 * setLowPowerLevelValue and sends it with putElectricLowPowerLevelValue. Min, max and step come
 * straight from the camera. Any battery report re-reads the level and is passed to resultSuccess
 * with code 1.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncElectric;
import com.tuya.smart.ipc.panelmore.func.FuncElectricLowPowerTip;
import com.tuya.smart.ipc.panelmore.func.FuncElectricMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the battery screen: level, power source and the low-battery alarm level, which the
 * screen changes; each battery report posts 1.
 */
public class CameraElectricModel extends BasePanelMoreModel implements ICameraElectricModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();
    /**
     * Local copy of the alarm level. It is read from the camera at construction and after each
     * battery report, written by the screen, and published only by putElectricLowPowerLevelValue.
     */
    private int mLowPowerLevel;

    public CameraElectricModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(new FuncElectric(mMQTTCamera));
        mFuncList.add(new FuncElectricMode(mMQTTCamera));
        mFuncList.add(new FuncElectricLowPowerTip(mMQTTCamera));
        mLowPowerLevel = readLowPowerLevel();
    }

    private int readLowPowerLevel() {
        Object value = mMQTTCamera.getElectricLowPowerTipValue();
        // A missing or non-Integer value falls back to the camera's minimum, so the screen has a
        // number to start from.
        return value instanceof Integer ? (Integer) value : getMinElectricTip();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilt from scratch on each call: a spacer row first, then rows only from supported
        // functions.
        mData.clear();
        mData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public int getLowPowerLevelValue() {
        return mLowPowerLevel;
    }

    @Override
    public void setLowPowerLevelValue(int level) {
        mLowPowerLevel = level;
    }

    @Override
    public int getMinElectricTip() {
        return mMQTTCamera.getMinElectricLowPowerTip();
    }

    @Override
    public int getMaxElectricTip() {
        return mMQTTCamera.getMaxElectricLowPowerTip();
    }

    @Override
    public int getStepElectricTip() {
        return mMQTTCamera.getStepElectricLowPowerTip();
    }

    @Override
    public void putElectricLowPowerLevelValue() {
        mMQTTCamera.setElectricLowPowerTip(mLowPowerLevel);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case ELECTRIC:
            case ELECTRIC_MODE:
            case ELECTRIC_LOW_POWER_TIP:
                // Re-reading here replaces any level that was set but not yet put, so the screen
                // shows the camera's value after each report.
                mLowPowerLevel = readLowPowerLevel();
                resultSuccess(1, notifyModel.getObj());
                break;
            default:
                break;
        }
    }
}
