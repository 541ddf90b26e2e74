/*
 * Callbacks for tapping or editing a smart scene, each given its SceneBean and position.
 */
package com.tuya.smart.lighting.homepage.ui.view

import com.tuya.smart.home.sdk.bean.scene.SceneBean

/**
 * 智能场景点击和编辑的监听
 */
interface ISceneAdapterClickListener {
    fun onItemClickListener(data: SceneBean, position: Int)

    fun onEditClickListener(data: SceneBean, position: Int)
}
