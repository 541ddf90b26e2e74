package com.tuya.smart.camera.ipccamerasdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.p2p.p2psdk.TuyaP2PSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera SDK's Tuya P2P player (the SDK and its native decoder can't be had
 * here). It connects through the P2P SDK (the TuyaP2PSDK stand-in) to the device's P2P id, keeps
 * its preview state and writes a snapshot as a PNG file of one plain frame (there is no video to
 * decode). Every call answers through its callback; an error code is the SDK's negative code.
 */
public class IPCTuyaP2PCamera implements ICameraP2P {
    public static final int ERROR_NOT_CONNECTED = -3;
    private static final List<IPCTuyaP2PCamera> ALL = new ArrayList<>();

    private ConfigCameraBean mConfig;
    private int mSession = -1;
    private int mQuality = -1;

    public IPCTuyaP2PCamera() {
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** Tears every player down: each session is closed and the P2P SDK is de-initialised. */
    public static void deAllModule() {
        synchronized (ALL) {
            for (IPCTuyaP2PCamera camera : ALL) {
                camera.disconnect(null);
            }
            ALL.clear();
        }
        TuyaP2PSDK.deInit();
    }

    @Override
    public void createDevice(OperationDelegateCallBack callBack, ConfigCameraBean bean) {
        mConfig = bean;
        callBack.onSuccess(-1, 0, bean.getDevId());
    }

    @Override
    public void connect(OperationDelegateCallBack callBack) {
        if (!TuyaP2PSDK.isInited()) {
            TuyaP2PSDK.init(mConfig == null ? "" : mConfig.getDevId());
        }
        String remote = mConfig == null ? null : mConfig.getP2pId() != null ? mConfig.getP2pId() : mConfig.getDevId();
        int session = TuyaP2PSDK.connect(remote, mConfig == null ? null : mConfig.getPassword(), "", 0, 15000);
        if (session < 0) {
            if (callBack != null) {
                callBack.onFailure(session, 0, session);
            }
            return;
        }
        mSession = session;
        TuyaP2PSDK.sendAuthorizationInfo(session, 0, 0, "admin", mConfig.getPassword(), 15000);
        if (callBack != null) {
            callBack.onSuccess(session, 0, "");
        }
    }

    @Override
    public boolean isConnecting() {
        return mSession >= 0;
    }

    @Override
    public void startPreview(int quality, OperationDelegateCallBack callBack) {
        if (mSession < 0) {
            callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
            return;
        }
        mQuality = quality;
        callBack.onSuccess(mSession, 0, String.valueOf(quality));
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        mQuality = -1;
        if (callBack != null) {
            callBack.onSuccess(mSession, 0, "");
        }
    }

    public boolean isPreviewing() {
        return mQuality >= 0;
    }

    @Override
    public void snapshot(String dir, Context context, OperationDelegateCallBack callBack) {
        if (mQuality < 0) {
            callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".png");
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            callBack.onSuccess(mSession, 0, file.getAbsolutePath());
        } catch (IOException e) {
            callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        int session = mSession;
        mSession = -1;
        mQuality = -1;
        if (session >= 0) {
            TuyaP2PSDK.disConnect(session);
        }
        if (callBack != null) {
            callBack.onSuccess(session, 0, "");
        }
    }
}
