/*
 * Callbacks a scene-template list screen implements to show a room's areas and per-key status
 * flags, template details, selection counts, template lists and messages.
 */
package com.calverex.smart.lighting_template_ui.view

import com.calverex.smart.home.sdk.bean.SimpleAreaBean
import com.calverex.smart.home.sdk.bean.scene.SceneTemplate

interface ISceneTemplateListView {

    fun showAreas(roomId: String, status: Map<String, Boolean>, areas: List<SimpleAreaBean>)

    fun updateRoomStatus(roomId: String, status: Map<String, Boolean>)

    fun showTemplateDetail(template: SceneTemplate)


    fun onItemCountChanged(selectCount: Int, total: Int)

    /**
     * The list parameter is nullable, so implementations must accept a null argument.
     */
    fun showTemplateList(templates: MutableList<SceneTemplate>?, isAtPageEnd: Boolean)

    fun showMessage(msg: String)
}
