/*
 * Answers the detection screen's support and on/off checks for motion detection, sound detection,
 * the detection area, the polygon area and linked motion. It also supplies the screen's rows and
 * takes taps by function id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import java.util.List;

/**
 * The model of the motion and sound detection screen.
 */
public interface IMotionMonitorModel extends IPanelMoreModel {

    boolean isSupportMotionMonitor();

    boolean isMotionMonitorOpen();

    boolean isSupportSoundCheck();

    boolean isSoundOpen();

    boolean isSupportMotionScreen();

    boolean isSupportDetectionPolygonArea();

    boolean isMotionScreenOpen();

    boolean getScreenNapShot();

    boolean isSupportMotionLinked();

    void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean flag);

    List<IDisplayableItem> getListShowData();
}
