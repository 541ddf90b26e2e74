package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack;
import com.tuya.smart.activator.core.api.callback.IResultCallBack;

import java.util.List;

/**
 * The pairing engine as the app uses it: managers for pairing runs and searches, the devices of a
 * home that can help pairing, tokens, results by token, and binding paired devices to a home.
 */
public interface ITyActivator {
    ITyActiveManager newTyActiveManager();

    ITyLightningSearchManager newTyLightningSearchManager();

    ITyLocalNetworkSearchManager newTyLocalNetworkSearchManager();

    void createIpcQRCodeUrl(String ssid, String pass, String token, IDataCallBack<String> callBack);

    List<String> getLightningDeviceList(long homeId);

    List<String> getFreePassDeviceList(long homeId);

    List<String> getGatewayRouterDeviceList(long homeId);

    List<String> getLightningRouterDeviceList(long homeId);

    void removeSubDevice(String devId);

    void resetDevice(List<String> tokens, List<String> devIds);

    void bindDeviceToHome(long homeId, List<String> devIds, IResultCallBack callBack);

    void getDeviceActiveTokenViaHomeId(long homeId, IDataCallBack<String> callBack);

    void getDeviceActiveToken(IDataCallBack<String> callBack);

    void loopQueryActiveResultByToken(String token, ILoopResultCallBack callBack);
}
