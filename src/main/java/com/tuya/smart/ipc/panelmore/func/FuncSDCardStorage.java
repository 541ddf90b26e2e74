/*
 * Shows storage-card capacity as a title followed by three read-only rows: total, used and
 * remaining. The camera reports capacity as one "total|used" string in kilobytes.
 * getDisplayableItemClassType splits it, converts each part to gigabytes with two decimals and
 * derives the remainder. Parts that fail to parse show "None", and the remainder and the " GB"
 * units are filled only when both figures parsed. Tapping does nothing, as onOperate is empty.
 */
package com.tuya.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FuncSDCardStorage extends DpFunc {
    public FuncSDCardStorage(ITuyaMqttCameraDeviceManager tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;
    }

    @Override
    public boolean isSupport() {
        return !(mITuyaSmartCamera == null) && mITuyaSmartCamera.isSupportStorage();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mITuyaSmartCamera == null ? null : mITuyaSmartCamera.getSDCardStorageValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        displayableItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        /***
         * 存储卡容量、已用、以及剩余空间
         * 总容量|已使用容量（单位kb）
         */
        String mStorage = (String) getCurrentValue();
        // The pipe is escaped because split takes a regular expression.
        String[] value = mStorage.split("\\|");
        // Three slots: total, used and remaining. The loop fills one slot per split part, and slot
        // 2 is otherwise set later from the other two.
        String[] capatitys = new String[STRING_LENGTH];
        float szUnit = 1024.0f;
        for (int i = 0; i < value.length; i++) {
            try {
                float oneDecimal = 0;
                long valueOfInt = Long.parseLong(value[i]);
                // Dividing by 1024 twice turns kilobytes into gigabytes, e.g. 31457280 kb gives
                // 30.0.
                float valueOfFloat = valueOfInt * 1.0f / szUnit / szUnit;
                // Rounds to two decimals: 1.23456 becomes round(123.456) = 123, then 1.23.
                oneDecimal = Math.round(valueOfFloat * 100) * 1.0f / 100;
                capatitys[i] = String.format(Locale.US, "%.2f", oneDecimal);
            } catch (Exception e) {
                // Any parse failure, such as an empty or non-numeric part, shows "None" instead of
                // a number.
                capatitys[i] = "None";
            }
        }
        //总容量和已用容量都解析成功时才计算剩余空间
        if (!"None".equals(capatitys[0]) && !"None".equals(capatitys[1])) {
            try {
                // Works on the already rounded strings, e.g. "30.00" minus "1.00" gives "29.00
                // GB". The unit is added to all three only here, so if this step is skipped or
                // fails, none of them get " GB".
                float space = Float.parseFloat(capatitys[0]) - Float.parseFloat(capatitys[1]);
                capatitys[2] = String.format(Locale.US, "%.2f", space) + " GB";
                capatitys[1] = capatitys[1] + " GB";
                capatitys[0] = capatitys[0] + " GB";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These rows pass empty ids and no check status, so they only display values.
        displayableItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_total), capatitys[0], NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        displayableItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_used), capatitys[1], NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        displayableItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_residue), capatitys[2], NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        return displayableItems;
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler mHandler) {

    }

    private static final int STRING_LENGTH = 3;
    private static final int STRING_MAX_INDEX = STRING_LENGTH - 1;
    private static final int CONVERSION_RATIO = 1024;
    private static final int SHOW_RATIO = 100;
}
