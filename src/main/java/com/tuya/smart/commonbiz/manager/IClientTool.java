package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;

/**
 * What the device service needs of one kind of client (device T or group T, with status listener
 * L): its key, its parsed data points, its status manager, and its listeners.
 */
public interface IClientTool<T, L> {

    ClientParseBean generateDeviceParseBean(T data);

    void updateClientParseBean(IClientParseBean parseBean, T data);

    String generateKey(T data);

    OperateAndStatusManager generateManager(T data);

    void registerClientStatusListener(L listener);

    void unregisterClientStatusListener(L listener);
}
