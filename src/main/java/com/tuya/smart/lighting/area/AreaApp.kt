/*
 * Routes area targets to the add, manage and edit screens, passing on the project and area ids
 * from the bundle.
 */
package com.tuya.smart.lighting.area

import android.content.Context
import android.os.Bundle

import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.lighting.area.view.AreaAddActivity
import com.tuya.smart.lighting.area.view.AreaEditActivity
import com.tuya.smart.lighting.area.view.AreaManageActivity
import com.tuya.smart.lighting.baselib.bean.AreaAddType

class AreaApp : ModuleApp() {

    private val TAG = AreaApp::class.java.simpleName

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // Bundle.getLong returns 0 for a missing key, so an absent project id shows up as 0 and
        // ends routing below.
        val projectId = bundle?.getLong("project_id")
        if (null == bundle || null == projectId || 0L == projectId) {
            return
        }
        // A target that matches none of the three constants opens nothing.
        when (target) {
            ACTIVITY_ADD_AREA -> {
                projectId.let {
                    // current_area_id also defaults to 0 when it is absent.
                    val currentId = bundle.getLong("current_area_id")
                    var type = AreaAddType.HOME_PAGE
                    // An area_type of 0, a missing one, or any value that matches no AreaAddType
                    // all leave type as HOME_PAGE.
                    val tempType = bundle.getInt("area_type", 0)
                    if (tempType == AreaAddType.HOME_PAGE.type) {
                        type = AreaAddType.HOME_PAGE
                    } else if (tempType == AreaAddType.ADD_NEW.type) {
                        type = AreaAddType.ADD_NEW
                    } else if (tempType == AreaAddType.ADD_PARENT.type) {
                        type = AreaAddType.ADD_PARENT
                    } else if (tempType == AreaAddType.ADD_CHILD.type) {
                        type = AreaAddType.ADD_CHILD
                    }
                    AreaAddActivity.startActivity(context, it, currentId, type)
                }
            }
            ACTIVITY_AREA_MANAGE -> {
                projectId.let {
                    val currentId = bundle.getLong("current_area_id")
                    AreaManageActivity.startActivity(context, it, currentId)
                }
            }
            ACTIVITY_EDIT_AREA -> {
                projectId.let {
                    val currentId = bundle.getLong("current_area_id")
                    AreaEditActivity.startActivity(context, it, currentId)
                }
            }
        }
    }
}
