/*
 * Collects the settings of one shape through chained setters, each storing a field and returning
 * the same builder. build() turns them into a GradientDrawable in a fixed order: shape and ring
 * sizes, level use, fill, stroke, size, corners, then tint. Several settings use -1 or null to
 * mean not given, and build() skips them in that case. Paired setters, such as the two gradient
 * radius forms or the single corner radius and the four radii, reset or override each other, so
 * one form wins. A rotation range other than 0 to 0 wraps the result in a RotateDrawable from
 * RotateDrawableBuilder.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build

/**
 * Builds a GradientDrawable, the drawable of a <shape> element: shape, ring sizes, solid or
 * gradient fill, stroke, size and corners.
 */
class DrawableBuilder {

    /**
     * One of the GradientDrawable shape constants; the ring sizes below are used only when this is
     * RING.
     */
    private var shape: Int = GradientDrawable.RECTANGLE

    private var fromDegrees: Float = 0f
    private var toDegrees: Float = 0f

    /**
     * Null means no tint is applied, and tintMode is then ignored.
     */
    private var tint: Int? = null
    /**
     * Stored as an ordinal and turned back into a PorterDuff.Mode by a search in build().
     */
    private var tintMode: Int = PorterDuff.Mode.SRC_IN.ordinal

    /**
     * -1 means unset for the four ring sizes; build() applies a pixel size when it is 0 or more,
     * and a ratio only when it is above 0.
     */
    private var thickness: Int = -1
    private var thicknessRatio: Float = -1f
    private var innerRadius: Int = -1
    private var innerRadiusRatio: Float = -1f
    private var useLevelForRing: Boolean = false

    private var solidColorStateList: ColorStateList? = null

    private var gradient: Boolean = false
    private var gradientType: Int = GradientDrawable.LINEAR_GRADIENT
    private var angle: Int = 0
    private var startColor: Int = 0
    private var centerColor: Int? = null
    private var endColor: Int = 0
    private var centerX: Float = 0.5f
    private var centerY: Float = 0.5f
    /**
     * Each of the two radius setters resets the other to -1, so only the last one called can
     * apply.
     */
    private var gradientRadius: Float = -1f
    private var gradientRadiusFraction: Float = -1f
    private var useLevelForGradient: Boolean = false

    private var strokeWidth: Int = 0
    private var strokeColorStateList: ColorStateList? = null
    private var dashWidth: Int = 0
    private var dashGap: Int = 0

    /**
     * -1 leaves a side unset; the size also feeds the fraction form of the gradient radius.
     */
    private var width: Int = -1
    private var height: Int = -1

    private var cornerRadius: Int = 0
    /**
     * Eight values, an x and a y radius per corner; when set, the array overrides cornerRadius in
     * build().
     */
    private var cornerRadii: FloatArray? = null

    /**
     * Turns the built shape from fromDegrees to toDegrees over the drawable's level; with both 0
     * (the default) the shape is not turned.
     */
    fun rotate(fromDegrees: Float = 0f, toDegrees: Float = 0f): DrawableBuilder {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        return this
    }

    fun shape(shape: Int): DrawableBuilder {
        this.shape = shape
        return this
    }

    fun tint(tint: Int): DrawableBuilder {
        this.tint = tint
        return this
    }

    /**
     * Takes a PorterDuff.Mode ordinal, as BitmapDrawableBuilder does.
     */
    fun tintMode(tintMode: Int): DrawableBuilder {
        this.tintMode = tintMode
        return this
    }

    fun thickness(thickness: Int): DrawableBuilder {
        this.thickness = thickness
        return this
    }

    fun thicknessRatio(thicknessRatio: Float): DrawableBuilder {
        this.thicknessRatio = thicknessRatio
        return this
    }

    fun innerRadius(innerRadius: Int): DrawableBuilder {
        this.innerRadius = innerRadius
        return this
    }

    fun innerRadiusRatio(innerRadiusRatio: Float): DrawableBuilder {
        this.innerRadiusRatio = innerRadiusRatio
        return this
    }

    fun useLevelForRing(useLevel: Boolean): DrawableBuilder {
        this.useLevelForRing = useLevel
        return this
    }

    fun solidColorStateList(colorStateList: ColorStateList): DrawableBuilder {
        this.solidColorStateList = colorStateList
        return this
    }

    fun gradient(gradient: Boolean): DrawableBuilder {
        this.gradient = gradient
        return this
    }

    fun gradientType(gradientType: Int): DrawableBuilder {
        this.gradientType = gradientType
        return this
    }

    fun linearGradient(): DrawableBuilder = gradientType(GradientDrawable.LINEAR_GRADIENT)

    fun angle(angle: Int): DrawableBuilder {
        this.angle = angle
        return this
    }

    fun startColor(startColor: Int): DrawableBuilder {
        this.startColor = startColor
        return this
    }

    fun centerColor(centerColor: Int): DrawableBuilder {
        this.centerColor = centerColor
        return this
    }

    fun endColor(endColor: Int): DrawableBuilder {
        this.endColor = endColor
        return this
    }

    fun centerX(centerX: Float): DrawableBuilder {
        this.centerX = centerX
        return this
    }

    fun centerY(centerY: Float): DrawableBuilder {
        this.centerY = centerY
        return this
    }

