/*
 * Scene screen for editing a schedule, using SceneEditPresenter and type 5.
 */
package com.tuya.smart.scene.edit.activity

import com.tuya.smart.scene.edit.presenter.SceneEditPresenter

class ScheduleEditActivity : BaseSceneActivity() {

    override fun initPresenter() {
        mPresenter = SceneEditPresenter(this, this)
    }

    override fun getType(): Int {
        return 5
    }
}
