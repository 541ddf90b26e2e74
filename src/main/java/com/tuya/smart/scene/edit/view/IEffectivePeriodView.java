package com.tuya.smart.scene.edit.view;

import com.tuyasmart.stencil.bean.PlaceFacadeBean;

/**
 * A scene's effective period: its time interval ("allDay" or "custom" from start to end), the
 * days it repeats on, the time zone and the city; the presenter reads them back to save.
 */
public interface IEffectivePeriodView {
    void setStartTime(String start);

    void setEndTime(String end);

    void setTimeZoneId(String timeZoneId);

    void initChooseState(String timeInterval);

    void setRepeateTime(String loops);

    void setLocationCityName(String cityName);

    void setLocationCityName(PlaceFacadeBean place);

    String getStartTime();

    String getEndTime();

    String getTimeInterval();

    String getTimeZone();
}
