/*
 * Receives the outcome of loading scenes: an error code and message, or the scene list.
 */
package com.tuya.smart.lighting.view

import com.tuya.smart.home.sdk.bean.scene.SceneBean

interface ISceneListView {

    fun getSceneDataFailure(code: String, msg: String)

    fun getSceneDataSuccess(data: List<SceneBean>)
}
