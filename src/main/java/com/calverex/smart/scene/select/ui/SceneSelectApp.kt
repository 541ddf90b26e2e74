/*
 * Routes the target "ty_url_lamp_select_scene" to SceneSelectActivity, copying the caller's bundle
 * into the intent as extras.
 */
package com.calverex.smart.scene.select.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.scene.select.ui.page.SceneSelectActivity
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class SceneSelectApp : ModuleApp() {
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // Nothing is launched when the bundle or context is null, or when the target matches no
        // branch.
        bundle?.let {
            context?.let { c->
                when (target) {
                    "ty_url_lamp_select_scene" -> {
                        val intent = Intent(c, SceneSelectActivity::class.java).apply {
                            putExtras(bundle)
                        }
                        // The activity starts with plain startActivity, so requestCode plays no
                        // part in this route.
                        c.startActivity(intent)
                    }
                }
            }
        }
    }

}
