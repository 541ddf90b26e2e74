/*
 * Single callback for a scene tapped in the quick settings dialog.
 */
package com.tuya.smart.lighting.homepage.ui.view

import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean

/**
 * 快捷设置中场景点击监听
 */
interface IDialogSceneClickListener {

    fun onItemClickListener(data: SceneItemBean)
}
