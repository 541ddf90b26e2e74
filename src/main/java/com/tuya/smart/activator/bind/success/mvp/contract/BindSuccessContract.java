/*
 * Splits the page into a view and a presenter. The view redraws the rows and rooms and the button
 * state. The presenter takes the pairing result, collects room choices and renames, and reports
 * which devices succeeded.
 */
package com.tuya.smart.activator.bind.success.mvp.contract;

import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean;
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean;
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean;
import com.tuya.smart.activator.bind.success.interfaces.ISuccessCallback;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bind-success page: the paired devices, their names and rooms.
 */
public interface BindSuccessContract {

    interface View {
        void onUpdateDevList(List<RoomBaseBean> roomList, List<DevConfigFacadeBean> devList);

        void onUpdateRoomList(List<RoomBaseBean> roomList);

        void showButtonLoading(boolean loading);

        /**
         * The fragment also calls this itself when no room was chosen.
         */
        void finishConfigDevsToRoom();
    }

    interface Present {
        void setDeviceList(List<DeviceBean> deviceList, List<TyDeviceActiveLimitBean> failureList);

        void renameTitle(String devId, String titleName, ISuccessCallback callback);

        void updateRoomData(DeviceBaseBean bean);

        /**
         * The fragment's done step checks this: when it is true the fragment finishes at once,
         * otherwise it calls updateDeviceToRoom instead.
         */
        boolean isRoomMapEmpty();

        void updateDeviceToRoom();

        ArrayList<String> getSuccessDevId();

        ArrayList<DeviceBean> getSuccessDevices();
    }
}
