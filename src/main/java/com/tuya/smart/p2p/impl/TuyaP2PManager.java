/*
 * Exposes the P2P SDK through the ITuyaP2P interface. Creating an instance first loads the native
 * libraries once per process through a lib loader and then logs the SDK version. After that, each
 * interface method passes its arguments straight to the matching TuyaP2PSDK call and returns that
 * result. init and deInit also register and unregister the MQTT service around the SDK's own setup
 * and teardown.
 */
package com.tuya.smart.p2p.impl;

import com.tuya.smart.camera.ipccamerasdk.ITuyaLibLoader;
import com.tuya.smart.camera.utils.LoadUtils;
import com.tuya.smart.camera.utils.StateServiceUtil;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.p2psdk.TuyaP2PSDK;
import com.tuya.smart.p2p.utils.TuyaMQTTServiceUtils;

public class TuyaP2PManager implements ITuyaP2P {
    /**
     * Guarded by the class lock in loadLibrariesOnce; it is volatile so that threads reading it
     * without the lock see the update.
     */
    public volatile static boolean mIsLibLoaded = false;

    public TuyaP2PManager() {
        this(LOCAL_LIB_LOADER);
    }

    public TuyaP2PManager(ITuyaLibLoader loader) {
        loadLibrariesOnce(loader);
        // Runs after loadLibrariesOnce, so the libraries are in place before the first TuyaP2PSDK
        // call.
        StateServiceUtil.sendIPCSDKVisionLog(String.valueOf(TuyaP2PSDK.getVersion()));
    }

    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libName) {
            LoadUtils.loadLibrary(libName);
        }
    };

    /**
     * Loads the ten libraries once per process, and the class lock makes concurrent first calls
     * wait instead of loading twice. A null loader falls back to LOCAL_LIB_LOADER. If a load
     * throws, the flag stays false and the next call starts again from the first library.
     */
    public static void loadLibrariesOnce(ITuyaLibLoader loader) {
        synchronized (TuyaP2PManager.class) {
            if (!mIsLibLoaded) {
                if (loader == null) {
                    loader = LOCAL_LIB_LOADER;
                }
                loader.loadLibrary("avutil");
                loader.loadLibrary("avcodec");
                loader.loadLibrary("avfilter");
                loader.loadLibrary("avformat");
                loader.loadLibrary("swresample");
                loader.loadLibrary("swscale");
                loader.loadLibrary("tuya_webrtc_apms");
                loader.loadLibrary("tuyaice");
                loader.loadLibrary("tymedia");
                loader.loadLibrary("TYCameraSDK");
                // Set only after every load has returned, so a partial load is never marked as
                // done.
                mIsLibLoaded = true;
            }
        }
    }

    public static final String TAG = TuyaP2PManager.class.getName();

    @Override
    public int activeCheck(int timeout) {
        return TuyaP2PSDK.activeCheck(timeout);
    }

    @Override
    public int connect(String remoteId, String localKey, String token, int mode, int timeout) {
        return TuyaP2PSDK.connect(remoteId, localKey, token, mode, timeout);
    }

    @Override
    public int connectBreak(String remoteId) {
        return TuyaP2PSDK.connectBreak(remoteId);
    }

    @Override
    public int deInit() {
        TuyaMQTTServiceUtils.unRegisterMQTTService();
        return TuyaP2PSDK.deInit();
    }

    @Override
    public int disConnect(int session) {
        return TuyaP2PSDK.disConnect(session);
    }

    @Override
    public String getVersion() {
        return String.valueOf(TuyaP2PSDK.getVersion());
    }

    @Override
    public int init(String localId) {
        // The MQTT service is registered before the SDK init, and deInit unregisters it before the
        // SDK teardown.
        TuyaMQTTServiceUtils.registerMQTTService();
        return TuyaP2PSDK.init(localId);
    }

    @Override
    public int recvData(int session, int channel, byte[] bytes, int len, int timeout) {
        return TuyaP2PSDK.recvData(session, channel, bytes, len, timeout);
    }

    @Override
    public int sendAuthorizationInfo(int session, int channel, int type, String user, String password, int timeout) {
        return TuyaP2PSDK.sendAuthorizationInfo(session, channel, type, user, password, timeout);
    }

    @Override
    public int sendData(int session, int channel, byte[] bytes, int len, int timeout) {
        return TuyaP2PSDK.sendData(session, channel, bytes, len, timeout);
    }

    @Override
    public int setRemoteOnline(String remoteId) {
        return TuyaP2PSDK.setRemoteOnline(remoteId);
    }

    @Override
    public int setSignaling(String message, int len) {
        return TuyaP2PSDK.setSignaling(message, len);
    }
}
