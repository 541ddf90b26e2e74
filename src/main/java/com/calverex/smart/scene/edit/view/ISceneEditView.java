/*
 * View contract for the scene editor screen, extending the shared IView type. It displays the
 * scene name, description, tasks, conditions, date triggers, extras and params, and toggles the
 * save, delete, repeat, condition and task controls. It also returns the current name,
 * description, id, task count and editability.
 */
package com.calverex.smart.scene.edit.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.home.sdk.bean.scene.DateTrigger;
import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ISceneEditView extends IView {

    int getTaskCount();

    void hideLoading();

    void showEmptyState();

    void setSelectedIndex(int position);

    void setSaveEnabled(boolean enabled);

    void finishEdit();

    void setDeleteVisible(boolean isVisible);

    void showSceneName(String sceneName);

    void showSceneDesc(String sceneDesc);

    void setDisplayMode(int mode);

    String getSceneName();

    void refreshView();

    void setRepeatEnabled(boolean isVisible);

    void showDateTriggers(List<DateTrigger> dateTriggers);

    void setConditionVisible(boolean isVisible);

    void clearSelection();

    /**
     * Extras arrive as an untyped map with string keys.
     */
    void showSceneExtras(Map<String, Object> extras);

    void setTaskEnabled(boolean isVisible);

    void showConditions(List<SceneCondition> conditions);

    String getSceneDesc();

    void dismissDialog();

    boolean isEditable();

    void notifyDataChanged();

    void showTasks(List<SceneTask> sceneTaskList);

    void addTask(SceneTask sceneTask);

    String getSceneId();

    /**
     * Params also arrive as an untyped map with string keys.
     */
    void showSceneParams(Map<String, Object> sceneParams);
}
