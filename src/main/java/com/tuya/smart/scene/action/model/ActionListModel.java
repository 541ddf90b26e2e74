/*
 * Loads the scene-action functions of one device, or of several devices in the current project,
 * and converts them into wrapper beans held in mDataList. Results go to the presenter through the
 * handler: message 1201 on success, and code 1202 via resultError on failure. When a SceneTask is
 * given, it is passed to the conversion together with the results; otherwise only the results are
 * converted. The getters and updateActionWrapper all read or change the same mDataList, so they
 * return data only after a request has succeeded. Only the single-device request logs its outcome
 * to the statistics service.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.business.SceneBusiness;
import com.tuya.smart.scene.base.manager.OperatorGenerateDataManager;
import com.tuya.smart.statapi.StatService;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionListModel extends BaseModel implements IActionListModel {

    public ActionListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    private SceneBusiness mBusiness = new SceneBusiness();
    /**
     * Shared result store. Each successful request clears and refills this same list object, so
     * the reference from getFunctionList stays current, while getActionList hands out snapshots.
     */
    private List<FunctionListBeanWrapper> mDataList = new ArrayList<>();
    /**
     * 原始的功能点，兼容颜色
     */
    public static final String LIGHT_COLOR_OLD = "color1";

    /**
     * 更改模式后的颜色功能点，兼容颜色
     */
    public static final String LIGHT_COLOR_NEW = "color2";

    /**
     * 亮度功能点，兼容
     */
    public static final String LIGHT_BRIGHT = "bright";

    /**
     * 色温功能点，兼容
     */
    public static final String LIGHT_TEMP = "light_temp";

    public static final int FUNCTION_TYPE_COMMON = 0;
    public static final int FUNCTION_TYPE_LIGHT = 1;

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    @Override
    public void requestActionList(final String devId, final SceneTask sceneTask) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionList(devId, new ITuyaResultCallback<List<FunctionListBean>>() {
            @Override
            public void onSuccess(List<FunctionListBean> result) {
                // Clearing first means a success replaces the previous request's functions instead
                // of appending to them.
                mDataList.clear();
                List<SceneTask> sceneTasks = new ArrayList<>();
                if (sceneTask != null) {//恢复初始化的数据
                    sceneTasks.add(sceneTask);
                    List<FunctionListBeanWrapper> functionListBeans = OperatorGenerateDataManager.changeFunctionBean(result, sceneTasks);
                    mDataList.addAll(functionListBeans);
                } else {
                    List<FunctionListBeanWrapper> functionListBeans = OperatorGenerateDataManager.changeFunctionBean(result);
                    mDataList.addAll(functionListBeans);
                }
                // The handler is notified only after mDataList is refilled, so code reacting to
                // 1201 can read the getters straight away.
                mHandler.sendEmptyMessage(1201);
                sceneLogActionDp(devId, result, "success");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1202, errorCode, errorMessage);
                // A failure is logged with an empty list as data and the error code as status, so
                // both outcomes send the same four fields.
                sceneLogActionDp(devId,new ArrayList<FunctionListBean>(), errorCode);
            }
        });
    }
    
    /**
     * Looks up the statistics service at call time and skips logging when none is found. The
     * result list is serialized to JSON with fastjson and sent with the device id, the status and
     * the fixed type "action".
     */
    private void sceneLogActionDp(String devId,  List<FunctionListBean> result, String status) {
        StatService statService = (StatService)(MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName()));
        if(statService != null) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("devId", devId);
            extraParams.put("data", JSONObject.toJSONString(result));
            extraParams.put("statusMsg", status);
            extraParams.put("type", "action");
            statService.event("ty_qASEHCICIsh8t62txJz2QhJWmut8yACb", extraParams);
        }
    }

    @Override
    public void requestActionListByArea(List<String> deviceIds, SceneTask sceneTask) {
        // Same conversion and messages as requestActionList, but for several devices of the
        // current project and without statistics logging. The list passed as deviceIds is cast to
        // ArrayList before the call.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionListByArea(ProjectManager.getInstance()
                .getCurrentProjectId(), (ArrayList<String>) deviceIds, new ITuyaResultCallback<List<FunctionListBean>>() {
            @Override
            public void onSuccess(List<FunctionListBean> result) {
                mDataList.clear();
                List<SceneTask> sceneTasks = new ArrayList<>();
                if (sceneTask != null) {//恢复初始化的数据
                    sceneTasks.add(sceneTask);
                    List<FunctionListBeanWrapper> functionListBeans = OperatorGenerateDataManager.changeFunctionBean
                            (result, sceneTasks);
                    mDataList.addAll(functionListBeans);
                } else {
                    List<FunctionListBeanWrapper> functionListBeans = OperatorGenerateDataManager.changeFunctionBean(result);
                    mDataList.addAll(functionListBeans);
                }
                mHandler.sendEmptyMessage(1201);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1202, errorCode, errorMessage);
            }
        });
    }


    @Override
    public List<ActionBeanWrapper> getActionList() {
        List<ActionBeanWrapper> list = new ArrayList<>();
        list.addAll(mDataList);
        return list;
    }

    @Override
    public List<FunctionListBeanWrapper> getFunctionList() {
        return mDataList;
    }

    @Override
    public List<ActionBeanWrapper> getActionBeanWrapper(int key) {
        // Collects every wrapper whose id equals key, in list order. It returns an empty list when
        // none match.
        List<ActionBeanWrapper> list = new ArrayList<>();
        for (ActionBeanWrapper bean : mDataList) {
            if (key == bean.getId()) {
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * Returns the first wrapper whose id is key. It returns null when none matches or no request
     * has succeeded yet.
     */
    public ActionBeanWrapper getActionWrapper(int key) {
        for (ActionBeanWrapper bean : mDataList) {
            if (key == bean.getId()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public boolean updateActionWrapper(ActionBeanWrapper actionBeanWrapper) {
        // Copies only the chosen key from the argument onto the first stored wrapper with the same
        // id, and reports whether such a wrapper was found. The argument must not be null.
        for (ActionBeanWrapper bean : mDataList) {
            if (actionBeanWrapper.getId() == bean.getId()) {
                bean.setChooseKey(actionBeanWrapper.getChooseKey());
                return true;
            }
        }
        return false;
    }

}
