/*
 * Offers a flip mode row whose subtitle names the camera's current mirror/flip mode. A click posts
 * the message code given at construction to the host's main Handler. getDescribe turns
 * getCurrentValue into a display string and getDisplayableItemClassType puts that string on the
 * row, so the row reflects the mode at build time.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 镜像翻转
 */
public class FuncMirrorFlip extends DpFunc {

    /**
     * Message code posted on click.
     */
    private int mMsgWhat;

    public FuncMirrorFlip(ITuyaMqttCameraDeviceManager iTuyaSmartMqttCamera, int msgWhat) {
        super(iTuyaSmartMqttCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_FLIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        // Calls the manager without a null check, so it must be set.
        return mITuyaSmartCamera.isSupportMirrorFlip();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler mainHandler) {
        // Only clicks post the message; other operation types do nothing.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            mainHandler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera.getMirrorFlipMode();
    }

    @Override
    public String getDescribe(Context context) {
        // Compared as a string against each mode's dp value, in the order off, horizontal,
        // vertical, rotate; the first equal one picks the label.
        String currentMirrorFlip = String.valueOf(getCurrentValue());
        if (CameraFlipMode.CLOSE.getDpValue().equals(currentMirrorFlip)) {
            return context.getString(R.string.ipc_settings_status_off);
        } else if (CameraFlipMode.HORIZONTAL.getDpValue().equals(currentMirrorFlip)) {
            return context.getString(R.string.ipc_settings_flip_horizontal);
        } else if (CameraFlipMode.VERTICAL.getDpValue().equals(currentMirrorFlip)) {
            return context.getString(R.string.ipc_settings_flip_vertical);
        } else if (CameraFlipMode.ROTATE180.getDpValue().equals(currentMirrorFlip)) {
            return context.getString(R.string.ipc_settings_flip_rotate);
        }
        // A value matching none of the four modes gives an empty subtitle.
        return "";
    }
}
