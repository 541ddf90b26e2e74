/*
 * Records whether a guide mask was shown for a view by building a preference key from the view's
 * tag and sending reads and writes to the GuideShownProviderAndSaver constant that matches the
 * view's id. When no constant matches the id, the view always reads as not shown and nothing is
 * saved.
 */
package com.tuya.smart.homepage.mask

import android.content.Context
import android.view.View

import com.tuya.smart.android.common.utils.L

object Helper {

    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"

    private val TAG = Helper::class.java.simpleName

    fun hasShown(ctx: Context, targetView: View): Boolean {
        val provider = GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownProvider
        return if (provider != null) {
            provider.provide(generateUniqueId(targetView))
        } else {
            L.d(TAG, "${targetView.tag}'s guideView hasShown -> false")
            false
        }
    }

    fun showOnce(ctx: Context, targetView: View) {
        saveShown(ctx, targetView, true)
    }

    private fun saveShown(ctx: Context, targetView: View, hasShown: Boolean) {
        val saver = GuideShownProviderAndSaver.getById(targetView.id) as? IGuideShownSaver
        saver?.save(generateUniqueId(targetView), hasShown)
    }

    /**
     * 根据 view 的 tag 生成唯一的本地保存键
     */
    private fun generateUniqueId(v: View): String {
        // Example: tag "scene" gives the key show_guide_mask_on_view_scene, and a null tag gives
        // show_guide_mask_on_view_null.
        return "${SHOW_GUIDE_PREFIX}_${v.tag}"
    }
}
