/*
 * Drives cloud-storage playback for one camera panel. It checks whether the cloud service is
 * active, loads the recorded days and the decryption key, and fetches one day's timeline. It then
 * plays, pauses, records, snapshots, downloads or deletes cloud video through the cloud camera
 * held by the base class. Network calls go through mCameraBusiness as RxJava streams, most kept in
 * one CompositeDisposable, and results mostly reach the UI as numbered messages on mHandler.
 * Playback needs calls in order: getCloudStorageDayList sets mEncryptKey, then getTimeLineInfo
 * picks mWaitingTimePiece and starts the tag and authority steps that fill mAuthorityJson, and
 * only then can playCloudDataWithStartTime or startCloudDataDownload proceed. Shared flags such as
 * playState, isRecording and isDownloading are written from callbacks on several threads, and
 * onResume and onPause toggle isFont, which gates the network-driven methods.
 */
package com.tuya.smart.ipc.cloud.panel.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.tuya.smart.camera.utils.AppUtils;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.ipc.panel.api.AbsCameraCloudService;
import com.tuya.smart.ipc.panel.api.CameraCloudServiceListener;
import com.tuya.smart.ipc.panel.api.TimeBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Also serves as the listener for cloud-service status callbacks and, through the base class, for
 * frame and session events from the cloud camera.
 */
public class CameraCloudModel extends BaseCloudModel implements ICameraCloudModel, CameraCloudServiceListener {

    private static final String TAG = "CameraCloudModel";
    /**
     * Recorded days, sorted and given the device time zone by getCloudStorageDayList; on each load
     * the old list is cleared and then replaced by a new one, so a reference handed out earlier
     * ends up empty.
     */
    private List<CloudDayBean> mDayBeanList;
    /**
     * Timeline pieces of the day last loaded by getTimeLineInfo; the first piece becomes the
     * default to play.
     */
    private List<TimePieceBean> mTimePieceList = new ArrayList<>();
    /**
     * Motion-detection ranges from getMotionDetectByRange, swapped for a new list only when the
     * server reports a positive totalCount.
     */
    private List<TimeRangeBean> mTimeRangeList = new ArrayList<>();

    private CompositeDisposable mCompositeDisposable;
    /**
     * Prefix of each timeline piece, in timeline order, sent as a JSON array to fetch the media
     * tags for the day.
     */
    private List<Integer> mPrefixs = new ArrayList<>();
    /**
     * Set by requestAuthToken; play and download return silently while it is null or empty.
     */
    private String mAuthorityJson;
    /**
     * Key taken from the cloud secret response and passed along with mAuthorityJson to playback
     * and download.
     */
    private String mEncryptKey;
    /**
     * Base address built from the appDomain of the entry keyed ipc; the query string is appended
     * for each message and not stored here.
     */
    private String mIpcUrl;

    /**
     * Piece that playback starts from when both times are -1; set to the first timeline piece on
     * load and replaceable through setWaitingTimePiece.
     */
    private TimePieceBean mWaitingTimePiece;
    private CloudDayBean mCurrentDayBean;

    /**
     * Makes initCloudCamera create the cloud device once; clearCache resets it.
     */
    private boolean isInitCamera;

    /**
     * Paging values sent with each time-range request; offset stays 0 in this class and LIMIT is
     * passed unchanged.
     */
    private static final int LIMIT = -1;
    private int offset = 0;
    /**
     * Last mute value confirmed by the camera; setPauseMute leaves it alone so setResumeMute can
     * restore it.
     */
    private int muteValue = 1;
    /**
     * Playback state written by the play, pause, stop and timeline code: set to 1 just before each
     * camera request, then 3 after play or resume succeeds, 4 after pause, 5 after stop, 0 on
     * reset or an empty timeline, and -1 on failure.
     */
    private int playState = 0;
    private boolean isRecording;
    private boolean isDownloading;
    private boolean isRequestMotionDetect;
    /**
     * Whether the last successful pause came from a click, as passed to pausePlayCloudVideo.
     */
    private boolean mIsClick;

    /**
     * Timestamp of the newest decoded frame, updated on each YUV frame and reset to 0 by
     * clearCache.
     */
    private long mCurrentPlayTimestamp;

