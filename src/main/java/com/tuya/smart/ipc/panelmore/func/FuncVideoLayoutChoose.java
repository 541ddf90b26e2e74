/*
 * Lists the video layout values the device reports as check rows and turns a tapped row back into
 * a number. Each value is labelled by matching it against the dp values of VideoLayoutMode ALL,
 * FULL and ZOOM. A row is checked when it equals the manager's current layout value. onOperate
 * parses the value from the row id suffix and posts it to the Handler with message code 17020.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频布局选择
 */
public class FuncVideoLayoutChoose extends DpFunc {

    /**
     * The simple class name, "FuncVideoLayoutChoose", used as the id prefix for every row.
     */
    private static final String TAG = FuncVideoLayoutChoose.class.getSimpleName();

    public FuncVideoLayoutChoose(ITuyaMqttCameraDeviceManager mITuyaSmartCamera) {
        super(mITuyaSmartCamera);
    }

    @Override
    String getDescribe(Context context) {
        // Returns null, as the rows are labelled from the layout range instead.
        return null;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return FuncVideoLayoutChoose.TAG;
    }

    @Override
    public boolean isSupport() {
        if (mITuyaSmartCamera != null) {
            return mITuyaSmartCamera.isSupportVideoLayout();
        }
        return false;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The rows follow the order of this range; a null range yields an empty list.
        List<String> modeList = mITuyaSmartCamera.getVideoLayoutRange();
        String modeName;
        if (modeList != null) {
            // Positions are indexed by row number, so only three values fit: a fourth has no entry
            // here and would throw ArrayIndexOutOfBoundsException.
            NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
            for (int i = 0; i < modeList.size(); i++) {
                // Reset on each pass, so a value matching no known mode gets an empty label
                // instead of the previous row's label.
                modeName = "";
                if (VideoLayoutMode.ALL.getDpValue().equals(modeList.get(i))) {
                    modeName = context.getString(R.string.ipc_settings_video_layout_panozoom);
                } else if (VideoLayoutMode.FULL.getDpValue().equals(modeList.get(i))) {
                    modeName = context.getString(R.string.ipc_settings_video_layout_pano);
                } else if (VideoLayoutMode.ZOOM.getDpValue().equals(modeList.get(i))) {
                    modeName = context.getString(R.string.ipc_settings_video_layout_zoom);
                }
                // The id is the prefix plus the raw value, so a value "1" gives
                // "FuncVideoLayoutChoose1", which onOperate splits back apart.
                IDisplayableItem checkItem = DelegateUtil.generateCheckItem(getId() + modeList.get(i), modeName,
                        locates[i], modeList.get(i).equals(mITuyaSmartCamera.getVideoLayoutValue()));
                items.add(checkItem);
            }
        }
        return items;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // This relies on the id format built above; a value that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        String typeStr = funcId.substring(getId().length());
        Message msg = new Message();
        // The receiving Handler must compare Message.what against this same literal.
        msg.what = 17020;
        msg.obj = Integer.parseInt(typeStr);
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

}
