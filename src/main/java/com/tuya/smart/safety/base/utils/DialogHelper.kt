/*
 * Builds and shows a dialog that asks for a password. The title comes from the given string
 * resource, the body is a password input, and the footer offers cancel and confirm. The typed text
 * is kept in a local variable through a text-change listener. Confirm passes the latest value of
 * that text to confirmAction, while cancel only runs cancelAction.
 */
package com.tuya.smart.safety.base.utils

import android.content.Context
import com.tuya.smart.personal.R
import com.tuya.smart.uispecs.component.contentmanager.ContentPasswordInputManager
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.IFooterManager
import com.tuya.smart.uispecs.component.dialog.TitleManager

fun showDeletePasswordVerifyTip(context: Context, resId: Int, confirmAction: (String) -> Unit, cancelAction: () -> Unit) {
    // Both listeners capture this variable; it holds whatever the input last reported, or its
    // initial value if nothing was typed.
    var content: String = ""
    val titleManager = TitleManager(context, context.getString(resId) ?: "", true)
    val dialogListener: BooleanConfirmAndCancelListener = object : BooleanConfirmAndCancelListener {
        override fun onCancel(s: Any?): Boolean {
            cancelAction()
            return true
        }

        override fun onConfirm(s: Any?): Boolean {
            confirmAction(content)
            return true
        }
    }
    val footerManager: IFooterManager = FooterConfirmAndCancelManager(context,
        context.getString(R.string.cancel) ?: "",
        context.getString(R.string.Confirm) ?: "", dialogListener)
    val contentManager = ContentPasswordInputManager(context, "", "", -1)
    contentManager.setListener(object : ContentPasswordInputManager.TextChangeListener {
        override fun onTextChange(text: String) = Unit.also { content = text }
    })
    FamilyDialog.Builder.create()
            .TitleBuild(titleManager)
            .ContentBuild(contentManager)
            .FooterBuild(footerManager)
            .CancelBuild(false)
            .build().show(context)

}
