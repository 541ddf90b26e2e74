/*
 * Backs the siren sound picker with one FuncSelectSirenSounds built on mMQTTCamera.
 * getListShowData rebuilds mData from it on each call when it is supported. There is no spacer
 * row. choiceRingSongs makes sure the value carries the "item_" marker before calling
 * setSirenSoundValue. SIREN_SOUND notifications are handed to resultSuccess with code 10009.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.func.FuncSelectSirenSounds;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectSirenSoundModel extends BasePanelMoreModel implements ICameraSelectSirenSoundModel {


    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectSirenSoundModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Functions are set up once after the base constructor.
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSelectSirenSounds(mMQTTCamera));
    }

    private void initList() {
        // The list is rebuilt from scratch each call.
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    /**
     * 网络回调
     */
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SIREN_SOUND:
                // 10009 is the same code both station sound models use.
                resultSuccess(10009, cameraNotifyModel.getObj());
                break;
            default:
                break;
        }
    }

    /**
     * 获取需要显示的界面列表
     */
    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    /**
     * 点击事件响应，模型层将事件传递到各个相关的fun, fun修改各自状态
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean isChecked) {
        for (ICameraFunc cameraFunc : mFuncList) {
            // Prefix matching sends sub-row ids to their owning function. The break stops after
            // the first match.
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, operate, isChecked, mHandler);
                break;
            }
        }
    }

    @Override
    public void choiceRingSongs(String value) {
        // contains checks the whole string, so "3" becomes "item_3". Both "item_3" and "x_item_3"
        // are sent unchanged.
        if (!value.contains("item_")) {
            value = "item_" + value;
        }
        mMQTTCamera.setSirenSoundValue(value);
    }
}
