/*
 * Shows the doorbell chime type as a clickable row whose description names the current chime:
 * mechanical, digital or none. It reads the raw chime value from the camera and maps it to text by
 * suffix-matching each ChimeMode DP value. The row appears only when the camera supports a chime,
 * and this class sets no dynamicTypeName() of its own.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBellChime extends DevFunc {
    /**
     * Camera manager used for both the support check and the current chime value; it is not
     * null-checked.
     */
    private ITuyaMqttCameraDeviceManager mTuyaCamera;

    public FuncBellChime(ITuyaMqttCameraDeviceManager tuyaCamera, int methodId) {
        super(methodId);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Parallel to describes below: position i in each list refers to the same chime type, so
        // both must keep the same order and length.
        List<ChimeMode> ChimeSpeeds = new ArrayList<>();
        ChimeSpeeds.add(ChimeMode.MECHIANEL);
        ChimeSpeeds.add(ChimeMode.DIGITAL);
        ChimeSpeeds.add(ChimeMode.WITHOUT);
        List<Integer> describes = new ArrayList<>();
        describes.add(R.string.ipc_chime_type_mechanical);
        describes.add(R.string.ipc_chime_type_digital);
        describes.add(R.string.ipc_chime_type_without);
        // Remains null if the chime is unsupported or no mode matches, which leaves the
        // description empty.
        String describe = null;
        if (mTuyaCamera.isSupportChime()) {
            // The value must be a non-null String, or the cast or the endsWith call fails.
            String cuMode = (String) mTuyaCamera.getChimeValue();
            // Iterates from the end, so WITHOUT is tested first, then DIGITAL, then MECHIANEL. The
            // first mode whose DP value ends with the current value is chosen.
            for (int i = ChimeSpeeds.size() - 1; i >= 0; i--) {
                if (ChimeSpeeds.get(i).getDpValue().endsWith(cuMode)) {
                    describe = context.getString(describes.get(i));
                    break;
                }
            }
        }

        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), describe,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public boolean isSupport() {
        // This is the same condition FuncBellChimeManager uses, so the two rows are shown or
        // hidden together.
        return mTuyaCamera.isSupportChime();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_chime_type;
    }
}
