package com.tuya.smart.activator.auto.ui.auto.view;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * The lightning binding page: it activates the found lightning devices together and shows each
 * result as it comes.
 */
public interface ILightningBindContract {

    interface View {
        void onShowActiveResult();
    }

    interface Presenter {
        void startActive(List<DeviceScanConfigBean> beanList);

        void stopActive();
    }
}
