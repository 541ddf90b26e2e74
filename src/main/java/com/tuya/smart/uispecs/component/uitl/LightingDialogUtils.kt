/*
 * Builds and shows single-field text-input dialogs on FamilyDialog, returning the shown Dialog or
 * null. Each full-argument function repeats the same path: it rejects a context that is neither an
 * Activity nor a Service, picks a title manager from title and tip, adds a
 * LightingContentInputManager for the field, and adds a footer. The footer's listener passes the
 * entered value or the cancel on to a FamilyDialogUtils.SaveListener before the dialog is built
 * and shown. The short overloads only fill the button labels from R.string.save and
 * R.string.cancel and drop the returned Dialog.
 */
package com.tuya.smart.uispecs.component.uitl

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher

import com.tuya.smart.uispecs.R
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.ITitleManager
import com.tuya.smart.uispecs.component.dialog.LightingContentInputManager
import com.tuya.smart.uispecs.component.dialog.LightingFooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleAndTipManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Holds no state, so each call builds a new, independent dialog.
 */
object LightingDialogUtils {

    /**
     * Uses the Lighting footer with its extra true argument, and both buttons return true to the
     * footer.
     */
    fun showInputNotEmptyDialog(
        context: Context,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        confirm: String?,
        cancel: String?,
        listener: FamilyDialogUtils.SaveListener?
    ): Dialog? {
        // Any other context, such as the application context, gets null back before any manager is
        // built.
        if (context !is Activity && context !is Service) return null
        var titleManager: ITitleManager? = null
        // For example, title "Rename" with an empty tip gives a TitleManager showing "Rename",
        // both non-empty gives a TitleAndTipManager, and both empty passes a null manager to
        // TitleBuild.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(tip)) {
            titleManager = null
        } else if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
            titleManager = TitleAndTipManager(context, title, tip, true)
        } else {
            // Exactly one of title and tip is non-empty in this branch, so content takes that one.
            val content = if (TextUtils.isEmpty(title)) tip else title
            titleManager = TitleManager(context, content, true)
        }
        // The content manager gets a fixed -1 as its third argument; only the overload taking
        // inputType lets the caller set it.
        return FamilyDialog.Builder.create().TitleBuild(titleManager)
            .ContentBuild(LightingContentInputManager(context, hint, editText, -1))
            .FooterBuild(LightingFooterConfirmAndCancelManager(context, cancel, confirm,
                true, object : BooleanConfirmAndCancelListener {
                    // The footer's value is cast to String before it reaches the listener, and a
                    // null listener means the tap is handled with nothing forwarded.
                    override fun onConfirm(obj: Any): Boolean {
                        listener?.onConfirm(obj as String)
                        return true
                    }

                    override fun onCancel(obj: Any): Boolean {
                        listener?.onCancel()
                        return true
                    }
                })).build().show(context)
    }

    /**
     * The labels are resolved from resources here, so the caller's context must reach
     * R.string.save and R.string.cancel.
     */
    fun showInputNotEmptyDialog(
        context: Context,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        listener: FamilyDialogUtils.SaveListener?
    ) {
        showInputNotEmptyDialog(
            context, title, tip, hint, editText,
            context.resources.getString(R.string.save),
            context.resources.getString(R.string.cancel), listener
        )
    }

    /**
     * 带不为空的确认
     */
    fun showInputDialogNotEmpty(
        context: Context?,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        confirm: String?,
        cancel: String?,
        confirmDismiss: Boolean,
        cancelDismiss: Boolean,
        listener: FamilyDialogUtils.SaveListener?
    ): Dialog? {
        // Unlike the other full variants, a null context is accepted and returns null instead of
        // failing the type check.
        if (context == null || context !is Activity && context !is Service) return null
        var titleManager: ITitleManager? = null
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(tip)) {
            titleManager = null
        } else if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
            titleManager = TitleAndTipManager(context, title, tip, true)
        } else {
            val content = if (TextUtils.isEmpty(title)) tip else title
            titleManager = TitleManager(context, content, true)
        }
        return FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .ContentBuild(LightingContentInputManager(context, hint, editText, -1))
                .FooterBuild(
                    LightingFooterConfirmAndCancelManager(context, cancel, confirm,
                    true,
                    object : BooleanConfirmAndCancelListener {
                        // The caller's confirmDismiss goes back to the footer as is, so the
                        // button's effect on the dialog is set per call rather than fixed to true.
                        override fun onConfirm(o: Any): Boolean {
                            listener?.onConfirm(o as String)
                            return confirmDismiss
                        }
                        // cancelDismiss is independent of confirmDismiss, so the two buttons can
                        // behave differently.
                        override fun onCancel(o: Any): Boolean {
                            listener?.onCancel()
                            return cancelDismiss
                        }
                    })
                )
                .build()
                .show(context)
    }


    /**
     * This matches the first function except for the footer, which is
     * FooterConfirmAndCancelManager without the extra true argument.
     */
    fun showInputDialog(
        context: Context,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        confirm: String?,
        cancel: String?,
        listener: FamilyDialogUtils.SaveListener?
    ): Dialog? {
        if (context !is Activity && context !is Service) return null
        var titleManager: ITitleManager? = null
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(tip)) {
            titleManager = null
        } else if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
            titleManager = TitleAndTipManager(context, title, tip, true)
        } else {
            val content = if (TextUtils.isEmpty(title)) tip else title
            titleManager = TitleManager(context, content, true)
        }
        return FamilyDialog.Builder.create().TitleBuild(titleManager)
            .ContentBuild(LightingContentInputManager(context, hint, editText, -1))
            .FooterBuild(FooterConfirmAndCancelManager(context, cancel, confirm, object : BooleanConfirmAndCancelListener {
                // The listener is told before true is returned, so its onConfirm runs whatever the
                // footer does with that result.
                override fun onConfirm(o: Any): Boolean {
                    listener?.onConfirm(o as String)
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    listener?.onCancel()
                    return true
                }
            })).build().show(context)
    }

    /**
     * The overload resolves to the eight-argument showInputDialog and discards its Dialog.
     */
    fun showInputDialog(
        context: Context,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        listener: FamilyDialogUtils.SaveListener?
    ) {
        showInputDialog(
            context, title, tip, hint, editText,
            context.resources.getString(R.string.save),
            context.resources.getString(R.string.cancel), listener
        )
    }

    /**
     * This variant adds an input type, an optional TextWatcher and optional input filters, all
     * passed straight to the content manager.
     */
    fun showInputDialog(
        context: Context?,
        title: String?,
        tip: String?,
        hint: String?,
        editText: String?,
        confirm: String?,
        cancel: String?,
        inputType: Int,
        listener: FamilyDialogUtils.SaveListener?,
        textWatcher: TextWatcher?,
        inputFiltes:Array<InputFilter>?
    ): Dialog? {
        // A null context is handled as in showInputDialogNotEmpty and returns null.
        if (context == null || context !is Activity && context !is Service) return null
        var titleManager: ITitleManager? = null
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(tip)) {
            titleManager = null
        } else if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title)) {
            titleManager = TitleAndTipManager(context, title, tip, true)
        } else {
            val content = if (TextUtils.isEmpty(title)) tip else title
            titleManager = TitleManager(context, content, true)
        }
        // The six-argument content manager receives inputType, textWatcher and inputFiltes in that
        // order, in place of the fixed -1 used elsewhere.
        return FamilyDialog.Builder.create().TitleBuild(titleManager)
            .ContentBuild(LightingContentInputManager(context, hint, editText, inputType, textWatcher, inputFiltes))
            .FooterBuild(FooterConfirmAndCancelManager(context, cancel, confirm, object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    listener?.onConfirm(o as String)
                    return true
                }
                override fun onCancel(o: Any): Boolean {
                    listener?.onCancel()
                    return true
                }
            })).build().show(context)
    }
}
