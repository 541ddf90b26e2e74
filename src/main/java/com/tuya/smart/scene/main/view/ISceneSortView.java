/*
 * Screen for reordering scenes; it gets the list to show, hears of a removal or a message, and can
 * close itself.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortView {
    void updateData(List<SmartSceneBean> beans);

    void removeSuc();

    void showToast(int resId);

    void showToast(String message);

    void finishActivity();
}
