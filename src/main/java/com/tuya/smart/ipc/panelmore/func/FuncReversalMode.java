/*
 * Builds the checkable list of mirror and flip modes that the camera reports, and turns a tap on
 * one of them into a handler message. getDisplayableItemClassType gives each mode an item id made
 * of getId() plus the raw mode string, and onOperate strips that prefix again, so both depend on
 * the same getId(). The message code comes from the constructor, so the receiving handler applies
 * the chosen mode, not this class.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncReversalMode extends DpFunc {

    private static final String TAG = FuncReversalMode.class.getSimpleName();

    /**
     * Message code put in what for every selection. The creator supplies it so that it matches the
     * handler that acts on it.
     */
    private int msgWhat;

    public FuncReversalMode(ITuyaMqttCameraDeviceManager tuyaCamera, int msgWhat) {
        super(tuyaCamera);
        this.msgWhat = msgWhat;
    }

    @Override
    public boolean isSupport() {
        return mITuyaSmartCamera != null && mITuyaSmartCamera.isSupportMirrorFlip();
    }


    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // Modes are raw data-point strings. Only the four known flip modes get a label; any other
        // value keeps an empty name but still gets an item.
        List<String> modeList = mITuyaSmartCamera.getMirrorFlipModeRange();
        for (int i = 0; i < modeList.size(); i++) {
            String rawMode = modeList.get(i);
            String name = "";
            if (CameraFlipMode.CLOSE.getDpValue().equals(rawMode)) {
                name = context.getString(R.string.ipc_settings_status_off);
            } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(rawMode)) {
                name = context.getString(R.string.ipc_settings_flip_horizontal);
            } else if (CameraFlipMode.VERTICAL.getDpValue().equals(rawMode)) {
                name = context.getString(R.string.ipc_settings_flip_vertical);
            } else if (CameraFlipMode.ROTATE180.getDpValue().equals(rawMode)) {
                name = context.getString(R.string.ipc_settings_flip_rotate);
            }
            // The item id is getId() plus the mode, e.g. mode "2" gives "FuncReversalMode2". The
            // item is checked when the mode equals the current flip mode turned into a string.
            displayableItems.add(DelegateUtil.generateCheckItem(getId() + rawMode, name,
                    NormaItem.LOCATE.MIDDLE, rawMode.equals(String.valueOf(mITuyaSmartCamera.getMirrorFlipMode()))));
        }
        return displayableItems;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {
        String mode = itemId.substring(getId().length());
        Message msg = new Message();
        msg.what = msgWhat;
        msg.obj = mode;
        mHandler.sendMessage(msg);
    }
}
