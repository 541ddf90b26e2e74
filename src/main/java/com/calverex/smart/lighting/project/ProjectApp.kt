/*
 * Dispatches a route request within the project module: route compares the target string against
 * the ProjectRouter constants and starts the matching activity, passing bundle extras and the
 * request code where that screen needs them.
 */
package com.calverex.smart.lighting.project

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.ai.ct.Tz
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.lighting.project.view.CreateProjectActivity
import com.calverex.smart.lighting.project.view.ProjectManageActivity
import com.calverex.smart.lighting.project.view.RegionListActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class ProjectApp : ModuleApp() {

    private val tag: String = ProjectApp::class.java.simpleName

    override fun route(context: Context, target: String?, bundle: Bundle?, requestCode: Int) {
        // A null or unrecognised target matches no branch, so no activity is started.
        when (target) {
            ProjectRouter.TO_CONTROL_MODE -> {
            }

            ProjectRouter.TO_CREATE_PROJECT -> {
                CreateProjectActivity.start(context, 0)
            }

            ProjectRouter.TO_FAMILY_MANAGE -> {
                ProjectManageActivity.start(context)
            }

            ProjectRouter.TO_NO_FAMILY -> {
            }

            ProjectRouter.TO_FAMILY_SETTING -> {
            }

            ProjectRouter.TO_REGION_LIST -> {
                // The context must be an Activity here or the cast throws; a missing bundle or key
                // falls back to an empty string or false.
                RegionListActivity.start(
                    context as Activity,
                    bundle?.getString("region_id") ?: "",
                    bundle?.getString("region_name") ?: "",
                    bundle?.getBoolean("country_select") ?: false,
                    requestCode
                )
            }
        }
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
    }
}
