/*
 * Runs doorbell camera playback: it connects through the inherited mTuyaSmartCamera, asks which
 * days of a month and which time slices of a day have recordings, and starts, pauses, resumes and
 * stops playback of a chosen slice. Every asynchronous outcome comes back as a message posted to
 * mHandler rather than as a return value. Parsed query results go into two maps keyed by the
 * camera's current month key and day key, and the cache getters read those maps back, so a query
 * has to complete before its entry exists. Mute state lives in muteValue, which getMuteValue and a
 * successful mute toggle refresh.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.bean.RecordInfoBean;
import com.tuya.smart.camera.base.model.BaseCameraModel;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoorBellCameraPlaybackModel extends BaseCameraModel implements IDoorBellCameraPlaybackModel {
    private static final String TAG = "DoorBellCameraPlaybackModel";
    /**
     * Day cache of recorded time slices, keyed by the day key the camera reports when the reply is
     * parsed; each list is stored in reversed order.
     */
    protected Map<String, List<TimePieceBean>> mBackDataDayCache = new HashMap();
    /**
     * Month cache of days that have recordings, keyed by the camera's month key at parse time.
     */
    protected Map<String, List<String>> mBackDataMonthCache = new HashMap();
    /**
     * Last known playback mute state; isMuting treats 1 as muted, and it stays 0 until
     * getMuteValue or a successful toggle sets it.
     */
    private int muteValue;

    public DoorBellCameraPlaybackModel(Context context, SafeHandler handle, String camera) {
        super(context, camera, handle);
    }

    @Override
    public void generateCameraView(Object view) {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.generateCameraView(view);
        }
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return "";
    }

    @Override
    public String getProductId() {
        return mDeviceBean.getProductId();
    }

    @Override
    public int getSdkProvider() {
        return super.getSdkProvider();
    }

    @Override
    public void mute() {
        // Requests the opposite of the stored state: 1 asks for 0, anything else asks for 1, so
        // the first call from the default 0 asks for 1.
        int muteId = muteValue == 1 ? 0 : 1;
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, muteId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Stores the value the device reports, not the one requested; on failure
                    // muteValue keeps its old value and only arg 1 is posted.
                    muteValue = Integer.parseInt(data);
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
                }
            });
        }
    }

    @Override
    public void getMuteValue() {
        if (mTuyaSmartCamera != null) {
            // Read synchronously and posted in the same shape as a successful toggle, so the
            // handler treats both the same way.
            muteValue = mTuyaSmartCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK);
            mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));

        }
    }

    @Override
    public void getDataDaysMap(int year, int month) {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // A failed month query posts nothing, so a caller waiting for the cache entry
                    // gets no signal.
                    parsePlaybackMonthData(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {


                }
            });
        }
    }

    @Override
    public Map<String, List<String>> getDataDaysMapCache() {
        // Hands out the live map itself, so later month queries change what the caller holds.
        return mBackDataMonthCache;
    }


    @Override
    public void startPlayback(TimePieceBean slice) {
        if (mTuyaSmartCamera != null) {
            // The slice's start, end and play time are passed as given; the second callback's
            // success posts 2040, the same message that the stop in onDestroy posts.
            mTuyaSmartCamera.startPlayBack(slice.getStartTime(), slice.getEndTime(), slice.getPlayTime(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2025, data));

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultError(2039, "", "play error");
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendEmptyMessage(2040);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
    }

    @Override
    public String getDayKey() {
        if (mTuyaSmartCamera != null) {
            return mTuyaSmartCamera.getDayKey();
        }
        return "";
    }

    @Override
    public void resumePlayback() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2025, data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultError(2039, "", "play error");
                }
            });
        }
    }

    @Override
    public void pausePlayback() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendEmptyMessage(2026);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }

    @Override
    public void backDataInquiryByDay(int year, int month, int day) {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Only the parse step fills mBackDataDayCache; a failed query posts 2046 and
                    // leaves the cache unchanged.
                    parsePlaybackData(data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    resultError(2046, "", "play error");

                }
            });
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) {
            mMQTTCamera.formatSdcard();
        }
    }

    @Override
    public int stateSDCard() {
        // The status is read only when the device supports it, and only an Integer value is
        // returned; every other case falls back to 5.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
            Object status = mMQTTCamera.getSDCardStatusValue();
            if (status instanceof Integer) {
                return (int) status;
            }
        }
        return 5;
    }

    private void parsePlaybackData(Object result) {
        // The reply text is parsed with fastjson into RecordInfoBean.
        RecordInfoBean recordInfoBean = JSONObject.parseObject(result.toString(), RecordInfoBean.class);
        // A zero count posts 2105 without touching the cache, while a nonzero count posts 2045
        // even when items are empty or the camera is null and nothing was cached.
        if (recordInfoBean.getCount() == 0) {
            mHandler.sendEmptyMessage(2105);
        } else {
            List<TimePieceBean> dataTimeList = recordInfoBean.getItems();
            if (dataTimeList != null && dataTimeList.size() != 0) {
                if (mTuyaSmartCamera != null) {
                    // Reverses the parsed list in place, so items A, B, C are cached as C, B, A.
                    Collections.reverse(dataTimeList);
                    // The key comes from getDayKey at reply time, not from the year, month and day
                    // that were queried, so readers should look entries up with getDayKey.
                    mBackDataDayCache.put(mTuyaSmartCamera.getDayKey(), dataTimeList);
                }
            }
            mHandler.sendEmptyMessage(2045);
        }
    }

    private void parsePlaybackMonthData(String result) {
        MonthDays monthDays = JSONObject.parseObject(result, MonthDays.class);
        if (mTuyaSmartCamera != null) {
            // Keyed like the day cache, by the camera's current month key; 2035 is posted even
            // when no entry was stored.
            mBackDataMonthCache.put(mTuyaSmartCamera.getMonthKey(), monthDays.getDataDays());
        }
        mHandler.sendEmptyMessage(2035);
    }

    @Override
    public List<TimePieceBean> getPlaybackDataDayCache(String day) {

        // Returns null for any day that has not been queried and parsed yet.
        return mBackDataDayCache.get(day);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        L.d(TAG, "CameraNotifyModel " + event.toString());
        // The base class handles the event first, and then only FRAME_DATA adds a message of its
        // own.
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case FRAME_DATA: {
                mHandler.sendEmptyMessage(2052);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean isMuting() {
        return muteValue == 1;
    }

    @Override
    public void connect() {
        if (mTuyaSmartCamera != null) {
            mTuyaSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mTuyaSmartCamera != null) {
            // The stop is issued while mTuyaSmartCamera is still referenced, before the base
            // class's teardown runs.
            mTuyaSmartCamera.stopPlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    mHandler.sendEmptyMessage(2040);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                }
            });
        }
        super.onDestroy();
    }
}
