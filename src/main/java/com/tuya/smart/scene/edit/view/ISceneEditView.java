/*
 * The presenter reads back the getters to save the name, image, background and pin-to-top state.
 * The update and visibility calls redraw the condition, action, special-day and effective-period
 * sections. The zigbee pairs show and hide validation views with a result map, and the remaining
 * calls cover tips, toasts, loading and closing.
 */
package com.tuya.smart.scene.edit.view;

import com.tuya.smart.home.sdk.bean.scene.DateTrigger;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

/**
 * The scene create and edit screen as BaseScenePresenter drives it.
 */
public interface ISceneEditView {
    String getSceneName();

    void showSceneName(String name);

    void showEditNameDialog(int sceneType);

    String getImageUri();

    String getBgUrl();

    void displaySceneImage(String imageUri);

    boolean getSwitchTop();

    void isTop(boolean top);

    void updateConditionList(List<SceneCondition> conditions);

    void updateConditionType(int type);

    void updateTaskList(List<SceneTask> tasks);

    void updateSpecialDay(List<DateTrigger> dateTriggers);

    void updateEffectivePeriod();

    void setEffectivePeriodVisible(boolean visible);

    void setSpecialVisible(boolean visible);

    void needShowUpdateTips(boolean show);

    void showManualTips();

    void showSmartTips();

    void showZigbeeValidateView();

    void showDeleteZigbeeValidateView();

    void hideZigbeeView(Map<String, Object> result);

    void hideZigbeeViewDelete(Map<String, Object> result);

    void hideLoadingDialog();

    void showToast(String message);

    /**
     * There are two toast overloads: one takes a ready message, the other a string resource id.
     */
    void showToast(int resId);

    void finishActivity();
}
