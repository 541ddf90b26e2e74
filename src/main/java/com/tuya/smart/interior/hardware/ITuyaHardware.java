package com.tuya.smart.interior.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

/**
 * The local (LAN) links to gateways: the gateway found under an id, and opening or closing a link.
 */
public interface ITuyaHardware {
    HgwBean getDevId(String devId);

    void addHgw(HgwBean hgwBean);

    void deleteDev(String devId);
}
