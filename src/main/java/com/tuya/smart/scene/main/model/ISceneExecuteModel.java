/*
 * Tracks the running scene's actions for the execute screen: the task list, the delayed tasks and
 * their times, time-out resets for all tasks or for one device, and the overall status.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneExecuteModel {
    List<SceneTaskWrapper> getSceneTaskExecuteList();

    List<Integer> getDelayTimes();

    List<SceneTaskWrapper> getDelayDatas();

    boolean resetTimeOut();

    boolean resetTaskTimeOut(String devId);

    void setSceneBean(SmartSceneBean bean);

    String getSceneName();

    void delayFinish(SceneTaskWrapper delayTask);

    boolean executeStatus();

    boolean getSceneStatus();
}
