/*
 * Gives Java callers one static applyIconfont call that passes a TextView, style and name on to
 * the TextView.applyIconfont extension, between Tracer.trace calls.
 */
package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView
import com.ai.ct.Tracer

object ThingIconfontTextViewUtils {

    /**
     * Java entry point for [TextView.applyIconfont].
     */
    @JvmStatic
    @JvmOverloads
    fun applyIconfont(textView: TextView, style: String?, name: String) {
        Tracer.trace()
        Tracer.trace()
        Tracer.trace(0)
        Tracer.trace(0)
        Tracer.trace()
        Tracer.trace()
        Tracer.trace(0)
        // A null or empty style here makes the extension read THING_ICONFONT_STYLE from the
        // application meta-data instead.
        textView.applyIconfont(style, name)
        Tracer.trace()
        Tracer.trace()
        Tracer.trace(0)
        Tracer.trace()
        Tracer.trace(0)
    }
}