    fun gradientRadiusInPixel(radius: Int): DrawableBuilder {
        this.gradientRadius = radius.toFloat()
        this.gradientRadiusFraction = -1f
        return this
    }

    /**
     * A fraction of the smaller side of the size() given; without a size it is not applied.
     */
    fun gradientRadiusInFraction(fraction: Float): DrawableBuilder {
        this.gradientRadiusFraction = fraction
        this.gradientRadius = -1f
        return this
    }

    fun useLevelForGradient(useLevel: Boolean): DrawableBuilder {
        this.useLevelForGradient = useLevel
        return this
    }

    fun strokeWidth(strokeWidth: Int): DrawableBuilder {
        this.strokeWidth = strokeWidth
        return this
    }

    fun strokeColorStateList(colorStateList: ColorStateList): DrawableBuilder {
        this.strokeColorStateList = colorStateList
        return this
    }

    fun dashWidth(dashWidth: Int): DrawableBuilder {
        this.dashWidth = dashWidth
        return this
    }

    fun dashGap(dashGap: Int): DrawableBuilder {
        this.dashGap = dashGap
        return this
    }

    fun size(width: Int, height: Int): DrawableBuilder {
        this.width = width
        this.height = height
        return this
    }

    fun cornerRadius(cornerRadius: Int): DrawableBuilder {
        this.cornerRadius = cornerRadius
        // Clearing the radii lets a later single radius replace four earlier ones, since build()
        // prefers the array.
        this.cornerRadii = null
        return this
    }

    /**
     * Corners in the order top-left, top-right, bottom-right, bottom-left.
     */
    fun cornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): DrawableBuilder {
        // Each corner gets equal x and y radii, so cornerRadii(8, 8, 0, 0) rounds only the top
        // corners.
        this.cornerRadii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
        )
        return this
    }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        // The ring size setters of GradientDrawable exist only from API 29, so below that these
        // four settings are dropped.
        if (shape == GradientDrawable.RING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (thickness >= 0) drawable.thickness = thickness
            if (thicknessRatio > 0) drawable.thicknessRatio = thicknessRatio
            if (innerRadius >= 0) drawable.innerRadius = innerRadius
            if (innerRadiusRatio > 0) drawable.innerRadiusRatio = innerRadiusRatio
        }
        // One level flag serves both uses: with a gradient the ring flag is ignored, and without a
        // gradient the gradient flag is ignored.
        drawable.setUseLevel(if (gradient) useLevelForGradient else useLevelForRing)
        if (gradient) {
            drawable.gradientType = gradientType
            drawable.orientation = orientationOf(angle)
            val center = centerColor
            // Without a center color the gradient has two stops; with one it has three: start,
            // center and end.
            drawable.colors = if (center == null) intArrayOf(startColor, endColor)
            else intArrayOf(startColor, center, endColor)
            drawable.setGradientCenter(centerX, centerY)
            // A pixel radius wins. A fraction needs a positive size, so with size(100, 60) and
            // fraction 0.5 the radius is 0.5 × 60 = 30.
            if (gradientRadius >= 0) {
                drawable.gradientRadius = gradientRadius
            } else if (gradientRadiusFraction >= 0 && width > 0 && height > 0) {
                drawable.gradientRadius = gradientRadiusFraction * minOf(width, height)
            }
        } else {
            // With a gradient the solid color list is ignored; with neither, build() sets no fill.
            solidColorStateList?.let { drawable.color = it }
        }
        // The stroke is set only when a color list was given; its width defaults to 0, and the
        // dash sizes are passed as floats.
        strokeColorStateList?.let {
            drawable.setStroke(strokeWidth, it, dashWidth.toFloat(), dashGap.toFloat())
        }
        // One side alone is enough, so size(100, -1) still passes -1 for the height to setSize.
        if (width >= 0 || height >= 0) {
            drawable.setSize(width, height)
        }
        // The four-corner array wins over the single radius, and a single radius of 0 or below is
        // not applied.
        val radii = cornerRadii
        if (radii != null) {
            drawable.cornerRadii = radii
        } else if (cornerRadius > 0) {
            drawable.cornerRadius = cornerRadius.toFloat()
        }
        tint?.let {
            drawable.setTint(it)
            // An ordinal that matches no mode passes null as the tint mode.
            drawable.setTintMode(PorterDuff.Mode.values().find { mode -> mode.ordinal == tintMode })
        }
        // Both degrees at 0 means no rotation, so the GradientDrawable is returned unwrapped.
        if (fromDegrees == 0f && toDegrees == 0f) {
            return drawable
        }
        // The wrapper uses RotateDrawableBuilder's default pivot, the center, read as fractions of
        // the bounds.
        return RotateDrawableBuilder().drawable(drawable).degree(fromDegrees, toDegrees).build()
    }

    /**
     * The orientation of a gradient angle, a multiple of 45 counted anticlockwise from
     * left-to-right.
     */
    private fun orientationOf(angle: Int): GradientDrawable.Orientation {
        // The double modulo folds negative and large angles into 0 to 359, so -90 becomes 270 and
        // 450 becomes 90. Any value that is not a multiple of 45, such as 30, falls through to
        // LEFT_RIGHT.
        return when (((angle % 360) + 360) % 360) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }
}
