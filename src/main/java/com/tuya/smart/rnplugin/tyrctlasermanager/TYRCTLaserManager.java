package com.tuya.smart.rnplugin.tyrctlasermanager;

import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;

/**
 * The sweeper panel's map helpers: a map of room ids drawn as a coloured picture
 * (MapDataParseManager), LZ4 map data unpacked, and the sweeper's MQTT data handed on to JS.
 * What needs the sweeper's own SDK (cloud config and files, its data channel, the native map view)
 * answers unsupported: no such SDK is in the tree.
 */
public class TYRCTLaserManager extends ReactContextBaseJavaModule implements ITYRCTLaserManagerSpec {

    public static final String NAME = "TYRCTLaserManager";
    private static final String UNSUPPORTED = "unsupported";

    public TYRCTLaserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    @Override
    public void updateCloudConfig(String devId, Callback onSuccess, Callback onError) {
        onError.invoke(TYRCTPanelManager.error(UNSUPPORTED, "updateCloudConfig"));
    }

    @ReactMethod
    @Override
    public void laserBitmapToImageBase64(int imgWidth, int imgHeight, String pointInfo, int pointLen, String colorRoomMaps,
                                         int scaleRatio, String orientation, Callback onSuccess, Callback onError) {
        MapDataParseManager.laserBitmapToImageBase64(imgWidth, imgHeight, pointInfo, pointLen, colorRoomMaps, scaleRatio,
                orientation, onSuccess, onError);
    }

    @ReactMethod
    @Override
    public void getSweeperCurrentPath(String dataType, Callback onSuccess, Callback onError) {
        onError.invoke(TYRCTPanelManager.error(UNSUPPORTED, "getSweeperCurrentPath"));
    }

    @ReactMethod
    @Override
    public void getCloudFileUrl(String dataType, String fileName, Callback onSuccess, Callback onError) {
        onError.invoke(TYRCTPanelManager.error(UNSUPPORTED, "getCloudFileUrl"));
    }

    /** The unpacked bytes, or null (onError told) when the data is no LZ4 block of that length. */
    private static byte[] decompress(String compressDataBase64, int oriLen, Callback onError) {
        try {
            byte[] compressed = Base64.decode(compressDataBase64, Base64.DEFAULT);
            return LZ4Factory.safeInstance().fastDecompressor().decompress(compressed, oriLen);
        } catch (IllegalArgumentException | IndexOutOfBoundsException | LZ4Exception e) {
            onError.invoke(TYRCTPanelManager.error("DECOMPRESS_ERROR", String.valueOf(e.getMessage())));
            return null;
        }
    }

    /** onSuccess gets the unpacked data as a hex string. */
    @ReactMethod
    @Override
    public void laserDecompressLZ4(String compressDataBase64, int oriLen, Callback onSuccess, Callback onError) {
        byte[] data = decompress(compressDataBase64, oriLen, onError);
        if (data != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            onSuccess.invoke(hex.toString());
        }
    }

    /** onSuccess gets the unpacked data as an array of byte values (0 to 255). */
    @ReactMethod
    @Override
    public void laserDecompressLZ4ToByte(String compressDataBase64, int oriLen, Callback onSuccess, Callback onError) {
        byte[] data = decompress(compressDataBase64, oriLen, onError);
        if (data != null) {
            WritableArray array = Arguments.createArray();
            for (byte b : data) {
                array.pushInt(b & 0xFF);
            }
            onSuccess.invoke(array);
        }
    }

    @ReactMethod
    @Override
    public void getLaserMapPoints(Callback onSuccess) {
        onSuccess.invoke(TYRCTPanelManager.error(UNSUPPORTED, "getLaserMapPoints"));
    }

    @ReactMethod
    @Override
    public void setLaserMapState(int state, Callback onAction) {
        onAction.invoke(TYRCTPanelManager.error(UNSUPPORTED, "setLaserMapState"));
    }

    @ReactMethod
    @Override
    public void addLaserMapRectWithType(int type) {
    }

    @ReactMethod
    @Override
    public void startConnectSweeperDataChannel() {
    }

    @ReactMethod
    @Override
    public void stopConnectSweeperDataChannel() {
    }

    @ReactMethod
    @Override
    public void refreshStateView() {
    }

    @ReactMethod
    @Override
    public void laserMqttEventData(ReadableMap params) {
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), "laserMqttEventData", params);
    }
}
