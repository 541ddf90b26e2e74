/*
 * Scene screen for adding a schedule, using SceneCreatePresenter and reporting type 4 to
 * BaseSceneActivity.
 */
package com.tuya.smart.scene.edit.activity

import android.os.Bundle

import com.tuya.smart.scene.edit.presenter.SceneCreatePresenter

class ScheduleAddActivity : BaseSceneActivity() {

    var folderId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the value is null when the extra is missing.
        folderId = intent.getStringExtra("add_scene_folder_id");
    }

    override fun initPresenter() {
        mPresenter = SceneCreatePresenter(this, this)
    }

    override fun getType(): Int {
        return 4
    }

}
