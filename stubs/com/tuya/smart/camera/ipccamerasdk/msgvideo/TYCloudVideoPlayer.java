/*
 * playVideo and playAudio share play, which on a new thread checks its arguments (a missing device
 * id, so no prior createCloudDevice, fails), saves the address's content under the cache path with
 * a name from its hash, then sets position, playing and open before answering and handing one
 * audio buffer or frame to the listener. Pause, resume and stop change those flags on the caller's
 * thread; resume needs an open play, pause a playing one. A download checks its arguments and
 * answers at once, then fetches on its own thread; a cancel during a successful fetch ends it with
 * no progress or finish callback.
 */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the camera SDK's message media player (the SDK and its decoder can't be had here).
 * A play fetches the media from its address into the player's cache (a media that can't be had
 * fails the play) and reports its start as its one frame or audio buffer: there is nothing to
 * decode, so a play runs until it is paused or stopped, and the media stay as fetched (the key is
 * required but nothing is decrypted). A download writes the fetched media to the file asked for.
 * Every call answers through its callback, on the player's thread; an error code is the SDK's
 * negative code.
 */
public class TYCloudVideoPlayer implements ITYCloudVideo {
    public static final int ERROR_NOT_READY = -10001;
    public static final int ERROR_NO_MEDIA = -20002;

    private String mCachePath;
    private String mDevId;
    private AbsP2pCameraListener mListener;
    private int mMute = 1;
    private boolean mPlaying;
    private boolean mOpen;
    private int mPosition;
    private volatile boolean mCancelled;

    @Override
    public void createCloudDevice(String cachePath, String devId, OperationDelegateCallBack callBack) {
        mCachePath = cachePath;
        mDevId = devId;
        callBack.onSuccess(-1, 0, devId);
    }

    @Override
    public void deinitCloudVideo() {
        mDevId = null;
        mPlaying = false;
        mOpen = false;
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        mListener = listener;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        mListener = null;
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private void play(final String url, final int startTime, final String encryptKey, final boolean audio,
                      final OperationCallBack callBack) {
        new Thread(() -> {
            if (mDevId == null || url == null || encryptKey == null || encryptKey.isEmpty()) {
                callBack.onFailure(-1, 0, ERROR_NOT_READY, TYCloudVideoPlayer.this);
                return;
            }
            try {
                write(new File(mCachePath, "msg_" + Integer.toHexString(url.hashCode())), fetch(url));
            } catch (IOException e) {
                callBack.onFailure(-1, 0, ERROR_NO_MEDIA, TYCloudVideoPlayer.this);
                return;
            }
            mPosition = Math.max(0, startTime);
            mPlaying = true;
            mOpen = true;
            callBack.onSuccess(-1, 0, String.valueOf(mPosition), TYCloudVideoPlayer.this);
            AbsP2pCameraListener listener = mListener;
            if (listener != null && audio) {
                listener.onReceiveAudioBufferData(8000, 1, 16, mPosition, mPosition, 0);
            } else if (listener != null) {
                listener.onReceiveFrameYUVData(-1, null, null, null, 0, 0, 0, 1, mPosition, mPosition, 0, TYCloudVideoPlayer.this);
            }
        }).start();
    }

    private void pause(OperationCallBack callBack) {
        if (!mPlaying) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY, this);
            return;
        }
        mPlaying = false;
        callBack.onSuccess(-1, 0, String.valueOf(mPosition), this);
    }

    private void resume(OperationCallBack callBack) {
        if (!mOpen) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY, this);
            return;
        }
        mPlaying = true;
        callBack.onSuccess(-1, 0, String.valueOf(mPosition), this);
    }

    private void stop(OperationCallBack callBack) {
        mPlaying = false;
        mOpen = false;
        callBack.onSuccess(-1, 0, "", this);
    }

    @Override
    public void playVideo(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        play(url, startTime, encryptKey, false, callBack);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        pause(callBack);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        resume(callBack);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        stop(callBack);
    }

    @Override
    public void setCloudVideoMute(int mute, OperationDelegateCallBack callBack) {
        mMute = mute;
        callBack.onSuccess(-1, 0, String.valueOf(mMute));
    }

    @Override
    public void playAudio(String url, int startTime, String encryptKey, OperationCallBack callBack, OperationCallBack finishCallBack) {
        play(url, startTime, encryptKey, true, callBack);
    }

    @Override
    public void pauseAudio(OperationCallBack callBack) {
        pause(callBack);
    }

    @Override
    public void resumeAudio(OperationCallBack callBack) {
        resume(callBack);
    }

    @Override
    public void stopAudio(OperationCallBack callBack) {
        stop(callBack);
    }

    @Override
    public void audioClose() {
        mMute = 1;
    }

    @Override
    public void startVideoMessageDownload(final String url, final String encryptKey, final String dir, final String fileName,
                                          String thumbnailName, final OperationCallBack callBack,
                                          final ProgressCallBack progressCallBack, final OperationCallBack finishCallBack) {
        if (url == null || encryptKey == null || encryptKey.isEmpty()) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY, this);
            return;
        }
        mCancelled = false;
        callBack.onSuccess(-1, 0, "", this);
        new Thread(() -> {
            try {
                byte[] media = fetch(url);
                if (mCancelled) {
                    return;
                }
                progressCallBack.onProgress(-1, 0, 100, TYCloudVideoPlayer.this);
                File file = new File(dir, fileName);
                write(file, media);
                finishCallBack.onSuccess(-1, 0, file.getAbsolutePath(), TYCloudVideoPlayer.this);
            } catch (IOException e) {
                finishCallBack.onFailure(-1, 0, ERROR_NO_MEDIA, TYCloudVideoPlayer.this);
            }
        }).start();
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        mCancelled = true;
        callBack.onSuccess(-1, 0, "", this);
    }
}
