/*
 * Binds one scene rule id to its own SceneModel and exposes enable, disable, delete and execute
 * for that rule. Each call forwards the stored id and the caller's callback to the model.
 * onDestroy releases the model.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightingScene;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 灯光场景操作接口
 */
public class TuyaLightingScene implements ITuyaLightingScene {

    private SceneModel mSceneModel;
    private String ruleId;

    public TuyaLightingScene(String ruleId) {
        this.ruleId = ruleId;
        mSceneModel = new SceneModel();
    }

    @Override
    public void enableScene(IResultCallback callback) {
        // Enable and disable share switchScene and differ only in the boolean flag passed first.
        mSceneModel.switchScene(true, ruleId, callback);
    }

    @Override
    public void disableScene(IResultCallback callback) {
        mSceneModel.switchScene(false, ruleId, callback);
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        mSceneModel.deleteScene(ruleId, callback);
    }

    @Override
    public void executeScene(IResultCallback callback) {
        mSceneModel.executeScene(ruleId, callback);
    }

    @Override
    public void onDestroy() {
        // The constructor always sets the model, so this check only guards against a null that the
        // shown code never produces.
        if (mSceneModel != null) {
            mSceneModel.onDestroy();
        }
    }

}
