/*
 * Calls a presenter makes to drive the scene list screen: reloading the rows, opening dialogs,
 * showing toasts, marking loading start and end, switching tabs, and setting the family title and
 * tips.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

/**
 * A list of the home's scenes as SceneListPresenter drives it.
 */
public interface ISceneListView {
    void setFirstRecommand(boolean isShow);

    /**
     * The int is passed on for the rows to use; the interface sets no range for it.
     */
    void updateSceneList(int deviceStatus);

    void showSelectSortDialog();

    void removeScene(SceneMenuBean sceneBean);

    void showToast(String msg);

    /**
     * The same toast, given as a string resource id instead of text.
     */
    void showToast(int strRes);

    void showExecuteDialog(SmartSceneBean smartSceneBean);

    void updateFail(String failInfo);

    void loadStart();

    void loadFinish();

    void refreshRequest();

    void switchTabByPos(int pos, boolean hasAnimation);

    void updateFamilyName(String name);

    void isShowFaimlyTitle(boolean isShow);

    void checkDefaultSceneTip();

    void showAnimTip(String popoverMessage);

    void updateaRecommendList();

    void showNoPermissionDialog();
}
