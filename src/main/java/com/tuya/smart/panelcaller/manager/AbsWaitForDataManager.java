/*
 * Base for helpers that look up a device or group by id and then open its panel; isDataExist fills
 * mDesData, which goPanel uses.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

/**
 * 抽象对应：数据准备的行为。
 * 如：获取设备、群组等数据；
 * 数据获取成功后，的操作。
 * 如：打开面板。
 */
public abstract class AbsWaitForDataManager<T, D> {

    protected T mId;

    /**
     * Stays null until isDataExist finds the data.
     */
    protected D mDesData;

    /**
     * @param id 设备id、群组id
     */
    public AbsWaitForDataManager(T id) {
        mId = id;
    }

    public abstract boolean isDataExist();

    public abstract void goPanel(Activity activity);
}
