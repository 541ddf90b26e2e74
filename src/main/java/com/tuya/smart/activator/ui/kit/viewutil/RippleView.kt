/*
 * One animator runs fraction from 0 to 1 every 2 s and repeats without end. Each update redraws a
 * circle whose radius grows and whose opacity falls with fraction. Calling start or stop more than
 * once does no harm.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The searching animation of the scan pages: a ring that grows from the centre and fades.
 */
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF1E88E5") }
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun startRippleAnimation() {
        // Skips the call while running, so a second start does not throw the ring back to its
        // beginning.
        if (!animator.isRunning) {
            animator.start()
        }
    }

    fun stopRippleAnimation() {
        animator.cancel()
        // Resetting fraction makes the next onDraw draw nothing, which clears the ring.
        fraction = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At 0, on a stopped view or the first frame of a cycle, nothing is drawn.
        if (fraction <= 0f) {
            return
        }
        // This overwrites the colour's alpha on every frame. At fraction 0.25 the alpha is 191; on
        // a 200 by 300 view the radius is 100 × 0.25 = 25 px.
        paint.alpha = ((1 - fraction) * 255).toInt()
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f * fraction, paint)
    }
}
