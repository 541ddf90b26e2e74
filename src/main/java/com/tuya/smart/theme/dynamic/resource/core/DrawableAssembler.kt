/*
 * Turns a parsed drawable Element into a Drawable by routing on its XML tag to one assembler
 * function per kind. Thirteen tags are recognised, from transition and bitmap to shape and
 * selector. Elements that isUnsupportedElement rejects return null before any routing happens, and
 * an unrecognised tag also yields null. Each assembler receives the caller's theme except the
 * nine-patch one, which takes only the context and element.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.extension.bitmapDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.clipDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.colorDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.insetDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.isUnsupportedElement
import com.tuya.smart.theme.dynamic.resource.extension.layerListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.levelListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.ninePatchDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.rippleDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.rotateDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.scaleDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.shapeDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.stateListDrawableAssemble
import com.tuya.smart.theme.dynamic.resource.extension.transitionDrawableAssemble

internal object DrawableAssembler {
    fun assemble(context: Context, element: Element, theme: Resources.Theme?): Drawable?
    {
        // This check runs first, so even an element with a recognised tag can be refused here.
        if (isUnsupportedElement(element)) {
            return null
        }
        // ColorAssembler also accepts a "selector" tag. Which assembler an element is handed to
        // therefore decides whether it becomes a state-list drawable or a ColorStateList.
        val drawable = when(element.tag) {
            "transition" -> transitionDrawableAssemble(context, element, theme)
             "nine-patch" -> ninePatchDrawableAssemble(context, element)
             "bitmap" -> bitmapDrawableAssemble(context, element, theme)
             "ripple" -> rippleDrawableAssemble(context, element, theme)
             "rotate" -> rotateDrawableAssemble(context, element, theme)
             "layer-list" -> layerListDrawableAssemble(context, element, theme)
             "clip" -> clipDrawableAssemble(context, element, theme)
             "color" -> colorDrawableAssemble(context, element, theme)
             "inset" -> insetDrawableAssemble(context, element, theme)
             "scale" -> scaleDrawableAssemble(context, element, theme)
             "shape" -> shapeDrawableAssemble(context, element, theme)
             "level-list" -> levelListDrawableAssemble(context, element, theme)
             "selector" -> stateListDrawableAssemble(context, element, theme)
             else -> null
        }
        // Any assembler may return null, and that null reaches the caller unchanged, just like the
        // unsupported and unrecognised cases.
        return drawable
    }
}
