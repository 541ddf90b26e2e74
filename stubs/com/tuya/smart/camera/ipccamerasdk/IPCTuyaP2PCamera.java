/*
 * The card here is a static map keyed by device id. All players share it, and it is lost when the
 * process ends, unlike a real SD card, which keeps its video on the device. A preview goes onto
 * the card only when stopPreview or disconnect ends it, through keepOnCard. The card queries and
 * startPlayBack read a copy of the card, so a preview that is still running is not listed and
 * can't be played back.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the camera SDK's Tuya P2P player (the SDK and its native decoder can't be had
 * here). It connects through the P2P SDK (the TuyaP2PSDK stand-in) to the device's P2P id, keeps
 * its preview state and writes a snapshot as a PNG file of one plain frame (there is no video to
 * decode), a local recording as an MP4 file with its header and no frames. The camera's SD card is
 * kept per device: while the camera streams a preview it records, so each preview from its start
 * to its stop is a piece of video on the card, which the playback calls list and play. Every call
 * answers through its callback; an error code is the SDK's negative code.
 */
public class IPCTuyaP2PCamera implements ICameraP2P {
    public static final int ERROR_NOT_CONNECTED = -3;
    public static final int ERROR_NO_RECORD = -4;
    private static final List<IPCTuyaP2PCamera> ALL = new ArrayList<>();
    /** Each device's SD card: its pieces of video, {start, end} in seconds. */
    private static final Map<String, List<int[]>> SD_CARDS = new HashMap<>();

