/*
 * View contract for Zigbee scene tasks that shows send progress as integer status and time values,
 * plus the full and current task lists.
 */
package com.calverex.smart.scene.edit.view;

import com.calverex.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ISceneZigbeeView {

    void updateZigbeeProgress(int status, int sendTime);

    void showZigbeeTasks(List<SceneTask> allZigbeeTasks, List<SceneTask> currentZigbeeTaskList,
                         Map<String, Integer> map);

    void refreshZigbeeList();
}
