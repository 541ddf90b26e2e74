/*
 * Declares asynchronous reads and writes for a home's lighting scenes. These cover group and
 * device action properties, condition properties, and linkage and schedule lists, whole or paged,
 * with their details. They also cover trigger, executor and folder lists, and creating and
 * updating linkages and schedules. No method returns a value; each result arrives through an
 * ITuyaResultCallback typed to the bean it yields.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderListBean;
import com.tuya.smart.home.sdk.bean.scene.ScenePagingListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaLightingSceneManager {
    void getGroupActionProperties(String groupId, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getDeviceActionProperties(String dps, ITuyaResultCallback<List<FunctionListBean>> callback);

    void getConditionProperties(String dps, ITuyaResultCallback<List<TaskListBean>> callback);

    void getLinkageList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    /**
     * Paged form of getLinkageList: it takes filter, sort, page number, page size and two flags,
     * and yields a ScenePagingListBean instead of a list.
     */
    void getLinkageListOnPaging(long homeId, String condition, String sortName, int pageNo, int pageSize, boolean enabled, boolean needFaultTolerance, ITuyaResultCallback<ScenePagingListBean> callback);

    void getLinkageDetail(String linkageId, ITuyaResultCallback<SceneBean> callback);

    void getScheduleList(long homeId, ITuyaResultCallback<ArrayList<SceneBean>> callback);

    /**
     * The schedule counterpart of the paged linkage query, with the same parameters and result
     * bean.
     */
    void getScheduleListOnPaging(long homeId, String condition, String sortName, int pageNo, int pageSize, boolean enabled, boolean needFaultTolerance, ITuyaResultCallback<ScenePagingListBean> callback);

    void getScheduleDetail(String scheduleId, ITuyaResultCallback<SceneBean> callback);

    void getTriggerList(long homeId, ITuyaResultCallback<ArrayList<EntityBean>> callback);


    /**
     * Takes home, business type, time zone id and model type, and yields a single SceneEntityBean
     * rather than a list.
     */
    void getExecutorList(long homeId, int businessType, String timeZoneId, int modelType, ITuyaResultCallback<SceneEntityBean> callback);

    void getLinkAgeFolderList(long homeId, int pageSize, ITuyaResultCallback<SceneFolderListBean> callback);


    void createLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    /**
     * Overload that also takes a folderId; the three-argument form above omits it.
     */
    void createLinkage(long homeId, SceneBean sceneBean, String folderId, ITuyaResultCallback<SceneBean> callback);

    void createSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void createSchedule(long homeId, SceneBean sceneBean, String folderId, ITuyaResultCallback<SceneBean> callback);


    /**
     * Takes the home id and the whole SceneBean, and the callback yields a SceneBean.
     */
    void updateLinkage(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);

    void updateSchedule(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);
}
