/*
 * The void request and load calls (requestSceneList, requestDefaultBgs, getScheduleList,
 * getLinkageList) return nothing directly. getSceneMenuList, getErrorSceneList, getSceneMap and
 * getDefaultBgs return lists and maps. Running a scene goes through canSceneExecute and execute,
 * with separate entry points for local zigbee and online runs that take a gateway id and a dps
 * string. The delete and update calls each act on a single scene.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home's scenes, their default backgrounds and the calls that run, switch and delete them
 * (SceneListModel).
 */
public interface ISceneListModel {
    void onDestroy();

    void requestDefaultBgs();

    ArrayList<String> getDefaultBgs();

    void requestSceneList();

    void getScheduleList(String type, String key, int from, boolean lazy, boolean isChange, boolean throughGroup);

    void getLinkageList(String type, String key, int from, boolean lazy, boolean isChange, boolean throughGroup);

    List<SceneMenuBean> getSceneMenuList();

    List<SceneMenuBean> getErrorSceneList();

    Map<String, SmartSceneBean> getSceneMap();

    SmartSceneBean getSceneInfo(SceneMenuBean bean);

    int canSceneExecute(SceneMenuBean bean);

    void execute(SceneMenuBean menuBean);

    void executeLocalZigbee(List<SceneTask> actions);

    void executeLocalZigbeeNew(String gwId, String dps);

    void executeSceneOnline(String gwId, String dps);

    void deleteCache(String delId);

    void delete(SceneMenuBean bean);

    void updateSmartEnable(SmartSceneBean bean);

    void updateSceneList(String entityId, boolean isEnable);

    boolean hasTopScene();
}
