/*
 * Shows a one-time dialog pointing the user to the auto-start setting, with a persisted boolean
 * under a fixed key deciding whether it can appear again. showAutoStartDialog returns early for a
 * finishing Activity or when the key is already set. Otherwise it inflates a tip layout, fills the
 * text with the app name, and wires the confirm and cancel handlers. Confirming sets the key and
 * opens the setting through AutoStartPermissionHelper. Cancelling sets the key only when the
 * ignore checkbox is ticked.
 */
package com.tuya.smart.hometab.injection.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView

import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.hometab.injection.R
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * 自启动弹窗提醒
 */
class AutoStartDialogHelper private constructor() {



    companion object {
        private const val IS_SHOWED_AUTO_START_DIALOG = "auto_start_dialog_showed"

        /**
         * The custom getter creates the instance on first read, so every read returns a non-null
         * value.
         */
        private var instance: AutoStartDialogHelper? = null
        get() {
            if (field == null) {
                field = AutoStartDialogHelper()
            }
            return field
        }

        @JvmStatic
        fun get(): AutoStartDialogHelper {
            instance?.let {
                return it
            }?: run {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun showAutoStartDialog(context: Context) {
            // Non-Activity contexts skip this check and go on to show the dialog.
            if(context is Activity && context.isFinishing){
                return
            }
            // Once the key is true, whether set by confirming or by cancelling with the box
            // ticked, the method returns here on every later call.
            if (StorageHelper.getBooleanValue(IS_SHOWED_AUTO_START_DIALOG)){
                return
            }
            var checkBox : CheckBox? = null
            var view = LayoutInflater.from(context).inflate(R.layout.hometab_auto_start_tip, null)
            // The tip string is formatted with the app name string as its argument.
            view.findViewById<TextView>(R.id.tv_auto_start_tip).text = context.resources.getString(R.string.hometab_auto_start_tip,context.resources.getString(R.string.app_name))
            checkBox = view.findViewById<CheckBox>(R.id.cb_ignore_tip)

            FamilyDialogUtils.showCustomDialog(
                context,
                context.resources.getString(R.string.hometab_auto_start_title),
                "",
                context.resources.getString(R.string.activity_title_setting),
                context.resources.getString(R.string.ty_cancel),
                true,
                view,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(any: Any?): Boolean {
                        // Cancelling with the box unticked leaves the key unset, so the dialog is
                        // shown again on the next call.
                        if(checkBox!!.isChecked){
                            StorageHelper.setBooleanValue(IS_SHOWED_AUTO_START_DIALOG,true)
                        }
                        return true
                    }

                    override fun onConfirm(any: Any?): Boolean {
                        // Confirming sets the key whatever the checkbox state, before going to the
                        // setting screen.
                        StorageHelper.setBooleanValue(IS_SHOWED_AUTO_START_DIALOG,true)
                        AutoStartPermissionHelper.startToAutoStartSetting(context)
                        return true
                    }
                })

        }
    }



}
