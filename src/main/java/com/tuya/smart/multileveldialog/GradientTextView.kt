/*
 * Text view that draws its text with a horizontal linear shader. The shader starts at the current
 * text color at x = 0 and ends fully transparent at gradientScope, with CLAMP keeping everything
 * past that point transparent. The shader is rebuilt whenever the size or the text color changes,
 * so both gradientScope and color must be set before either happens to take effect.
 */
package com.tuya.smart.multileveldialog

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var gradientScope = 200.toFloat()

    var color = Color.BLACK

    var shader: Shader? = LinearGradient(0.toFloat(), 0.toFloat(), gradientScope, 0.toFloat(), color, 0, Shader.TileMode.CLAMP)

    /**
     * The choice between shader and no shader depends on measuredWidth, so it has to be redone
     * after each resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initGradientStyle()
    }

    // Fades the text out horizontally only when the view is wider than the gradient range
    private fun initGradientStyle() {
        shader = LinearGradient(0.toFloat(), 0.toFloat(), gradientScope, 0.toFloat(), color, 0, Shader.TileMode.CLAMP)
        if (measuredWidth > gradientScope) {
            paint.shader = shader
        } else {
            paint.shader = null
        }
    }

    /**
     * Stores the color before rebuilding, so the gradient starts from the new color and not the
     * previous one.
     */
    override fun setTextColor(color: Int) {
        this.color = color
        initGradientStyle()
        super.setTextColor(color)
    }
}
