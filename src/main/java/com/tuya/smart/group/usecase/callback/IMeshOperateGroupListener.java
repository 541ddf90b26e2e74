package com.tuya.smart.group.usecase.callback;

import com.tuya.smart.group.usecase.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/**
 * Progress of adding and removing devices of a mesh group: each device reports success or failure
 * with the count of successes or failures so far, and the end reports every device that failed.
 */
public interface IMeshOperateGroupListener {
    void operateSuccess(DeviceBean bean, int successCount);

    void operateFail(DeviceBean bean, int failCount);

    void operateFinish(ArrayList<MeshGroupFailBean> failList);
}
