/*
 * Static helpers: one reads two boolean resources to tell whether BLE is needed, the other splits
 * a UiInfo's ui string into id and name.
 */
package com.tuya.smart.panelcaller.utils;

import android.content.Context;
import android.util.Pair;

import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.bean.UiInfo;

public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * 判断APP是否支持BLE
     *
     * @param context context
     * @return true: 支持ble设备，false：不支持ble设备
     */
    public static boolean hasSupportBLE(Context context) {
        boolean isNeedBLEMeshSupport = context.getResources().getBoolean(R.bool.is_need_blemesh_support);//是否需要支持蓝牙mesh
        // True when either flag is set; for example, BLE off and mesh on still gives true.
        return context.getResources().getBoolean(R.bool.is_need_ble_support) || isNeedBLEMeshSupport;//产品是否需要支持蓝牙
    }

    /**
     * ui :ui-id+"_"+uiname
     *
     * @return Pair<ui-id, uiname>
     */
    public static Pair<String, String> getUiInfos(UiInfo uiInfo) {
        // Only the first two parts are kept, so "12_lamp_v2" gives ("12", "lamp"); with no "_" the
        // array has one element and infos[1] throws.
        String[] infos = uiInfo.getUi().split("_");
        String uiId = infos[0];
        String uiName = infos[1];
        return new Pair<>(uiId, uiName);
    }

}
