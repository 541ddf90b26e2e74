/*
 * Device list contract for plain display mode. Beyond IClientListWidget it lets the host plug in a
 * category control view, pick a Label filter, and react to error icons, item clicks and area
 * verification. It also feeds or clears device data, either for a whole list or per
 * ClientListPage.
 */
package com.tuya.smart.transfer.lighting.api;

import android.view.View;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.transfer.lighting.bean.Label;
import com.tuya.smart.transfer.lighting.view.ClientListPage;

import java.util.List;

public interface IClientListShownWidget extends IClientListWidget<DeviceBean> {
    void setCategoryControlView(View categoryControlView);

    void chooseLabel(Label label);

    void setOnDevErrorIconClick(OnErrorDevListener onErrorDevListener);


    void setOnItemClickListener(OnItemClickListener onItemClickListener);

    void clearCacheDevices();

    void clearDevListInPage(ClientListPage page);

    /**
     * Overload of the inherited updateDevData that also passes the Label the device list belongs
     * to.
     */
    void updateDevData(List<DeviceBean> deviceBeanList, Label label);

    void setPagePosition(int position);

    void setNeedReload(boolean needReload);

    void setOnVerifyAreaListener(OnVerifyAreaListener onVerifyAreaListener);

}
