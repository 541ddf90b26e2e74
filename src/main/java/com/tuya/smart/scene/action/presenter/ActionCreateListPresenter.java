/*
 * Confirms a selection of device actions, merging the selected tasks per device and saving them
 * into the scene. initList sends one of three model requests, chosen by inherited flags.
 * onTaskClick groups the selected tasks by entity id plus product id and folds later tasks into
 * the first task of each group. It then creates or updates each merged task through
 * SceneDataModelManager, sends an update event and leaves the screen.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionCreateListPresenter extends ActListPresenter{

    public ActionCreateListPresenter(Activity context, IFuncListView listView) {
        super(context,listView);
    }

    @Override
    public void initList() {
        // Area mode wins over the product flags; isMultiple only decides whether multipleProductId
        // or mProductId is sent.
        if (isArea) {
            mModel.requestActionListByArea(mAreaList, mSceneTask);
        } else {
            if (isMultiple) {
                mModel.requestActionList(multipleProductId, mSceneTask);
            } else {
                mModel.requestActionList(mProductId, mSceneTask);
            }
        }
    }

    @Override
    public void onTaskClick() {
        List<SceneTask> sceneTasks = getActionData();
        // With nothing selected, nothing is saved and the screen stays open.
        if(sceneTasks.isEmpty()){
            return;
        }
        //合并task
        Map<String, SceneTask> sceneTaskMap = new HashMap<>();
        Map<String, Map<String, List<String>>> actionTemp = new HashMap<>();
        for (SceneTask item : sceneTasks) {
            // Tasks with the same entity and product share a key, e.g. entity "d1" and product
            // "p1" give "d1p1".
            String deviceId = item.getEntityId() + item.getProductId();
            if (sceneTaskMap.containsKey(deviceId)) {
                // The first task seen for a key is the merge target and is changed in place.
                SceneTask dst = sceneTaskMap.get(deviceId);
                Map<String, List<String>> newActionDisplay = item.getActionDisplayNew();
                Map<String, Object> newExecutePros = item.getExecutorProperty();
                // actionTemp gathers display entries per device in insertion order, and a later
                // task replaces entries with the same key. For example, {switch:[on]} then
                // {switch:[off], bright:[50]} gives {switch:[off], bright:[50]}.
                Map<String, List<String>> temp = actionTemp.get(deviceId);
                if (temp == null ) {
                    temp = new LinkedHashMap<>();
                }
                Iterator iterator = newActionDisplay.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    temp.put((String) entry.getKey(), (List) entry.getValue());
                }
                actionTemp.put(deviceId, temp);
                // The target's display becomes the gathered map, which already holds the target's
                // own entries from the first-seen branch.
                dst.setActionDisplayNew(temp);
                Map<String, Object> extraPro = mergeExtraProperty(item.getExtraProperty(), dst.getExtraProperty());
                // Merged extras are added onto the target's existing ones, and then the later
                // task's executor properties overwrite any same keys.
                dst.getExtraProperty().putAll(extraPro);
                dst.getExecutorProperty().putAll(newExecutePros);
            } else {
                // The first task keeps its own display map unless a later task for the same device
                // arrives; its entries seed actionTemp.
                sceneTaskMap.put(deviceId, item);
                Map<String, List<String>> newActionDisplay = item.getActionDisplayNew();
                //先更新action display数据
                Map<String, List<String>> temp = actionTemp.get(deviceId);
                if (temp == null) {
                    temp = new LinkedHashMap<>();
                }
                Iterator iterator = newActionDisplay.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    temp.put((String) entry.getKey(), (List) entry.getValue());
                }
                actionTemp.put(deviceId, temp);
            }
        }
        // HashMap order means tasks are saved in no fixed relation to the selection order.
        for (Map.Entry<String, SceneTask> entry : sceneTaskMap.entrySet()) {
            SceneTask task = entry.getValue();
            //更新数据
            if (isEdit()) {
                // In edit mode the existing task identified by mTempId is updated; otherwise a new
                // task is created.
                SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId,task,mTempId);
            } else {
                SceneDataModelManager.getInstance().sceneTaskCreate(mSceneId,task);
            }
            // One update event, with -1, is sent for each merged task.
            SceneEventSender.updateSceneTask(-1);
        }
        backActivity();
    }

}
