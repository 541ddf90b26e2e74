package com.tuya.smart.personal.base.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * The time-zone choice: its screen and its model, as TimeZonePresenter joins them.
 */
public interface ITimeZoneInter {

    interface ITimeZoneView {
        void updateItemList(List<MenuBean> list);

        void updateTimeZoneSuccess(String timezoneId);
    }

    interface ITimeZoneModel {
        void requestTimeZoneData();

        void updateTimeZone(String timezoneId);

        List<MenuBean> getTimeZoneList();

        String getTimezone();
    }
}
