package com.tuya.smart.scene;

import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

/**
 * SceneDataService over the scene module's scene cache (filled by the scene list and editor).
 */
public class SceneDataServiceImpl extends SceneDataService {

    @Override
    public Boolean getAutoStatus(String autoId) {
        SmartSceneBean bean = SceneDataModelManager.getInstance().getSceneBeanMap().get(autoId);
        return bean == null ? null : bean.isEnabled();
    }
}
