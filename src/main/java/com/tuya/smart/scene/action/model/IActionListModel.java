/*
 * Requests the data-point functions for one device id or for a list of device ids in an area, each
 * with the scene task being edited. It then exposes the results as action wrappers, as function
 * wrappers, or by key, and onDestroy releases the model.
 */
package com.tuya.smart.scene.action.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import java.util.List;

/**
 * The data-point functions of an action's device, group or area (ActionListModel).
 */
public interface IActionListModel {
    void requestActionList(String devId, SceneTask sceneTask);

    void requestActionListByArea(List<String> deviceIds, SceneTask sceneTask);

    List<ActionBeanWrapper> getActionList();

    List<FunctionListBeanWrapper> getFunctionList();

    List<ActionBeanWrapper> getActionBeanWrapper(int key);

    boolean updateActionWrapper(ActionBeanWrapper actionBeanWrapper);

    void onDestroy();
}
