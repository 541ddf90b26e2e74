/*
 * Data binding adapters: isGone maps a Boolean to GONE or VISIBLE, and whenActivated draws a
 * layered toggle icon at the end of a TextView when activated.
 */
package com.tuya.smart.push.keeplive.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.tuya.smart.drawable.builder.LayerDrawableBuilder
import com.tuya.smart.push.keep_alive.R
import com.tuya.smart.uispecs.component.util.DrawableUtils

@BindingAdapter("isGone")
fun View.bindIsGone(isGone: Boolean) {
    // Only GONE or VISIBLE is ever set here, never INVISIBLE.
    visibility = when (isGone) {
        true -> View.GONE
        false -> View.VISIBLE
    }
}

@BindingAdapter("whenActivated")
fun TextView.bindWhenActivated(activated: Boolean) {
    // When not activated the compound drawables are cleared, so a reused view shows no stale state.
    if (activated) {
        ContextCompat.getDrawable(
            context,
            R.drawable.keep_alive_item_toggle_activated_bg
        )?.let {
            // The background is added to the builder first and the tinted icon after it; the icon
            // is added only if its resource resolves.
            val drawable = LayerDrawableBuilder().add(it)
            ContextCompat.getDrawable(context, R.mipmap.keep_alive_item_toggle_activated_ic)
                ?.let { ic ->
                    drawable.add(
                        DrawableUtils.tintDrawable(
                            ic,
                            ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1)
                        )
                    )
                }
            // The layered drawable goes in the right slot; if the background resource resolves to
            // null, nothing is changed and any earlier drawable stays.
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable.build(), null)
        }
    } else {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}
