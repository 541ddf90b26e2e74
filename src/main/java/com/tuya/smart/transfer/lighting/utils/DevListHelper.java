/*
 * Helpers for the category device lists. One helper builds a title bean from a name, a category
 * and a count. The other finds every list entry with a given device id, looks that device up in
 * the SDK's data instance and copies its online flag into the entry.
 */
package com.tuya.smart.transfer.lighting.utils;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.IClientUiBean;

import java.util.List;

public class DevListHelper {

    public static CategoryUITitleBean newCategoryUiDataBean(String title, String category, int count) {
        CategoryUITitleBean categoryDataBean = new CategoryUITitleBean();
        categoryDataBean.setName(title);
        categoryDataBean.setCount(count);
        categoryDataBean.setCategory(category);
        return categoryDataBean;
    }

    public static void changeDeviceStatus(String devId, List<CategoryUIDataBean> beans) {
        for (CategoryUIDataBean clientUIBean : beans) {
            for (IClientUiBean iClientUiBean : clientUIBean.getClientUIBeans()) {
                // The break ends the search within one category only; the outer loop goes on, so a
                // device listed under several categories is updated in each of them.
                if (TextUtils.equals(iClientUiBean.getDevId(), devId)) {
                    // A matching entry is cast to ClientDevUIBean, so any entry carrying this id
                    // must be of that type.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    ((ClientDevUIBean) iClientUiBean).setOnline(deviceBean.getIsOnline());
                    break;
                }
            }
        }

    }
}
