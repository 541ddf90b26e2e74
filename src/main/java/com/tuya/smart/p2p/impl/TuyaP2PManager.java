package com.tuya.smart.p2p.impl;

import com.tuya.smart.camera.ipccamerasdk.ITuyaLibLoader;
import com.tuya.smart.camera.utils.LoadUtils;
import com.tuya.smart.camera.utils.StateServiceUtil;
import com.tuya.smart.p2p.api.ITuyaP2P;
import com.tuya.smart.p2p.p2psdk.TuyaP2PSDK;
import com.tuya.smart.p2p.utils.TuyaMQTTServiceUtils;

/**
 * Wraps the native P2P SDK; every instance shares the native libraries loaded once per process.
 */
public class TuyaP2PManager implements ITuyaP2P {
    /**
     * Volatile so a read outside the lock sees the latest load state.
     */
    public volatile static boolean mIsLibLoaded = false;

    public TuyaP2PManager() {
        this(LOCAL_LIB_LOADER);
    }

    public TuyaP2PManager(ITuyaLibLoader loader) {
        // Libraries must be loaded before any SDK call, including the version log that follows.
        loadLibrariesOnce(loader);
        StateServiceUtil.sendIPCSDKVisionLog(String.valueOf(TuyaP2PSDK.getVersion()));
    }

    public static final ITuyaLibLoader LOCAL_LIB_LOADER = new ITuyaLibLoader() {
        @Override
        public void loadLibrary(String libName) {
            LoadUtils.loadLibrary(libName);
        }
    };

    /**
     * Thread-safe and idempotent: the first caller loads the libraries, and later calls do nothing
     * whatever loader they pass.
     */
    public static void loadLibrariesOnce(ITuyaLibLoader loader) {
        synchronized (TuyaP2PManager.class) {
            if (!mIsLibLoaded) {
                // A null loader falls back to the default loader.
                if (loader == null) {
                    loader = LOCAL_LIB_LOADER;
                }
                // Order matters: each library is loaded after those it links against, so the codec
                // libraries come first and the camera SDK last.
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
                // Set only after every load succeeds, so a throwing load leaves it false and the
                // next call retries.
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
    public int connect(String s, String s1, String s2, int i, int i1) {
        return TuyaP2PSDK.connect(s, s1, s2, i, i1);
    }

    @Override
    public int connectBreak(String s) {
        return TuyaP2PSDK.connectBreak(s);
    }

    @Override
    public int deInit() {
        // MQTT is registered before init and unregistered before deInit, so the service's lifetime
        // brackets the SDK session.
        TuyaMQTTServiceUtils.unRegisterMQTTService();
        return TuyaP2PSDK.deInit();
    }

    @Override
    public int disConnect(int i) {
        return TuyaP2PSDK.disConnect(i);
    }

    @Override
    public String getVersion() {
        return String.valueOf(TuyaP2PSDK.getVersion());
    }

    @Override
    public int init(String s) {
        // Registered before init so signaling can arrive as soon as the SDK starts.
        TuyaMQTTServiceUtils.registerMQTTService();
        return TuyaP2PSDK.init(s);
    }

    @Override
    public int recvData(int i, int i1, byte[] bytes, int i2, int i3) {
        return TuyaP2PSDK.recvData(i, i1, bytes, i2, i3);
    }

    @Override
    public int sendAuthorizationInfo(int i, int i1, int i2, String s, String s1, int i3) {
        return TuyaP2PSDK.sendAuthorizationInfo(i, i1, i2, s, s1, i3);
    }

    @Override
    public int sendData(int i, int i1, byte[] bytes, int i2, int i3) {
        return TuyaP2PSDK.sendData(i, i1, bytes, i2, i3);
    }

    @Override
    public int setRemoteOnline(String s) {
        return TuyaP2PSDK.setRemoteOnline(s);
    }

    @Override
    public int setSignaling(String s, int i) {
        return TuyaP2PSDK.setSignaling(s, i);
    }
}
