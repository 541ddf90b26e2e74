/*
 * Shows a choose dialog whose content comes from ChooseAreaDialogManager, as a full-width sheet
 * anchored to the bottom of the screen. The manager forwards item clicks to listener and then
 * dismisses the dialog it was handed.
 */
package com.tuya.smart.lighting.baselib.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager

import com.tuya.smart.lighting.baselib.R
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.bean.SimpleTypeBean
import com.tuya.smart.lighting.baselib.widget.ChooseAreaDialogManager

class LightingBottomChooseDialogUtils {
    fun showBottomChooseDialog(
        context: Context,
        title: String? = null,
        areas: List<SimpleTypeBean>,
        listener: (itemType: AreaAddType, itemArea: SimpleTypeBean) -> Unit,
    ) {
        // Only an Activity context is used; any other context returns here, so nothing is shown
        // and listener never runs.
        if (context !is Activity) {
            return
        }

        val addAreaDialog = ChooseAreaDialogManager(context, title, areas, listener)
        val dialog = Dialog(context, R.style.FamilyDialog)
        // getContentView also hands this dialog to the manager, whose item and close clicks use it
        // to dismiss. A null view leaves the dialog without content.
        addAreaDialog.getContentView(dialog)?.let { dialog.setContentView(it) }
        // Full-width bottom sheet style
        dialog.window?.apply {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.Animation_Design_BottomSheetDialog)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // Touching outside does not close the sheet, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.show()
    }
}
