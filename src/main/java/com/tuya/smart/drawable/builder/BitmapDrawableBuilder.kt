/*
 * Collects BitmapDrawable settings through chained setters. build() then turns the wrapped
 * drawable into a bitmap and applies every setting to a new BitmapDrawable. Tint mode and tile
 * modes are kept as enum ordinals and mapped back only in build. A tile mode of -1 leaves that
 * axis unset, and the tint is applied only after tint() was called. Tint and tint mode are set
 * only on API 21 and above.
 */
package com.tuya.smart.drawable.builder

import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.drawable.toBitmap

class BitmapDrawableBuilder : DrawableWrapperBuilder<BitmapDrawableBuilder>() {

    private var antialias: Boolean = false

    private var dither: Boolean = false

    private var filter: Boolean = false

    private var gravity: Int = 0

    private var mipMap: Boolean = false

    private var isAutoMirrored: Boolean = false

    /**
     * Stored as an ordinal; by default it maps back to SRC_IN in build.
     */
    private var tintMode: Int = PorterDuff.Mode.SRC_IN.ordinal

    private var tint: Int = 0

    /**
     * Separates "no tint" from a tint value of 0.
     */
    private var hasTint: Boolean = false

    /**
     * -1 means the axis is not set on the drawable.
     */
    private var tileModeX: Int = -1
    private var tileModeY: Int = -1

    fun antialias(antialias: Boolean): BitmapDrawableBuilder {
        this.antialias = antialias
        return this
    }

    fun dither(dither: Boolean): BitmapDrawableBuilder {
        this.dither = dither
        return this
    }

    fun filter(filter: Boolean): BitmapDrawableBuilder {
        this.filter = filter
        return this
    }

    fun gravity(gravity: Int): BitmapDrawableBuilder {
        this.gravity = gravity
        return this
    }

    fun mipMap(mipMap: Boolean): BitmapDrawableBuilder {
        this.mipMap = mipMap
        return this
    }

    /**
     * Sets both axes to the same ordinal.
     */
    fun tileMode(tileMode: Int): BitmapDrawableBuilder {
        tileModeX(tileMode)
        tileModeY(tileMode)
        return this
    }

    fun tileModeX(tileModeX: Int): BitmapDrawableBuilder {
        this.tileModeX = tileModeX
        return this
    }

    fun tileModeY(tileModeY: Int): BitmapDrawableBuilder {
        this.tileModeY = tileModeY
        return this
    }

    fun isAutoMirrored(isAutoMirrored: Boolean): BitmapDrawableBuilder {
        this.isAutoMirrored = isAutoMirrored
        return this
    }

    fun tint(tint: Int): BitmapDrawableBuilder {
        this.tint = tint
        this.hasTint = true
        return this
    }

    fun tintMode(tintMode: Int): BitmapDrawableBuilder {
        this.tintMode = tintMode
        return this
    }

    override fun build(): Drawable {
        // toBitmap renders the wrapped drawable at its intrinsic size. If drawable() was never
        // called, the argument is null.
        val bitmapDrawable = BitmapDrawable(drawable?.toBitmap())
        bitmapDrawable.run {
            setAntiAlias(antialias)
            setDither(dither)
            setFilterBitmap(filter)
            // Inside run the drawable is the receiver, so a bare gravity or isAutoMirrored would
            // refer to the drawable's own property. The qualified this reads the builder's value.
            setGravity(this@BitmapDrawableBuilder.gravity)
            isAutoMirrored = this@BitmapDrawableBuilder.isAutoMirrored
            setMipMap(mipMap)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (hasTint) {
                    setTint(tint)
                }
                // The tint mode is set even without a tint. An ordinal matching no PorterDuff.Mode
                // passes null.
                setTintMode(PorterDuff.Mode.values().find {
                    it.ordinal == tintMode
                })
            }
            if (this@BitmapDrawableBuilder.tileModeX != -1) {
                // Maps the ordinal back to Shader.TileMode, for example 0 to CLAMP; an unmatched
                // value passes null.
                setTileModeX(Shader.TileMode.values().find {
                    it.ordinal == this@BitmapDrawableBuilder.tileModeX
                })
            }
            if (this@BitmapDrawableBuilder.tileModeY != -1) {
                setTileModeY(Shader.TileMode.values().find {
                    it.ordinal == this@BitmapDrawableBuilder.tileModeY
                })
            }
        }
        return bitmapDrawable
    }

}
