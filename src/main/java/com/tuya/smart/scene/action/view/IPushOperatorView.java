package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;

import java.util.List;

/**
 * The notification actions a scene can send (push, phone call) as PushOperatorPresenter drives
 * them.
 */
public interface IPushOperatorView {
    void showChooseList(List<OperateBean> list);

    void showVoiceUser(VoiceUserBean voiceUser);

    void showTimesCountData(MobileTimesCountBean timesCount);
}
