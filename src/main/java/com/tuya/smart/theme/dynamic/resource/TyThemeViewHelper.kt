/*
 * Reads color, color-state-list, drawable and dimension attributes out of a view's TypedArray.
 * When TyTheme.isDebug() is true, each method first pulls the raw TypedValue at the index and
 * resolves it itself: colors and drawables through OptToolBox with the application context from
 * MicroContext, and dimensions through the application's Resources. In every other case it defers
 * to the matching TypedArray getter. That includes non-debug runs, an index with no value, and a
 * dimension of any type other than null or dimension. No state is shared, and each call builds its
 * own TypedValue.
 */
package com.tuya.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StyleableRes

import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox

import kotlin.jvm.JvmStatic

object TyThemeViewHelper {

    /**
     * 获取theme color，并且做兼容处理
     */
    @JvmStatic
    @ColorInt
    fun getColor(
        typedArray: TypedArray,
        @StyleableRes index: Int,
        @ColorInt defValue: Int
    ): Int {
        // getValue returns false for an index with no data, so that case falls through to
        // typedArray.getColor with defValue.
        if(TyTheme.isDebug()) {
            val value = TypedValue()
            if(typedArray.getValue(index, value)) {
                if(value.type == TypedValue.TYPE_NULL)   return defValue
                // When OptToolBox yields no ColorStateList, the result is 0 rather than defValue;
                // otherwise only the list's default color is returned and its state colors are
                // dropped.
                return OptToolBox.optColor(MicroContext.getApplication(), value)?.defaultColor ?: 0
            }
        }
        return typedArray.getColor(index, defValue)
    }

    @JvmStatic
    fun getColorStateList(
        typedArray: TypedArray,
        @StyleableRes index: Int
    ): ColorStateList? {
        if(TyTheme.isDebug()) {
            val value = TypedValue()
            if(typedArray.getValue(index, value)) {
                // Unlike getColor, there is no TYPE_NULL check, so every type that getValue
                // reports is passed straight to optColor.
                return OptToolBox.optColor(MicroContext.getApplication(), value)
            }
        }
        return typedArray.getColorStateList(index)
    }

    @JvmStatic
    fun getDrawable(typedArray: TypedArray, @StyleableRes index: Int): Drawable? {
        if(TyTheme.isDebug()) {
            val value = TypedValue()
            if(typedArray.getValue(index, value)) {
                return OptToolBox.optDrawable(MicroContext.getApplication(), value, null)
            }
        }
        return typedArray.getDrawable(index)
    }

    @JvmStatic
    @Dimension
    fun getDimension(
        typedArray: TypedArray,
        @StyleableRes index: Int, @Dimension defValue: Float
    ): Float {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                if (value.type == TypedValue.TYPE_NULL) {
                    return defValue
                } else if (value.type == TypedValue.TYPE_DIMENSION) {
                    // A resourceId of 0 means the dimension was written inline, so its packed data
                    // is converted with display metrics (16dp at density 2.0 gives 32f). Otherwise
                    // the @dimen resource is re-read by id.
                    if (value.resourceId == 0) {
                        return TypedValue.complexToDimension(
                            value.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        return MicroContext.getApplication().resources.getDimension(
                            value.resourceId
                        )
                    }
                }
            }
        }
        // Reached in non-debug runs, for a missing index, or for a type that is neither TYPE_NULL
        // nor TYPE_DIMENSION.
        return typedArray.getDimension(index, defValue)
    }

    @JvmStatic
    @Dimension
    fun getDimensionPixelOffset(
        typedArray: TypedArray,
        @StyleableRes index: Int, @Dimension defValue: Int
    ): Int {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                if (value.type == TypedValue.TYPE_NULL) {
                    return defValue
                } else if (value.type == TypedValue.TYPE_DIMENSION) {
                    return if (value.resourceId == 0) {
                        // Pixel offset truncates the float: 10.7px becomes 10.
                        TypedValue.complexToDimensionPixelOffset(
                            value.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelOffset(
                            value.resourceId
                        )
                    }
                }
            }
        }
        return typedArray.getDimensionPixelOffset(index, defValue)
    }

    @JvmStatic
    @Dimension
    fun getDimensionPixelSize(
        typedArray: TypedArray,
        @StyleableRes index: Int, @Dimension defValue: Int
    ): Int {
        if (TyTheme.isDebug()) {
            val value = TypedValue()
            if (typedArray.getValue(index, value)) {
                if (value.type == TypedValue.TYPE_NULL) {
                    return defValue
                } else if (value.type == TypedValue.TYPE_DIMENSION) {
                    return if (value.resourceId == 0) {
                        // Pixel size rounds to nearest and keeps any nonzero value at least one
                        // pixel: 10.6px gives 11, and 0.3px gives 1.
                        TypedValue.complexToDimensionPixelSize(
                            value.data,
                            MicroContext.getApplication().resources.displayMetrics
                        )
                    } else {
                        MicroContext.getApplication().resources.getDimensionPixelSize(
                            value.resourceId
                        )
                    }
                }
            }
        }
        return typedArray.getDimensionPixelSize(index, defValue)
    }

}
