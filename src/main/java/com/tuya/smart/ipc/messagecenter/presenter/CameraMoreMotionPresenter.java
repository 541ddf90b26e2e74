/*
 * Drives the motion message screen by turning view actions into model queries and model handler
 * messages into view updates. The model is built with this presenter's handler, so every reply
 * comes back through handleMessage and is then shown with the model's live lists. A chosen day is
 * kept in milliseconds and turned into a second-based range in the device's time zone. That range,
 * plus the selected category's codes, goes into each list query. The select mode decides how
 * clicks act: in a mode with state above 0, a click marks the message, and opening media or video
 * or loading more pages is ignored.
 */
package com.tuya.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.base.utils.MediaType;
import com.tuya.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.TimeZoneUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.ipc.messagecenter.model.IMoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.model.MoreMotionPanelModel;
import com.tuya.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.tuya.smart.ipc.messagecenter.view.IMoreMotionView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CameraMoreMotionPresenter extends BasePresenter {
    private IMoreMotionView mView;
    private IMoreMotionPanelModel mModel;
    private Context mContext;
    /**
     * Milliseconds of the chosen day. It stays 0 until a day is chosen, and 0 keeps
     * getMoreCameraMotionList from querying.
     */
    private long selectedDate;
    private String devId;
    /**
     * Null means no type filter. Otherwise its message codes go with every list query.
     */
    private CameraMessageClassifyBean selectClassify;
    private TimeZone timeZone;

    public void setSelectClassify(CameraMessageClassifyBean selectClassify) {
        this.selectClassify = selectClassify;
        // Reloads the chosen day from the first page with the new filter.
        getCameraMotionList(selectedDate);
    }

    public CameraMoreMotionPresenter(Context context, String devId, IMoreMotionView motionView) {
        super(context);
        mContext = context;
        // The model posts to this presenter's handler, so its results arrive in handleMessage.
        mModel = new MoreMotionPanelModel(context, devId, mHandler);
        mView = motionView;
        this.devId = devId;
        // Must run before any click or paging call, because those call getSelectMode().getState()
        // and would fail on a null mode.
        mModel.setSelectMode(IMoreMotionPanelModel.SelectModeEnum.UN_EDIT);
        initMessageClassify(devId);
        timeZone = TimeZoneUtils.getTimeZone(context, devId);
    }

    public void initMessageClassify(String devId) {
        mModel.queryCameraMessageClassify(devId);
    }

    public void queryCalendarData(int year, int month) {
        Map<String, List<String>> calendarMap = mModel.getDateMap();
        String key = String.valueOf(year);
        if (month < 10) {
            key += ("0" + month);
        } else {
            key += String.valueOf(month);
        }
        // The cache is used only when the month holds at least one day. A missing or empty month
        // goes to the model, which answers 8000 from its own cache when the key exists, and 8000
        // leads on to showCalendar.
        if (null != calendarMap && calendarMap.size() != 0) {
            List<String> dateList = calendarMap.get(key);
            if (null != dateList && dateList.size() != 0) {
                mView.updateCalendarData(calendarMap);
            } else {
                mModel.queryDatesByMonth(year, month);
            }
        } else {//cache is empty, query the server
            mModel.queryDatesByMonth(year, month);
        }
    }

    public void showCalendar() {
        Map<String, List<String>> calendarMap = mModel.getDateMap();
        // With nothing cached, the view is asked to start a calendar query. Otherwise the view
        // gets the whole map of months.
        if (null == calendarMap || 0 == calendarMap.size()) {
            mView.queryCalendarData();
        } else {
            mView.updateCalendarData(calendarMap);
        }
    }

    public void getCameraMotionList(String selectDay) {
        // The day string is read as midnight in the device's time zone. A parse error is printed
        // and leaves selectedDate and the list unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            format.setTimeZone(TimeZoneUtils.getTimeZone(mContext, devId));
            selectedDate = format.parse(selectDay).getTime();
            getCameraMotionList(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void getCameraMotionList() {
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        getCameraMotionList(selectedDate);
    }

    public void getMoreCameraMotionList() {
        //is edit mode
        if(getSelectMode().getState() > 0)
            return;
        if(selectedDate > 0) {
            long startTimeMillTesSecond = CalendarUtils.getTodayStart(selectedDate, timeZone);
            // Taking 1 ms off the end before dividing by 1000 moves it into the previous second.
            // An end of 86,400,000 ms gives 86,399,999 and then 86399 seconds, not 86400.
            long endTimeMillTesSecond = CalendarUtils.getTodayEnd(selectedDate, timeZone) - 1;
            // Appends the next page for the same day, starting after the messages already loaded.
            mModel.queryCameraMessageList((int) (startTimeMillTesSecond / 1000), (int) (endTimeMillTesSecond / 1000), null != selectClassify? selectClassify.getMsgCode() : null);
        }
    }

    private void getCameraMotionList(long day) {
        long startTimeMillTesSecond = CalendarUtils.getTodayStart(day, timeZone);
        long endTimeMillTesSecond = CalendarUtils.getTodayEnd(day, timeZone) - 1;
        // Unlike paging, this drops the loaded messages and starts again at offset 0.
        mModel.queryOtherDayMessageList((int) (startTimeMillTesSecond / 1000), (int) (endTimeMillTesSecond / 1000), null != selectClassify? selectClassify.getMsgCode() : null);
    }

    public void cameraMessageClick(CameraMessageBean cameraMessageBean) {
        // Clicks mark messages only in a select mode whose state is above 0.
        if(getSelectMode().getState() > 0) {
            mModel.addDeleteCameraMessage(cameraMessageBean);
        }
    }

    public void onCheckVideoClick(CameraMessageBean cameraMessageBean) {
        if(getSelectMode().getState() > 0)
            return;
        if(null == cameraMessageBean)
            return;

        mModel.onCheckVideoClick(cameraMessageBean);
    }

    public void onMediaClick(CameraMessageBean cameraMessageBean) {
        if(getSelectMode().getState() > 0)
            return;

        int mediaType = TypeParseUtil.INSTANCE.makeMediaType(cameraMessageBean);
        String mediaUrl ="";
        // 100 video, 101 audio, 102 picture, 103 has no media to open
        switch (mediaType) {
            case TypeParseUtil.TYPE_VIDEO:
                // Only the first video or audio attachment is opened. Pictures come as a single
                // string.
                mediaUrl = cameraMessageBean.getAttachVideos()[0];
                break;
            case TypeParseUtil.TYPE_AUDIO:
                mediaUrl = cameraMessageBean.getAttachAudios()[0];
                break;
            case TypeParseUtil.TYPE_PIC:
                mediaUrl = cameraMessageBean.getAttachPics();
                break;
            case TypeParseUtil.TYPE_NA:
                return;
        }

        onPicClick(mediaUrl, mediaType, cameraMessageBean.getTime(), cameraMessageBean.getMsgTitle(),cameraMessageBean.getId());
    }

    /**
     * Hands the cloud playback details to the video screen as intent extras.
     */
    private void onCloudVideoClick(String uuid, String url,String videoEncryptKey, int playDuration, CameraMessageBean cameraMessageBean) {
        Intent intent = new Intent(mContext, CameraVideoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("playUrl", url);
        intent.putExtra("encryptKey", videoEncryptKey);
        intent.putExtra("playDuration", playDuration);
        intent.putExtra("date", cameraMessageBean.getTime());
        intent.putExtra("title", cameraMessageBean.getMsgTitle());
        mView.gotoActivity(intent);
    }

    private MediaType makeMediaType(CameraMessageBean cameraMessageBean) {
        if (cameraMessageBean.getAttachVideos() != null && cameraMessageBean.getAttachVideos().length > 0) {
            return MediaType.VIDEO;
        } else if(cameraMessageBean.getAttachAudios() !=  null && cameraMessageBean.getAttachAudios().length > 0){
            return MediaType.VIDEO;
        } else if (cameraMessageBean.getAttachPics() != null && cameraMessageBean.getAttachPics().length() > 0) {
            return MediaType.PIC;
        } else
            return MediaType.NA;
    }

    private void onPicClick(String url,  int mediaTypeI, long date, String title,String msgId) {
        Intent intent = BaseCameraMediaActivity.getMediaActivity(url, mediaTypeI , "https", mContext, devId, false, title, date, msgId);
        mView.gotoActivity(intent);
    }

    public void setSelectMode(IMoreMotionPanelModel.SelectModeEnum sme) {
        mModel.setSelectMode(sme);
        // EDIT only stores the mode. UN_EDIT and any other value clear the marks and turn the
        // view's selection layout off. SELECT_ALL and SELECT_NONE fill or empty the queue, turn
        // the selection layout on and refresh the count.
        switch (sme) {
            case EDIT:
                break;
            case UN_EDIT:
            default:
                mModel.clearDeleteMessageList();
                mView.changeMotionRecycleView(false);
                break;
            case SELECT_ALL:
                mModel.addAllDeleteMessageList();
                mView.changeMotionRecycleView(true);
                handleWaitingDelete();
                break;
            case SELECT_NONE:
                mModel.clearDeleteMessageList();
                mView.changeMotionRecycleView(true);
                handleWaitingDelete();
                break;
        }

    }

    public IMoreMotionPanelModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }

    public void deleteMessage() {
        int count = mModel.getWaitingDeleteMessageCount();
        // Nothing is sent while the queue is empty, so the model is never given an empty id list.
        if (count > 0) {
            mView.showLoading();
            mModel.deleteCameraMessage();
        }
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Where arg1 is read, 0 means success. Both 2083 and 2084 redraw the list and count, 8101
        // is ignored, and 8001 shows a failure toast.
        switch (msg.what) {
            case 2081:
                handleGetMotion(msg);
                break;
            case 8000:
                showCalendar();
                break;
            case 2085:
                handleDeleteModtion(msg);
                break;
            case 2083:
            case 2084:
                handleUpdateWaitingMotion();
                break;
            case 8100:
                handleClassify();
                break;
            case 8101:
                break;
            case 8001:
                ToastUtil.showToast(mContext, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleClassify() {
       mView.updateClassifyData(mModel.getCameraMessageClassify());
    }

    private void handleUpdateWaitingMotion() {
        mView.updateMotionView(mModel.getCameraMessageList());
        handleWaitingDelete();
    }

    /**
     * Loading is hidden on either outcome. On failure, the list and the marks stay as they were.
     */
    private void handleDeleteModtion(Message msg) {
        mView.hideLoading();
        //success
        if(msg.arg1 == 0) {
            List<CameraMessageBean> list = mModel.getCameraMessageList();
            // A list emptied by the delete switches the view to its all-deleted state instead of
            // drawing an empty list.
            if(null != list && list.size() > 0) {
                mView.updateMotionView(list);
            } else {
                mView.deleteAllView();
            }
            handleWaitingDelete();
        }
    }

    private void handleWaitingDelete() {
        int count = mModel.getWaitingDeleteMessageCount();
        mView.updateDeleteMessageCount(count);
    }

    private void handleGetMotion(Message msg) {
        if(msg.arg1 == 0) {
            // The view gets the model's live list, holding every page loaded so far.
            mView.updateMotionView(mModel.getCameraMessageList());
        } else {
            ToastUtil.showToast(mContext, R.string.fail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mModel) {
            // Lets the model drop a pending page request.
            mModel.onDestroy();
        }
    }
}
