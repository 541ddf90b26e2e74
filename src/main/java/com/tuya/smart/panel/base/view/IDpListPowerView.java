/*
 * Callbacks a view implements to receive a device's list of power beans and to learn whether
 * saving them succeeded.
 */
package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;

public interface IDpListPowerView {
    void onGetDpPowerList(List<DpPowerBean> dpPowerBeans);

    void onSaveDpPowerSuccess();

    void onSaveDpPowerFailure();
}
