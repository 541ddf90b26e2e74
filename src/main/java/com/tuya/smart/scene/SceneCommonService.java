package com.tuya.smart.scene;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.api.AbsSceneCommonService;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

/**
 * AbsSceneCommonService: the scene module's conversion of an SDK scene for a device panel.
 */
public class SceneCommonService extends AbsSceneCommonService {

    @Override
    public SceneAndAutoBean convertToSceneAndAuto(SceneBean sceneBean) {
        SceneAndAutoBean bean = new SceneAndAutoBean();
        bean.setId(sceneBean.getId());
        bean.setName(sceneBean.getName());
        bean.setBackground(sceneBean.getBackground());
        bean.setEnabled(sceneBean.isEnabled());
        return bean;
    }
}
