package com.tuya.smart.scene.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

/**
 * The scene module's shared conversions as other modules look them up.
 */
public abstract class AbsSceneCommonService extends MicroService {
    public abstract SceneAndAutoBean convertToSceneAndAuto(SceneBean sceneBean);
}
