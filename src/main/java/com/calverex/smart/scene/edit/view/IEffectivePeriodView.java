/*
 * View contract for a scene's effective period that displays start, end, repeat, time zone,
 * location and place values and hands the currently shown start, end, repeat and time zone values
 * back through getters.
 */
package com.calverex.smart.scene.edit.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.PlaceFacadeBean;

public interface IEffectivePeriodView extends IView {

    void showStartTime(String startTime);

    void showEndTime(String endTime);

    String getRepeatDesc();

    void showRepeatDesc(String repeatDesc);

    String getTimeZoneId();

    String getEndTime();

    String getStartTime();

    void showTimeZone(String timeZone);

    void showLocationName(String locationName);

    void showPeriodError(String errorMsg);

    void showPlace(PlaceFacadeBean placeBean);

}
