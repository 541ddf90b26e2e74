package com.tuya.smart.ipc.messagecenter.view;

import android.content.Intent;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionView {
    /** The days (yyyyMMdd) that have messages, by month (yyyyMM). */
    void updateCalendarData(Map<String, List<String>> calendarMap);

    /** Asks the screen for the month that its calendar shows. */
    void queryCalendarData();

    void updateMotionView(List<CameraMessageBean> messages);

    void changeMotionRecycleView(boolean edit);

    void deleteAllView();

    void updateDeleteMessageCount(int count);

    void updateClassifyData(List<CameraMessageClassifyBean> classifies);

    void gotoActivity(Intent intent);

    void showLoading();

    void hideLoading();
}
