/*
 * Classifies a DeviceBean by comparing category strings with StandardCategoryHelper types. The
 * switch check uses the category of the device's product bean, while the electrician and lighting
 * checks use the device's parent category. Each check returns false for a null device, and the two
 * parent-category checks also return false for a null or empty parent category.
 */
package com.tuya.smart.lighting.sdk.presenter;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.api.IAreaDataUtils;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.sdk.bean.DeviceBean;

@Deprecated
public class TuyaLightingDataUtilsManager implements IAreaDataUtils {
    private final String TAG = "TuyaLightingDataUtilsManager";
    private static TuyaLightingDataUtilsManager instance;

    public TuyaLightingDataUtilsManager() {
    }

    /**
     * Takes the class lock on every call and creates the instance on the first call only.
     */
    public static TuyaLightingDataUtilsManager getInstance() {
        synchronized (TuyaLightingDataUtilsManager.class) {
            if (instance == null) {
                synchronized (TuyaLightingDataUtilsManager.class) {
                    instance = new TuyaLightingDataUtilsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isSwitch(DeviceBean devBean) {
        if (devBean == null) {
            L.e(TAG, "devicebean = null");
            return false;
        }


        // Exact, case-sensitive match of the product's category against the SWITCH type; the
        // parent category is not consulted here.
        String category = devBean.getProductBean().getCategory();
        return StandardCategoryHelper.SecondCategory.SWITCH.getType().equals(category);
    }

    @Override
    public boolean isElectricianDevice(DeviceBean devBean) {
        if (devBean == null) {
            L.e(TAG, "devicebean = null");
            return false;
        }

        // Null or empty parent category returns false before the comparison.
        if (TextUtils.isEmpty(devBean.getParentCategory()))
            return false;
        return StandardCategoryHelper.Category.ELECTRICIAN.getType().equals(devBean.getParentCategory());
    }

    @Override
    public boolean isLightingDevice(DeviceBean devBean) {
        // Same guards as the other checks, but without a log line for a null device.
        if (devBean == null || TextUtils.isEmpty(devBean.getParentCategory()))
            return false;
        return StandardCategoryHelper.Category.LIGHTING.getType().equals(devBean.getParentCategory());
    }
}
