/*
 * Callbacks a scene-template info screen implements: loading visibility, error messages, save
 * success, and template updates or selections, each paired with an index.
 */
package com.calverex.smart.lighting_template_ui.view

import com.calverex.smart.home.sdk.bean.scene.SceneTemplateConfig

interface ISceneTemplateInfoView {

    fun showLoading()

    fun hideLoading()

    fun onTemplateUpdated(sceneTemplateConfig: SceneTemplateConfig, index: Int)

    fun onError(msg: String)

    fun onSaveSuccess()

    fun onTemplateSelected(sceneTemplateConfig: SceneTemplateConfig, index: Int)
}
