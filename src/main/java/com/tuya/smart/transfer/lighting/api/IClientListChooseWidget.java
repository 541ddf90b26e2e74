/*
 * Device list contract for choose mode. On top of IClientListWidget it adds the choose callback,
 * select-all, the verify button label, and a loading view with a click hook to stop it.
 */
package com.tuya.smart.transfer.lighting.api;

import android.view.View;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IClientListChooseWidget extends IClientListWidget<DeviceBean> {
    void setOnChooseModeDevListener(OnChooseModeDevListener onChooseModeDevListener);

    void chooseAllItem();

    void setVerifyButtonText(String text);

    void isShowLoadingView(boolean isShow);

    void stopLoadingListener(View.OnClickListener listener);


}
