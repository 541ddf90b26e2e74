package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * Gateways on the local network: the search, each one's product info, and the list so far.
 */
public interface IDeviceTypeGWModel {
    List<GwInfoBean> getGwInfoList();

    void requestGatewayDevList();

    void requestGwInfo(HgwBean hgwBean);

    void onDestroySearcher();

    void onDestroy();
}
