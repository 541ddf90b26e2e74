/*
 * Presents recorded doorbell camera playback: it owns the model, the view and a calendar picker,
 * and turns calendar picks, SD card state and model results into view updates. The model is given
 * mHandler at construction, and results come back through that handler as message codes that
 * handleMessage routes to view changes. A day query goes through backDataInquiryByDay, and its
 * result is read from the model's day cache. Months with recordings are fetched on demand and then
 * pushed to the calendar. Full-screen state is tracked in mIsAllScreen, where a three-second
 * delayed message hides the toolbar.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.Calendar;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import com.tuya.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPlaybackModel;
import com.tuya.smart.ipc.camera.doorbellpanel.model.IDoorBellCameraPlaybackModel;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.tuya.smart.ipc.camera.ui.R;

import java.util.List;
import java.util.Map;

public class DoorBellCameraPlaybackPresenter extends BasePresenter {
    private static final String TAG = "DoorBellCameraPlaybackPresenter";

    private IDoorBellCameraPlaybackModel mModel;
    private IDoorBellCameraPlaybackView mView;
    private Context mContext;

    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    /**
     * Delay in milliseconds before the full-screen toolbar hides itself after it is shown or
     * tapped.
     */
    private static final int MESSAGE_DELAY_LONG = 3000;
    private CalendarManager calendarManager;
    /**
     * Starts false, so isPortrait reports true until onConfigurationChanged has run at least once.
     */
    private boolean mIsAllScreen = false;

    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView cameraPlaybackView) {
        super(context);
        mView = cameraPlaybackView;
        mModel = new DoorBellCameraPlaybackModel(context, mHandler, devId);
        mContext = context;

        calendarManager = new CalendarManager(context);
        // The listener fields are initialized before this constructor body runs, so both
        // references are non-null when registered.
        calendarManager.setOnChooseListener(mOnChooseListener);
        calendarManager.setOnCalenderShiftListener(mOnCalenderOperateListener);

    }

    public void generateMonitor(Object videoViewOrSurface) {
        mModel.generateCameraView(videoViewOrSurface);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void chooseCalenderData(int y, int m, int d) {
        mModel.backDataInquiryByDay(y, m, d);
    }

    public boolean isPortrait() {
        return !mIsAllScreen;
    }

    public void mute() {
        mModel.mute();
    }


    public void onResume() {

        mModel.onResume();
        mModel.resumePlayback();
    }

    public void onPause() {

        // Audio is muted before the model pauses, so the stream is left silent when the screen is
        // left; muting is skipped if it is already on, and mute() is not called a second time.
        if (!mModel.isMuting()) {
            mModel.mute();
        }

        mModel.onPause();
        mModel.pausePlayback();
    }

    public void videoViewClick() {
        // Taps only matter in full screen; each tap flips the toolbar and restarts the hide timer,
        // and removing the old message first keeps a single pending hide.
        if (mIsAllScreen) {
            boolean isShow = mView.isScreenOperatorVisible();
            mView.screenToolBarShow(!isShow);
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // The work is posted to mHandler rather than run at once, so it runs later, on the
        // handler's thread. Any orientation other than portrait counts as full screen.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mView.fullScreen();
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mView.portraitScreen();
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    /**
     * Builds the cache key as the year followed by a two-digit month, so month 3 gives "03" and
     * month 11 stays "11". It fetches from the model when the cache is empty or holds no days for
     * that month. Otherwise it ends the calendar's query state and pushes the whole cached map.
     */
    private void queryCalendData(int y, int m) {
        Map<String, List<String>> dayMap = mModel.getDataDaysMapCache();
        String ym = String.valueOf(y);
        if (m < 10) {
            ym = ym + "0" + String.valueOf(m);
        } else {
            ym = ym + String.valueOf(m);
        }
        if (null == dayMap || dayMap.size() == 0) {
            mModel.getDataDaysMap(y, m);
        } else {
            List<String> dayList = dayMap.get(ym);
            if (null != dayList && dayList.size() != 0) {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(dayMap);
            } else {
                mModel.getDataDaysMap(y, m);
            }
        }
    }

    public void calendManagerShow() {
        // Unlike queryCalendData, a non-empty cache is pushed as is, without checking whether it
        // holds the current month.
        Map<String, List<String>> dayMap = mModel.getDataDaysMapCache();
        if (null == dayMap || dayMap.size() == 0) {
            mModel.getDataDaysMap(calendarManager.getCurYear(), calendarManager.getCurMonth());
        } else {
            calendarManager.setQuery(false);
            calendarManager.addUsableDays(dayMap);
        }
    }

    public String getCurrentDayString() {
        return calendarManager.getTodayString2();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void checkDeviceStorage() {
        // stateSDCard = 0 初始化或无分区
        // stateSDCard = 1 正常
        // stateSDCard = 2 卡异常
        // stateSDCard = 4 正在格式化
        // stateSDCard = 5 没有卡

        if (1 == mModel.stateSDCard()) { //一切正常
            mView.startVideoLoading(0, R.string.ipc_status_stream);
            if (mModel.isConnect()) {
                mModel.backDataInquiryByDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            } else {
                mModel.connect();
            }
        } else if (2 == mModel.stateSDCard()) { //SD卡数据异常
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errmsg_record_play_failed), false);
            mView.showFormatSDCardDialog();
        } else if (4 == mModel.stateSDCard()) { //SD卡格式化中
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_sdcard_format), false);
        } else if (5 == mModel.stateSDCard()) { //SD卡不存在
            mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_status_nosdcard), false);
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void startPlayback(TimePieceBean bean) {
        mView.startVideoLoading(0, R.string.ipc_status_stream);
        // Sets the passed bean's play time to its segment start, so playback begins at the start
        // of the chosen piece.
        bean.setPlayTime(bean.getStartTime());
        mModel.startPlayback(bean);
    }


    private void backDataByDayCallbackSucc(Message msg) {
        // Reads the list from the model's cache under its current day key, which the preceding day
        // query filled; the message itself is not used.
        List<TimePieceBean> timeList = mModel.getPlaybackDataDayCache(mModel.getDayKey());
        mView.updatePlaybackTimeList(timeList);
        mView.showPlaybackUI();
    }

    private void backDataByDayCallbackFailed() {
        mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errormsg_data_load_failed), false);
    }

    private void backDataByDayCallbackEmpty() {
        mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_playback_no_records_today), false);
    }

    private void muteCallback(Message msg) {
        // State defaults to 1; only when arg1 is 0 does msg.obj choose it: an obj of 1 gives state
        // 2, and any other value gives 1.
        int state = 1;

        if (msg.arg1 == 0) {
            int mute = (int) msg.obj;
            if (mute == 1) {
                state = 2;
            } else {
                state = 1;
            }

        }

        mView.setBtMuteStatus(state);
    }

    @Override
    public void onDestroy() {
        // The model is torn down first. Then every pending message and callback on mHandler is
        // dropped, so no hide timer or model result reaches the view afterwards.
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            case 2046: // 根据时间查找SD卡出错
                backDataByDayCallbackFailed();
                break;
            case 2045: // 根据时间查找SD卡成功
                backDataByDayCallbackSucc(msg);
                break;
            case 2025: // 开启playback
                handleVideoPlayBack();
                break;
            case 2040: //playback 完成
                mView.showPlaybackOver();
                break;
            case 2024:
                muteCallback(msg);
                break;
            case 2033: // 重新链接playback
                // Re-queries the current day only while the model reports a connection; otherwise
                // it shows the load-failure text.
                if (mModel.isConnect()) {
                    mModel.backDataInquiryByDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
                } else {
                    mView.showNoplaybackUI(mContext.getResources().getString(R.string.ipc_errormsg_data_load_failed), false);
                }
                break;
            case 2105: // 根据时间查找SD卡数据为空
                backDataByDayCallbackEmpty();
                break;
            case 2080:
            case 2052:
                mView.startVideoLoading(1, R.string.no_data);
                break;
            case 2035: //当前日期支持playback
                // Completes a month fetch begun by queryCalendData or calendManagerShow, clearing
                // the query state they left set and refreshing the usable days from the cache.
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(mModel.getDataDaysMapCache());
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleVideoPlayBack() {
        mView.showPlaybackStart();
        mModel.getMuteValue();
    }

    private Calendar.OnChooseListener mOnChooseListener = new Calendar.OnChooseListener() {
        @Override
        public void onSingleChoose(int year, int month, int day, boolean isOverdue, int dateType, int type) {
            L.d(TAG, "onSingleChoosee year:" + year + " month" + month + " day " + day + " overdue " + isOverdue);
            // Overdue days are ignored; a valid pick moves the selection, updates the day label
            // and starts the day query.
            if (!isOverdue) {
                calendarManager.setCurrentSelectedDay(year, month, day);
                mView.updateDayText(calendarManager.getChooseDayString2());
                chooseCalenderData(year, month, day);
            }
        }
    };
    private CalendarManager.OnCalenderOperateListener mOnCalenderOperateListener = new CalendarManager.OnCalenderOperateListener() {
        @Override
        public void onPreMonthClick(int y, int m) {
            // The query flag is set before the lookup; on a cache hit queryCalendData clears it at
            // once, and on a miss it stays set until message 2035 clears it.
            calendarManager.setQuery(true);
            queryCalendData(y, m);
        }

        @Override
        public void onNextMonthClick(int y, int m) {
            calendarManager.setQuery(true);
            queryCalendData(y, m);
        }

        @Override
        public void onTodayClick() {
            // Today is taken from the calendar's current year, month and day, and then handled the
            // same way as a single day pick.
            calendarManager.setCurrentSelectedDay(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
            mView.updateDayText(calendarManager.getChooseDayString2());
            chooseCalenderData(calendarManager.getCurYear(), calendarManager.getCurMonth(), calendarManager.getCurDay());
        }

        @Override
        public void cancel() {

        }
    };


}