    /**
     * Created lazily by getCloudStorageUrl and destroyed in onDestroy.
     */
    private HBusiness mHBusiness;

    /**
     * Registers for service callbacks before querying the status, so the reply to
     * queryCloudServiceStatus can reach onGetCloudStorageStateSuc or onGetCloudStorageStateFailed.
     */
    public CameraCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mDayBeanList = new ArrayList<>();
        mCompositeDisposable = new CompositeDisposable();
        mEncryptKey = "";
        if (getCameraCloudService() != null) {
            getCameraCloudService().registerCameraCloudServiceListener(this);
        }
        getCloudStorageState();
    }

    /**
     * The service is looked up on every call and may be null; callers other than the constructor,
     * getCloudStorageState and onDestroy do not guard against that.
     */
    private AbsCameraCloudService getCameraCloudService() {
        AbsCameraCloudService mCameraCloudService = (AbsCameraCloudService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraCloudService.class.getName());
        if (mCameraCloudService == null) {
            L.e(TAG, "impl of AbsCameraCloudService not found");
        }
        return mCameraCloudService;
    }

    @Override
    public void getCloudStorageState() {
        // The answer arrives later through the listener methods near the end of the class, which
        // send 2100 with arg 0 and the status, or with arg 1 and the error code.
        if (getCameraCloudService() != null) {
            getCameraCloudService().queryCloudServiceStatus(mDeviceBean);
        } else {
            // Without a service, the same message is sent at once as a failure with 10006, so the
            // UI still gets a 2100 reply.
            mHandler.sendMessage(MessageUtil.getMessage(2100, 1, 10006));
        }
    }


    @Override
    public void getCloudStorageDayList(final int servedStatus) {

        // Without a device bean, nothing is requested and no message is sent.
        if (mDeviceBean == null) {
            return;
        }

        // zip waits for both the media-count request and the secret request and pairs their first
        // items. A failure in either goes to the error consumer, which sends 2072 with arg 1 and
        // 10006. The count query receives the device's own time zone, converted by
        // TimeZoneUtils.getTimezoneGCMById.
        Disposable cloudDays = Observable.zip(
                mCameraBusiness.queryCloudMediaCount(mDeviceBean.getDevId(),
                        TimeZoneUtils.getTimezoneGCMById(TimeZoneUtils.getTimeZone(mContext, mDeviceBean.getDevId()).getID())),
                mCameraBusiness.getCloudSecret(mDeviceBean.getDevId())
                , new BiFunction<JSONArray, JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONArray dayList, JSONObject info) throws Exception {
                        // The list is emptied first, so any holder of the old list sees no days
                        // even if parsing then fails.
                        mDayBeanList.clear();
                        int status = 0;
                        if (dayList != null) {
                            mDayBeanList = JSONArray.parseArray(dayList.toJSONString(), CloudDayBean.class);
                            if (mDayBeanList != null && mDayBeanList.size() > 0) {
                                // Sorting uses CloudDayBean's own ordering, and each bean is then
                                // given the device's time zone.
                                Collections.sort(mDayBeanList);
                                TimeZone timeZone = TimeZoneUtils.getTimeZone(mContext, mDeviceBean.getDevId());
                                for (CloudDayBean cloudDayBean : mDayBeanList) {
                                    cloudDayBean.setTimeZone(timeZone);
                                }
                                // With days present, servedStatus 10010 gives 10003 and any other
                                // value gives 10004. With an empty list, the same choice gives
                                // 10002 or 10005. A null dayList gives 10006.
                                status = servedStatus == 10010 ? 10003 : 10004;
                            } else {
                                status = servedStatus == 10010 ? 10002 : 10005;
                            }
                        } else {
                            status = 10006;
                        }
                        if (info != null) {
                            mEncryptKey = info.getString("encryptKey");
                            L.d(TAG, "mEncryptKey empty: " + TextUtils.isEmpty(mEncryptKey));
                            // An empty or missing encryptKey overrides any status from the day
                            // list with 10006; if info itself is null, the day-list status stands
                            // and mEncryptKey keeps its earlier value.
                            if (TextUtils.isEmpty(mEncryptKey)) {
                                status = 10006;
                            }
                        }
                        return status;
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer status) throws Exception {
                        // Delivered on the main thread as 2072 with arg 0 and the computed status.
                        mHandler.sendMessage(MessageUtil.getMessage(2072, 0, status));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mHandler.sendMessage(MessageUtil.getMessage(2072, 1, 10006));
                    }
                });

        // Held in the composite so onDestroy disposes it together with the other tracked streams.
        mCompositeDisposable.add(cloudDays);
    }


    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return mDayBeanList;
    }


    @Override
    public void initCloudCamera() {
        // Returns when the camera or device is missing or the device was already created, so
        // repeat calls have no effect until clearCache resets the flag.
        if (mCloudCamera == null || mDeviceBean == null || isInitCamera) {
            return;
        }
        // The cloud device is created with the app cache directory path and the device id.
        mCloudCamera.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), mDeviceBean.getDevId());
        isInitCamera = true;
    }

    @Override
    public void getMotionDetectByRange(String date, final String id) {
        // Runs only while the panel is in front; onResume sets isFont and onPause clears it.
        if (!isFont) {
            return;
        }
        // Set before the request and cleared in both consumers, so isRequestMotionDetect reports a
        // request still outstanding.
        isRequestMotionDetect = true;
        // Subscribes on the io scheduler with no observeOn, so both consumers run off the main
        // thread and report only through mHandler.
        Disposable disposable = mCameraBusiness.getTimeRange(mDeviceBean.getDevId(), date, id
                , offset, LIMIT).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject timeRange) {
                        L.d(TAG, "o  getTimeRange +++++ " + timeRange);
                        // A positive totalCount replaces mTimeRangeList from the datas array and
                        // sends 2073 with no args. Zero or less keeps the old list and sends 2073
                        // with -1, and errors send 2073 with 1.
                        if (timeRange.getInteger("totalCount") > 0) {
                            mTimeRangeList.clear();
                            JSONArray dates = timeRange.getJSONArray("datas");
                            mTimeRangeList = JSONArray.parseArray(dates.toJSONString(), TimeRangeBean.class);
                            mHandler.sendEmptyMessage(2073);
                        } else {
                            mHandler.sendMessage(MessageUtil.getMessage(2073, -1));
                        }
                        isRequestMotionDetect = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mHandler.sendMessage(MessageUtil.getMessage(2073, 1));
                        isRequestMotionDetect = false;
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    @Override
    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mCurrentDayBean;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean mData) {
        this.mCurrentDayBean = mData;
        for (int i = 0; i < getCloudStorageDays().size(); i++) {
            if (mData.getUploadDay().equals(getCloudStorageDays().get(i).getUploadDay())) {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.SELECT);
            } else {
                getCloudStorageDays().get(i).setStatus(CloudDayBean.STATUS.UN_SELECT);

            }
        }
    }


    @Override
    public void getTimeLineInfo(String date, final String id) {
        if (!isFont) {
            return;
        }
        // Set to 1 up front; it becomes 0 on an empty timeline and -1 on a failure anywhere along
        // the chain.
        playState = 1;
        Disposable disposable = mCameraBusiness.getCloudTimeLine(mDeviceBean.getDevId(), date, id)
                .observeOn(Schedulers.io()).concatMap(new Function() {
                    @Override
                    public Object apply(Object timeLine) {//JSONArray
                        mTimePieceList.clear();
                        mTimePieceList = JSONArray.parseArray(((JSONArray) timeLine).toJSONString(), TimePieceBean.class);
                        L.d(TAG, "o  getTimeLineInfo +++++ " + timeLine);
                        if (null != mTimePieceList && mTimePieceList.size() > 0) {
                            // Prefixes are rebuilt in timeline order: with pieces A, B and C, the
                            // request body is the JSON array of their three prefixes.
                            mPrefixs.clear();
                            for (int i = 0; i < mTimePieceList.size(); i++) {
                                mPrefixs.add(mTimePieceList.get(i).getPrefix());
                            }
                            // The first piece becomes the default for playCloudDataWithStartTime
                            // and is sent with 2074 before the tags and authority arrive.
                            mWaitingTimePiece = mTimePieceList.get(0);
                            mHandler.sendMessage(MessageUtil.getMessage(2074, 0, mTimePieceList.get(0)));
                            return mCameraBusiness.getMediaPrefixs(mDeviceBean.getDevId(), JSON.toJSONString(mPrefixs));
                        } else {
                            playState = 0;
                            // A null or empty parse result sends 2074 with a null piece and ends
                            // the chain without a tag request.
                            mHandler.sendMessage(MessageUtil.getMessage(2074, 0, null));
                            return Observable.empty();
                        }
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String tags) {
                        L.d(TAG, "o  configCloudDataTags +++++ " + tags);
                        // Each tag string from the prefix request goes to the camera, whose
                        // success starts the authority step.
                        configCloudDataTags(tags);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        playState = -1;
                        mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * Hands the tag JSON to the cloud camera; on success, the data the camera returns is what
     * requestAuthToken sends to the server, linking tag setup to authorization.
     */
    private void configCloudDataTags(String tags) {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.configCloudDataTags(tags, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playState = 1;
                // The device id and the camera's returned data, not the original tags, are sent to
                // obtain the authority JSON.
                requestAuthToken(mDeviceBean.getDevId(), data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playState = -1;
                mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
            }
        });
    }

    /**
     * A null result or an error sets playState to -1 and sends the same 2074 failure as the
     * timeline step, so the UI sees one failure message for the whole chain.
     */
    private void requestAuthToken(String devId, String data) {
        if (mCameraBusiness != null) {
            Disposable disposable = mCameraBusiness.getAuthorityGet(devId, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String authorityJson) {
                            L.d(TAG, " mAuthorityJson received: " + (authorityJson != null));
                            if (authorityJson != null) {
                                // 2075 with arg 0 is sent only after the field is set, so a
                                // handler reacting to it finds mAuthorityJson ready for
                                // playCloudDataWithStartTime.
                                mAuthorityJson = authorityJson;
                                mHandler.sendMessage(MessageUtil.getMessage(2075, 0));
                            } else {
                                playState = -1;
                                mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            playState = -1;
                            mHandler.sendMessage(MessageUtil.getMessage(2074, 1));
                        }
                    });

            mCompositeDisposable.add(disposable);
        }
    }


    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean mTimePieceBean) {
        this.mWaitingTimePiece = mTimePieceBean;
    }

    @Override
    public void generateMonitor(Object result) {
        if (mCloudCamera == null) {
            return;
        }
        if (result instanceof IRegistorIOTCListener) {
            mCloudCamera.generateCloudCameraView((IRegistorIOTCListener) result);
        }
    }

    @Override
    public void playCloudDataWithStartTime(final int startTime, final int endTime, final boolean isEvent) {
        if (!isFont) {
            return;
        }
        // Without a waiting piece, 2076 with 1 is sent and playState becomes -1, even when
        // explicit times are given.
        if (null == mWaitingTimePiece) {
            playState = -1;
            mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
            return;
        }

        // With startTime -1, endTime -1 and a waiting piece starting at 5000, the start is 5000.
        // With startTime -1 and endTime 500, -1 passes through unchanged.
        final int tempStartTime = startTime == -1 && endTime == -1 ? mWaitingTimePiece.getStartTime() : startTime;
        // The seconds are turned into milliseconds for CalendarUtils.getTodayEnd, its result is
        // turned back into seconds, and one second is taken off.
        final int tempEndTime = (int) (CalendarUtils.getTodayEnd(tempStartTime * 1000L) / 1000) - 1;
        // A missing camera or an empty authority JSON returns with no message and no state change,
        // unlike the missing-piece case above.
        if (mCloudCamera == null) {
            return;
        }
        if (TextUtils.isEmpty(mAuthorityJson)) {
            return;
        }
        // The camera call is made on a new thread, not on the caller's.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                playState = 1;
                // The first callback reports the start: 3 and 2076 with 0 on success, or -1 and
                // 2076 with 1 on failure. The second callback sets 5 and sends 2079 with 0 or 1,
                // as stopPlayCloudVideo does.
                mCloudCamera.playCloudDataWithStartTime(tempStartTime, tempEndTime, isEvent, mAuthorityJson, mEncryptKey, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        playState = 3;
                        mHandler.sendMessage(MessageUtil.getMessage(2076, 0));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        playState = -1;
                        mHandler.sendMessage(MessageUtil.getMessage(2076, 1));
                    }
                }, new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        playState = 5;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        playState = 5;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void resumePlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                playState = 1;
                mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = 3;
                        mHandler.sendEmptyMessageDelayed(2078, 1500);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = -1;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void pausePlayCloudVideo(final boolean isClick) {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                playState = 1;
                mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        mIsClick = isClick;
                        playState = 4;

                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = -1;

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void stopPlayCloudVideo() {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                playState = 1;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = 5;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = 5;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }


    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if (mCloudCamera == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) {
                playState = 1;
                mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        playState = 5;
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        playState = 5;

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe();
    }


    @Override
    public String getEncryptKey() {
        return mEncryptKey;
    }

    @Override
    public boolean isDownloading() {
        return isDownloading;
    }

    @Override
    public void startCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.startRecordLocalMp4(IPCCameraUtils.recordPath(getDevId()), System.currentTimeMillis() + "", new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });

    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRecording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public boolean isClickPause() {
        return mIsClick;
    }

    @Override
    public void onResume() {
        isFont = true;
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void snapshot() {
        if (mCloudCamera == null) {
            return;
        }

        mCloudCamera.snapshot(IPCCameraUtils.recordSnapshotPath(getDevId()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void setMuteValue() {
        if (mCloudCamera == null) {
            return;
        }
        // Toggles from the last confirmed value: 1 requests 0, and any other value requests 1.
        int targetMuteValue = muteValue == 1 ? 0 : 1;
        mCloudCamera.setCloudMute(targetMuteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The stored value comes from the camera's reply, which must parse as a decimal
                // integer, and not from the requested value.
                muteValue = Integer.parseInt(data);
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setPauseMute() {
        // Forces mute value 1 with no callback and leaves muteValue unchanged.
        if (mCloudCamera != null) {
            mCloudCamera.setCloudMute(1, null);
        }
    }

    @Override
    public void setResumeMute() {
        if (mCloudCamera != null) {
            // Reapplies the stored muteValue, undoing setPauseMute.
            mCloudCamera.setCloudMute(muteValue, null);
        }
    }

    @Override
    public void getMuteValue() {
        if (mCloudCamera == null) {
            return;
        }
        // Reads the value synchronously and reports it with the same 2024 message that a toggle
        // uses.
        muteValue = mCloudCamera.getCloudMute();
        mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
    }

    @Override
    public void onPause() {
        // While isFont is false, the timeline, range and play requests return before doing
        // anything.
        isFont = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. This model then stops listening, releases the cloud camera and
        // HBusiness, empties its caches and finally disposes the tracked streams.
        super.onDestroy();
        if (getCameraCloudService() != null) {
            getCameraCloudService().unregisterCameraCloudServiceListener(this);
        }
        playState = 0;
        if (mCloudCamera != null) {
            mCloudCamera.deinitCloudCamera();
        }
        if (null != mHBusiness) {
            mHBusiness.onDestroy();
        }
        clearCache();
        // After dispose, the composite disposes anything added to it at once, so network methods
        // called after onDestroy are cancelled immediately.
        mCompositeDisposable.dispose();
    }

    /**
     * Empties the cached lists in place and resets the frame timestamp and the init flag, so
     * initCloudCamera may create the device again.
     */
    private void clearCache() {
        mDayBeanList.clear();
        mTimePieceList.clear();
        mTimeRangeList.clear();
        mPrefixs.clear();
        setCurrentPlayTimestamp(0);
        isInitCamera = false;
    }


    @Override
    public void getCloudStorageUrl() {
        if (mHBusiness == null) {
            mHBusiness = new HBusiness();
        }
        mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                if (cloudUrlBeans != null) {
                    for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                            String query = "?instanceId=" + getUUID() + "&deviceId=" + getUUID() + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=cloud_storage&homeId=" + FamilyManagerUtils.getCurrentHomeId();
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl + query));
                            return;
                        }
                    }
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                }
            }
        });
    }


    @Override
    public void onReceiveFrameYUVData(int cacheIndex, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int sy, int suv, long ts, long sts, long type, Object tag) {
        // Base frame handling runs first; the frame's ts then becomes the current play timestamp.
        super.onReceiveFrameYUVData(cacheIndex, y, u, v, width, height, sy, suv, ts, sts, type, tag);
        setCurrentPlayTimestamp(ts);
    }

    @Override
    public void setCurrentPlayTimestamp(long currentPlayTimestamp) {
        this.mCurrentPlayTimestamp = currentPlayTimestamp;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return this.mCurrentPlayTimestamp;
    }


    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        if (mCloudCamera == null) {
            return;
        }

        if (TextUtils.isEmpty(mAuthorityJson)) {
            return;
        }
        mCloudCamera.startCloudDataDownload(
                startTime
                , endTime
                , mAuthorityJson
                , mEncryptKey
                , IPCCameraUtils.recordPathSupportQ(getDevId())
                , "download_" + System.currentTimeMillis(), new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.e(TAG, " startCloudDataDownload onSuccess");
                        isDownloading = true;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.e(TAG, " startCloudDataDownload onFailure= " + errCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2200, 1, errCode));
                    }
                }, new ProgressCallBack() {
                    @Override
                    public void onProgress(int sessionId, int requestId, int pos, Object camera) {
                        L.e(TAG, " startCloudDataDownload onProgress= " + pos);
                        mHandler.sendMessage(MessageUtil.getMessage(2201, 0, pos));

                    }
                }, new OperationCallBack() {

                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                        L.e(TAG, " startCloudDataDownload Finished onSuccess");
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 0));

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        L.e(TAG, " startCloudDataDownload Finished onFailure= " + errCode);
                        isDownloading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2202, 1, errCode));

                    }
                });
    }

    @Override
    public void stopCloudDataDownload() {
        if (mCloudCamera == null) {
            return;
        }
        mCloudCamera.stopCloudDataDownload(new OperationCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                L.e(TAG, " stopCloudDataDownload Finished onSuccess");
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 0));

            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                L.e(TAG, " stopCloudDataDownload Finished onFailure= " + errCode);
                isDownloading = false;
                mHandler.sendMessage(MessageUtil.getMessage(2203, 1));

            }
        });
    }

    @Override
    public void deleteSelectCloudData(long startTime, long endTime) {
        if (mCameraBusiness != null) {
            mCameraBusiness.deleteCloudDataByDay(getDevId(), startTime, endTime, TimeZoneUtils.getTimezoneGCMById(TimeZone.getDefault().getID()))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject s) {
                            mHandler.removeMessages(2078);
                            mHandler.sendMessage(MessageUtil.getMessage(2210, 0));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mHandler.sendMessage(MessageUtil.getMessage(2210, 1, throwable.getMessage()));

                        }
                    });
        }
    }

    @Override
    public void onGetCloudStorageStateSuc(int cloudStatus) {
        mHandler.sendMessage(MessageUtil.getMessage(2100, 0, cloudStatus));
    }

    @Override
    public void onGetCloudStorageStateFailed(int code, String msg) {
        mHandler.sendMessage(MessageUtil.getMessage(2100, 1, code));
    }

    @Override
    public boolean isRequestMotionDetect() {
        return isRequestMotionDetect;
    }

    @Override
    public void onSessionStatusChanged(Object camera, int requestId, int sessionStatus) {
        super.onSessionStatusChanged(camera, requestId, sessionStatus);
        if (isRecording) {
            stopCloudRecordLocalMP4();
        }
        if (isDownloading) {
            stopCloudDataDownload();
        }
    }

    /**
     * Left empty: nothing in this model reacts to this callback.
     */
    @Override
    public void onGetTimeRange(int type, List<TimeBean> list) {

    }

    /**
     * Left empty: audio buffers are not handled by this model.
     */
    @Override
    public void onReceiveAudioBufferData(int sessionId, int avChannel, int samples, long ts, long sts, long type) {

    }

    /**
     * Left empty: speaker echo data is not handled by this model.
     */
    @Override
    public void onReceiveSpeakerEchoData(ByteBuffer pPCMBuffer, int size) {

    }
}
