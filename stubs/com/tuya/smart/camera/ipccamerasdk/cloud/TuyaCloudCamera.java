package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the camera SDK's cloud-storage player (the SDK and its decoder can't be had here).
 * The cloud's media tags of a day ([{prefix, startTime, endTime}], configCloudDataTags) name the
 * pieces of video that it may play; the cloud's authority for them ({devId, prefixs}) must name
 * this device and the piece's prefix, and a key must be given. A play starts at the piece that
 * holds the start time (an event's play at the first piece from it) and reports that time as its
 * one frame; there is no video to decode, so a play runs until it is stopped. A snapshot is a PNG
 * of one plain frame, a local recording and a download an MP4 file with its header and no frames.
 * Every call answers through its callback; an error code is the SDK's negative code.
 */
public class TuyaCloudCamera {
    public static final int ERROR_NOT_READY = -10001;
    public static final int ERROR_NO_VIDEO = -20002;

    private String mDevId;
    private JSONArray mTags = new JSONArray();
    private OnP2PCameraListener mListener;
    private int mMute = 1;
    private int mPlayTime = -1;
    private boolean mPlaying;
    private File mRecordFile;
    private boolean mDownloading;

    public void createCloudDevice(String cachePath, String devId) {
        mDevId = devId;
    }

    public void deinitCloudCamera() {
        mDevId = null;
        mTags = new JSONArray();
        mPlaying = false;
        mPlayTime = -1;
    }

    public void generateCloudCameraView(IRegistorIOTCListener view) {
    }

    public void registorOnP2PCameraListener(OnP2PCameraListener listener) {
        mListener = listener;
    }

    public void removeOnP2PCameraListener() {
        mListener = null;
    }

    /** Keeps the day's media tags; answers the tags' prefixes, which the cloud's authority is asked for. */
    public void configCloudDataTags(String tags, OperationDelegateCallBack callBack) {
        try {
            mTags = new JSONArray(tags);
            JSONArray prefixs = new JSONArray();
            for (int i = 0; i < mTags.length(); i++) {
                prefixs.put(mTags.getJSONObject(i).getInt("prefix"));
            }
            callBack.onSuccess(-1, 0, new JSONObject().put("devId", mDevId).put("prefixs", prefixs).toString());
        } catch (JSONException | NullPointerException e) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
        }
    }

    private JSONObject piece(int time, boolean fromTime) {
        for (int i = 0; i < mTags.length(); i++) {
            JSONObject tag = mTags.optJSONObject(i);
            int start = tag.optInt("startTime");
            int end = tag.optInt("endTime");
            if (time >= start && time <= end || fromTime && start >= time) {
                return tag;
            }
        }
        return null;
    }

    private boolean allowed(String authority, JSONObject piece) {
        try {
            JSONObject auth = new JSONObject(authority);
            JSONArray prefixs = auth.getJSONArray("prefixs");
            for (int i = 0; i < prefixs.length(); i++) {
                if (prefixs.getInt(i) == piece.getInt("prefix")) {
                    return mDevId != null && mDevId.equals(auth.getString("devId"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        return false;
    }

    public void playCloudDataWithStartTime(int startTime, int endTime, boolean isEvent, String authority, String encryptKey,
                                           OperationCallBack callBack, OperationCallBack finishCallBack) {
        JSONObject piece = piece(startTime, isEvent);
        if (piece == null || encryptKey == null || encryptKey.isEmpty() || !allowed(authority, piece)) {
            mPlaying = false;
            callBack.onFailure(-1, 0, piece == null ? ERROR_NO_VIDEO : ERROR_NOT_READY, this);
            return;
        }
        mPlayTime = Math.max(startTime, piece.optInt("startTime"));
        mPlaying = true;
        callBack.onSuccess(-1, 0, String.valueOf(mPlayTime), this);
        OnP2PCameraListener listener = mListener;
        if (listener != null) {
            listener.onReceiveFrameYUVData(-1, null, null, null, 0, 0, 0, 1, mPlayTime, 0, 0, this);
        }
    }

    public void pausePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (!mPlaying) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
            return;
        }
        mPlaying = false;
        callBack.onSuccess(-1, 0, String.valueOf(mPlayTime));
    }

    public void resumePlayCloudVideo(OperationDelegateCallBack callBack) {
        if (mPlayTime < 0) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
            return;
        }
        mPlaying = true;
        callBack.onSuccess(-1, 0, String.valueOf(mPlayTime));
    }

    public void stopPlayCloudVideo(OperationDelegateCallBack callBack) {
        mPlaying = false;
        mPlayTime = -1;
        callBack.onSuccess(-1, 0, "");
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setCloudMute(int mute, OperationDelegateCallBack callBack) {
        mMute = mute;
        if (callBack != null) {
            callBack.onSuccess(-1, 0, String.valueOf(mute));
        }
    }

    public int getCloudMute() {
        return mMute;
    }

    public void snapshot(String dir, OperationDelegateCallBack callBack) {
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (!mPlaying || !IPCTuyaP2PCamera.writeFrame(file)) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
            return;
        }
        callBack.onSuccess(-1, 0, file.getAbsolutePath());
    }

    public void startRecordLocalMp4(String dir, String fileName, OperationDelegateCallBack callBack) {
        if (!mPlaying) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
            return;
        }
        new File(dir).mkdirs();
        mRecordFile = new File(dir, fileName + ".mp4");
        callBack.onSuccess(-1, 0, mRecordFile.getAbsolutePath());
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        File file = mRecordFile;
        mRecordFile = null;
        if (file == null || !IPCTuyaP2PCamera.writeMp4(file)) {
            callBack.onFailure(-1, 0, ERROR_NOT_READY);
            return;
        }
        callBack.onSuccess(-1, 0, file.getAbsolutePath());
    }

    /** Downloads the pieces from startTime to endTime (seconds) into one file of dir. */
    public void startCloudDataDownload(long startTime, long endTime, String authority, String encryptKey, String dir, String fileName,
                                       OperationCallBack callBack, ProgressCallBack progressCallBack, OperationCallBack finishCallBack) {
        JSONObject first = null;
        for (int i = 0; i < mTags.length() && first == null; i++) {
            JSONObject tag = mTags.optJSONObject(i);
            if (tag.optInt("endTime") >= startTime && tag.optInt("startTime") <= endTime) {
                first = tag;
            }
        }
        if (first == null || !allowed(authority, first)) {
            callBack.onFailure(-1, 0, first == null ? ERROR_NO_VIDEO : ERROR_NOT_READY, this);
            return;
        }
        mDownloading = true;
        callBack.onSuccess(-1, 0, "", this);
        File file = new File(dir, fileName + ".mp4");
        progressCallBack.onProgress(-1, 0, 100, this);
        boolean written = mDownloading && IPCTuyaP2PCamera.writeMp4(file);
        mDownloading = false;
        if (written) {
            finishCallBack.onSuccess(-1, 0, file.getAbsolutePath(), this);
        } else {
            finishCallBack.onFailure(-1, 0, ERROR_NOT_READY, this);
        }
    }

    public void stopCloudDataDownload(OperationCallBack callBack) {
        mDownloading = false;
        callBack.onSuccess(-1, 0, "", this);
    }
}
