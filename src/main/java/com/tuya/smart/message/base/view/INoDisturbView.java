package com.tuya.smart.message.base.view;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

/**
 * The do-not-disturb screen: the global switch and the timed entries.
 */
public interface INoDisturbView {

    void changeNoDisturbStatus(boolean on);

    void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list);
}
