package com.tuya.smart.scene.edit.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

import java.util.Map;

/**
 * The scene being edited: the one the opener set as SceneDataModelManager's current scene, with
 * a copy of its actions as they were when the editor opened.
 */
public class SceneEditModel extends BaseSceneModel {

    public SceneEditModel(Context context, SafeHandler handler) {
        super(context, handler);
        if (mCurSceneData.getActions() != null) {
            for (SceneTask task : mCurSceneData.getActions()) {
                mOldTasks.add(new SceneTask(task));
            }
        }
    }

    @Override
    protected SmartSceneBean createSceneBean() {
        return SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
    }

    @Override
    protected Map<String, SmartSceneBean> createSceneMap() {
        return SceneDataModelManager.getInstance().getSceneBeanMap();
    }
}
