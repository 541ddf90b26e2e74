package com.tuya.smart.message.base.model.nodisturb;

import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The push settings: the account's push switch, its switches by kind and the do-not-disturb row
 * of device alarms. Results go to the handler given to the model.
 */
public interface INodisturbSwitchModel {

    boolean getAlarm();

    void init();

    void switchPushStatus(boolean isCheck);

    void switchPushStatusByType(PushType pushType, boolean checked);

    List<MenuBean> getNodisturbSwitchList();

    void onDestroy();
}
