/*
 * Acts on one scene through the cloud by posting a ruleId to a rule API; the result goes through
 * TuyaHomeSceneManager.resultListener, which tells that manager's listeners after a success.
 * Running and deleting use this instance's id, while enabling and disabling send the id they are
 * given. A modify call hands off to the manager's saveScene with the update API.
 */
package com.tuya.smart.home.sdk.scene;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * One scene (rule) through the cloud: run, switch on or off, change, delete.
 */
public class TuyaHomeScene extends Business implements ITuyaHomeScene {
    public static final String API_RULE_TRIGGER = "tuya.m.linkage.rule.trigger";
    public static final String API_RULE_REMOVE = "tuya.m.linkage.rule.remove";
    public static final String API_RULE_ENABLE = "tuya.m.linkage.rule.enable";
    public static final String API_RULE_DISABLE = "tuya.m.linkage.rule.disable";

    private final String mSceneId;

    public TuyaHomeScene(String sceneId) {
        mSceneId = sceneId;
    }

    @Override
    public void executeScene(IResultCallback callback) {
        ruleRequest(API_RULE_TRIGGER, mSceneId, callback);
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        ruleRequest(API_RULE_REMOVE, mSceneId, callback);
    }

    @Override
    public void enableScene(String sceneId, IResultCallback callback) {
        ruleRequest(API_RULE_ENABLE, sceneId, callback);
    }

    @Override
    public void disableScene(String sceneId, IResultCallback callback) {
        ruleRequest(API_RULE_DISABLE, sceneId, callback);
    }

    @Override
    public void modifyScene(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback) {
        // The bean's id is overwritten with this scene's id, so the update targets this scene
        // whatever id the bean carried.
        sceneBean.setId(mSceneId);
        // The rule genre follows the conditions: null or empty gives 1, and any condition, for
        // example one timer, gives 2; no entity id is sent.
        new TuyaHomeSceneManager().saveScene(TuyaHomeSceneManager.API_RULE_UPDATE, homeId, sceneBean,
                sceneBean.getConditions() == null || sceneBean.getConditions().isEmpty() ? 1 : 2, null, callback);
    }

    private void ruleRequest(String api, String ruleId, IResultCallback callback) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ruleId", ruleId);
        asyncRequest(apiParams, Boolean.class, TuyaHomeSceneManager.resultListener(callback));
    }
}
