/*
 * Contract for a P2P session with a network video recorder. A caller creates or connects it using
 * a local key, binds sub-device IDs, follows status through camera listeners, and finally destroys
 * it. Each asynchronous step reports through an OperationDelegateCallBack, while isBound and
 * isConnected expose state synchronously.
 */
package com.calverex.smart.camera.middleware.p2p;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

@Keep
public interface IThingSmartNvrP2P {

    boolean isBound();

    boolean isConnected();

    void connect(String localKey,OperationDelegateCallBack callback);

    void disConnect(OperationDelegateCallBack callback);

    /**
     * 绑定子设备信息
     * @param devsList 子设备列表数据
     */
    void bindSubDevicesInfo(List<String> devsList, OperationDelegateCallBack callBack);

    void registerP2PStatusListener(AbsP2pCameraListener cameraListener);

    void unRegisterP2PStatusListener(AbsP2pCameraListener cameraListener);

    void destroyNvr(OperationDelegateCallBack callback);

    void createNvr(String localKey,OperationDelegateCallBack callback);

    int getSessionId();
}