    private ConfigCameraBean mConfig;
    private int mSession = -1;
    private int mQuality = -1;
    private int mClarity = 4;
    private long mPreviewStart;
    private final int[] mMute = {1, 1};
    private boolean mTalking;
    private File mRecordFile;
    private boolean mPlaying;
    private int mPlayTime = -1;
    private String mMonthKey = "";
    private String mDayKey = "";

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
        if (mQuality < 0) {
            mPreviewStart = System.currentTimeMillis() / 1000;
        }
        mQuality = quality;
        mClarity = quality;
        callBack.onSuccess(mSession, 0, String.valueOf(quality));
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        keepOnCard();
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
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (writeFrame(file)) {
            callBack.onSuccess(mSession, 0, file.getAbsolutePath());
        } else {
            callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
        }
    }

    /** A PNG file of one plain frame. */
    public static boolean writeFrame(File file) {
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        int session = mSession;
        keepOnCard();
        mSession = -1;
        mTalking = false;
        mPlaying = false;
        if (session >= 0) {
            TuyaP2PSDK.disConnect(session);
        }
        if (callBack != null) {
            callBack.onSuccess(session, 0, "");
        }
    }

    /** The preview that ends is kept on the device's SD card as a piece of video. */
    private void keepOnCard() {
        if (mQuality >= 0 && mConfig != null) {
            // A piece lasts at least one second: a preview started at second 1000 and stopped
            // within that same second is kept as {1000, 1001}.
            int end = (int) Math.max(mPreviewStart + 1, System.currentTimeMillis() / 1000);
            synchronized (SD_CARDS) {
                List<int[]> card = SD_CARDS.get(mConfig.getDevId());
                if (card == null) {
                    card = new ArrayList<>();
                    SD_CARDS.put(mConfig.getDevId(), card);
                }
                card.add(new int[]{(int) mPreviewStart, end});
            }
        }
        mQuality = -1;
    }

    private boolean notConnected(OperationDelegateCallBack callBack) {
        if (mSession < 0) {
            if (callBack != null) {
                callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
            }
            return true;
        }
        return false;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        startPreview(mClarity, callBack);
    }

    @Override
    public void setVideoClarity(int clarity, OperationDelegateCallBack callBack) {
        if (!notConnected(callBack)) {
            mClarity = clarity;
            callBack.onSuccess(mSession, 0, String.valueOf(clarity));
        }
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack callBack) {
        if (!notConnected(callBack)) {
            callBack.onSuccess(mSession, 0, String.valueOf(mClarity));
        }
    }

    /** The stream that a call names; none is the live one. */
    private static int stream(PLAYMODE playMode) {
        return playMode == null ? 0 : playMode.ordinal();
    }

    @Override
    public int getMute(PLAYMODE playMode) {
        return mMute[stream(playMode)];
    }

    @Override
    public void setMute(PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        if (!notConnected(callBack)) {
            mMute[stream(playMode)] = mute;
            callBack.onSuccess(mSession, 0, String.valueOf(mute));
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        if (!notConnected(callBack)) {
            mTalking = true;
            callBack.onSuccess(mSession, 0, "");
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        mTalking = false;
        if (callBack != null) {
            callBack.onSuccess(mSession, 0, "");
        }
    }

    @Override
    public boolean isTalking() {
        return mTalking;
    }

    @Override
    public void startRecordLocalMp4(String dir, Context context, OperationDelegateCallBack callBack) {
        if (mQuality < 0) {
            callBack.onFailure(mSession, 0, ERROR_NOT_CONNECTED);
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        // Only the path is chosen here, and writeMp4 creates the file at stopRecordLocalMp4. So,
        // unlike a real recording, no file exists at the reported path while the recording runs,
        // and the finished file holds a header but no frames.
        mRecordFile = new File(folder, System.currentTimeMillis() + ".mp4");
        callBack.onSuccess(mSession, 0, mRecordFile.getAbsolutePath());
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        File file = mRecordFile;
        mRecordFile = null;
        if (file == null) {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
            return;
        }
        if (writeMp4(file)) {
            callBack.onSuccess(mSession, 0, file.getAbsolutePath());
        } else {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
        }
    }

    /** An MP4 file with its file type box and no frames. */
    public static boolean writeMp4(File file) {
        file.getParentFile().mkdirs();
        byte[] header = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean isRecording() {
        return mRecordFile != null;
    }

    @Override
    public void snapshot(String dir, Context context, PLAYMODE playMode, OperationDelegateCallBack callBack) {
        // A playback snapshot writes the same plain frame as a live one. mQuality is set to
        // mClarity for this one call only, so that the preview check in snapshot passes while a
        // playback plays without a preview.
        if (playMode == PLAYMODE.PLAYBACK && mPlaying) {
            int quality = mQuality;
            mQuality = mClarity;
            snapshot(dir, context, callBack);
            mQuality = quality;
            return;
        }
        snapshot(dir, context, callBack);
    }

    @Override
    public void connectPlayback() {
    }

    private List<int[]> card() {
        synchronized (SD_CARDS) {
            List<int[]> card = mConfig == null ? null : SD_CARDS.get(mConfig.getDevId());
            return card == null ? new ArrayList<int[]>() : new ArrayList<>(card);
        }
    }

    private static java.util.Calendar day(int seconds) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return calendar;
    }

    @Override
    public void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack) {
        if (notConnected(callBack)) {
            return;
        }
        mMonthKey = String.format(Locale.US, "%04d%02d", year, month);
        TreeSet<String> days = new TreeSet<>();
        for (int[] piece : card()) {
            java.util.Calendar start = day(piece[0]);
            if (start.get(java.util.Calendar.YEAR) == year && start.get(java.util.Calendar.MONTH) + 1 == month) {
                days.add(String.format(Locale.US, "%02d", start.get(java.util.Calendar.DAY_OF_MONTH)));
            }
        }
        try {
            callBack.onSuccess(mSession, 0, new JSONObject().put("dataDays", new JSONArray(days)).toString());
        } catch (JSONException e) {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack) {
        if (notConnected(callBack)) {
            return;
        }
        mDayKey = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        JSONArray items = new JSONArray();
        try {
            for (int[] piece : card()) {
                java.util.Calendar start = day(piece[0]);
                if (start.get(java.util.Calendar.YEAR) == year && start.get(java.util.Calendar.MONTH) + 1 == month
                        && start.get(java.util.Calendar.DAY_OF_MONTH) == day) {
                    items.put(new JSONObject().put("startTime", piece[0]).put("endTime", piece[1]).put("playTime", piece[0]));
                }
            }
            callBack.onSuccess(mSession, 0, new JSONObject().put("count", items.length()).put("items", items).toString());
        } catch (JSONException e) {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
        }
    }

    @Override
    public String getMonthKey() {
        return mMonthKey;
    }

    @Override
    public String getDayKey() {
        return mDayKey;
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack,
                              OperationDelegateCallBack finishCallBack) {
        if (notConnected(callBack)) {
            return;
        }
        // The only check is that playTime falls inside a piece on the card. startTime, endTime and
        // finishCallBack are ignored, so this class never reports the end of a playback the way
        // the SDK's finish callback does.
        for (int[] piece : card()) {
            if (playTime >= piece[0] && playTime <= piece[1]) {
                mPlaying = true;
                mPlayTime = playTime;
                callBack.onSuccess(mSession, 0, String.valueOf(playTime));
                return;
            }
        }
        callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack callBack) {
        if (mPlaying) {
            mPlaying = false;
            callBack.onSuccess(mSession, 0, "");
        } else {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
        }
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack callBack) {
        if (notConnected(callBack)) {
            return;
        }
        if (mPlayTime < 0) {
            callBack.onFailure(mSession, 0, ERROR_NO_RECORD);
            return;
        }
        mPlaying = true;
        callBack.onSuccess(mSession, 0, String.valueOf(mPlayTime));
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack callBack) {
        mPlaying = false;
        mPlayTime = -1;
        callBack.onSuccess(mSession, 0, "");
    }
}
