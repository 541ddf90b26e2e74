package com.tuya.smart.lighting.view

import com.tuya.smart.home.sdk.bean.scene.SceneBean

/**
 * Receives the outcome of a scene list request.
 */
interface ISceneListView {

    fun getSceneDataFailure(code: String, msg: String)

    /**
     * data may be null even on success, so callers must handle both null and empty.
     */
    fun getSceneDataSuccess(data: List<SceneBean>?)
}
