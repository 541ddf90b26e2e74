package com.tuya.smart.scene.edit.view

/**
 *
 * 动作列表view
 *
 */
interface IActionEditListView {
    /**
     * 提示
     */
    fun showToast(msg: String?)

}
