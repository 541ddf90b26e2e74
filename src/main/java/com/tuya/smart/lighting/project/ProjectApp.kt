/*
 * Opens project screens for a router target string. The manage-project target starts
 * ProjectManageActivity, and the create-project target starts CreateProjectActivity with 0.
 */
package com.tuya.smart.lighting.project

import android.content.Context
import android.os.Bundle

import com.tuya.smart.api.module.ModuleApp
import com.tuya.smart.lighting.project.view.CreateProjectActivity
import com.tuya.smart.lighting.project.view.ProjectManageActivity

class ProjectApp : ModuleApp() {

    private val TAG = ProjectApp::class.java.simpleName

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null or unmatched target fits no branch, so the call returns without opening anything.
        when (target) {
            ACTIVITY_PROJECT_MANAGE -> ProjectManageActivity.startActivity(context)

            ACTIVITY_PROJECT_SETTING -> {

            }

            ACTIVITY_CREATE_PROJECT -> CreateProjectActivity.startActivity(context, 0)

            ACTION_CONTROL_MODE -> {

            }

            ACTION_NO_PROJECT -> {

            }
        }
    }
}
