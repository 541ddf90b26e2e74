package com.tuya.smart.scene.edit.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

import java.util.Map;

/**
 * The scene being created: a new, empty scene becomes the one the editor's sub-screens write
 * into (SceneDataModelManager's current scene).
 */
public class SceneCreateModel extends BaseSceneModel {

    public SceneCreateModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected SmartSceneBean createSceneBean() {
        SmartSceneBean bean = new SmartSceneBean();
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(bean);
        return bean;
    }

    @Override
    protected Map<String, SmartSceneBean> createSceneMap() {
        return SceneDataModelManager.getInstance().getSceneBeanMap();
    }
}
