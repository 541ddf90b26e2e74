/*
 * A lazily created singleton passes area executor lookups to its own SceneModel, always with the
 * current project from ProjectManager as the home; the list variants wrap the paged call and
 * reduce its result to the entity list.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.scene.model.SceneModel;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene SDK's area calls for the lighting project: what an action can control in an area
 * (its devices, by category), whole or a page at a time, in the current project.
 */
public class TuyaHomeSceneManager {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile TuyaHomeSceneManager sInstance;

    private final SceneModel sceneModel = new SceneModel();

    public static TuyaHomeSceneManager getInstance() {
        if (sInstance == null) {
            synchronized (TuyaHomeSceneManager.class) {
                if (sInstance == null) {
                    sInstance = new TuyaHomeSceneManager();
                }
            }
        }
        return sInstance;
    }

    public void getExecutorList(long areaId, int actionType, int executeType, ITuyaResultCallback<List<EntityBean>> callback) {
        getExecutorList(String.valueOf(areaId), actionType, executeType, callback);
    }

    public void getExecutorList(String areaId, int actionType, int executeType, final ITuyaResultCallback<List<EntityBean>> callback) {
        // Sends a null offsetKey and delivers that one response's list; no further pages are
        // fetched.
        getExecutorListWithPage(areaId, actionType, null, executeType, new ITuyaResultCallback<SceneEntityBean>() {
            @Override
            public void onSuccess(SceneEntityBean result) {
                // callback is used without a null check, so it must not be null; a missing result
                // or list becomes an empty list.
                callback.onSuccess(result == null || result.getList() == null ? new ArrayList<EntityBean>() : result.getList());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    public void getExecutorListWithPage(String areaId, int actionType, String offsetKey, int executeType,
                                        ITuyaResultCallback<SceneEntityBean> callback) {
        // actionType is posted as businessType and executeType as modelType.
        sceneModel.getAreaExecutorList(ProjectManager.getInstance().getCurrentProjectId(), areaId, actionType,
                offsetKey, executeType, callback);
    }
}
