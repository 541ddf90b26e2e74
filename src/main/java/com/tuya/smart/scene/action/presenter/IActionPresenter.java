package com.tuya.smart.scene.action.presenter;

/**
 * A screen's presenter that adds or changes an action of the scene being edited.
 */
public interface IActionPresenter {
    void initData();

    void saveAction();

    void onDestroy();
}
