/*
 * Declares the laser-map operations exposed to React Native. Six methods report through onSuccess
 * and onError callbacks, two take a single callback, and the other five take none.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTLaserManagerSpec {
    void updateCloudConfig(String devId, Callback onSuccess, Callback onError);

    /**
     * Takes the same parameters as MapDataParseManager.laserBitmapToImageBase64, which requires
     * pointInfo's length divided by pointLen to equal imgWidth times imgHeight.
     */
    void laserBitmapToImageBase64(int imgWidth, int imgHeight, String pointInfo, int pointLen, String colorRoomMaps, int scaleRatio, String orientation, Callback onSuccess, Callback onError);


    void getSweeperCurrentPath(String dataType, Callback onSuccess, Callback onError);

    void getCloudFileUrl(String dataType, String fileName, Callback onSuccess, Callback onError);


    void laserDecompressLZ4(String compressDataBase64, int oriLen, Callback onSuccess, Callback onError);

    void laserDecompressLZ4ToByte(String compressDataBase64, int oriLen, Callback onSuccess, Callback onError);

    void getLaserMapPoints(Callback onSuccess);

    void setLaserMapState(int state, Callback onAction);

    void addLaserMapRectWithType(int type);

    void startConnectSweeperDataChannel();

    void stopConnectSweeperDataChannel();

    void refreshStateView();

    void laserMqttEventData(ReadableMap params);
}
