/*
 * Declares the model behind the camera's motion message list: queries of messages by time span and
 * message codes, including other days, a month's calendar of days with messages, the message
 * classes of a source, and a set of messages waiting for deletion. Getters hand back the message
 * list, date map and classes, and the select mode marks whether the list is being edited.
 */
package com.tuya.smart.ipc.messagecenter.model;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionPanelModel {

    /** Whether the list is being edited (state above 0) and what is picked. */
    enum SelectModeEnum {
        /**
         * Only UN_EDIT has state 0, so getState() > 0 holds for each of EDIT, SELECT_ALL and
         * SELECT_NONE.
         */
        UN_EDIT(0), EDIT(1), SELECT_ALL(2), SELECT_NONE(3);

        private final int state;

        SelectModeEnum(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    void queryCameraMessageList(int startTime, int endTime, String[] msgCodes);

    void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes);

    /**
     * Adds one message to the set that getWaitingDeleteMessageCount counts and
     * clearDeleteMessageList empties.
     */
    void addDeleteCameraMessage(CameraMessageBean messageBean);

    void deleteCameraMessage();

    void queryDatesByMonth(int year, int month);

    Map<String, List<String>> getDateMap();

    void queryCameraMessageClassify(String srcId);

    List<CameraMessageClassifyBean> getCameraMessageClassify();

    void onCheckVideoClick(CameraMessageBean cameraMessageBean);

    int getWaitingDeleteMessageCount();

    void addAllDeleteMessageList();

    List<CameraMessageBean> getCameraMessageList();

    void clearDeleteMessageList();

    void setSelectMode(SelectModeEnum sme);

    SelectModeEnum getSelectMode();

    boolean isInitCamera();

    void onDestroy();
}
