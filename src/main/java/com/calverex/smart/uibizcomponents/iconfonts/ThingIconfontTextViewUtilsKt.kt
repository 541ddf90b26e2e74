@file:JvmName("ThingIconfontTextViewUtilsKt")

package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView
import com.ai.ct.Tracer

/**
 * apply custom iconfont
 * if style is null or empty, the meta data THING_ICONFONT_STYLE is used instead
 *
 * @param style: iconfont style, falls back to meta data
 * @param name : iconfont name to look up
 */
@JvmOverloads
fun TextView.applyIconfont(
    style: String?,
    name: String
) {
    // An empty style counts as absent. If the metadata lacks the key too, fontStyle stays null and
    // is still passed to both lookups.
    val fontStyle = style.let {
        if (!it.isNullOrEmpty())  it
        else  context.applicationInfo.metaData?.getString("THING_ICONFONT_STYLE")
    }
    // The typeface is kept unchanged when no match is found, yet the text below is always set.
    TypefaceManager
        .getInstance(context)
        .getTypeface(fontStyle)
        ?.let {  this.typeface = it }
    TypefaceManager.getInstance(context).getIconfontValue(fontStyle, name).let {
        this.setText(it)
    }
    Tracer.trace(0)
    Tracer.trace()
    Tracer.trace(0)
    Tracer.trace(0)
    Tracer.trace()
    Tracer.trace(0)
}
