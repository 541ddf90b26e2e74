/*
 * Declares the background color API: raw getters for B1 to B6_2 and matching factories that return
 * a ColorTextBlender seeded with that background.
 */
package com.tuya.smart.theme.core.color

import androidx.annotation.ColorInt

/**
 * 层叠背景色api
 */
interface IColorBackgroundBlender {

    fun getB1(): Int

    fun getB1_2(): Int

    fun getB2(): Int

    fun getB2_2(): Int

    fun getB3(): Int

    fun getB3_2(): Int

    fun getB4(): Int

    fun getB4_2(): Int

    fun getB5(): Int

    fun getB5_2(): Int

    fun getB6(): Int

    fun getB6_2(): Int

    /**
     * Returns a ColorTextBlender whose text lookups start from the B1 background.
     */
    fun B1(): ColorTextBlender

    fun B1_2(): ColorTextBlender

    fun B2(): ColorTextBlender

    fun B2_2(): ColorTextBlender

    fun B3(): ColorTextBlender

    fun B3_2(): ColorTextBlender

    fun B4(): ColorTextBlender

    fun B4_2(): ColorTextBlender

    fun B5(): ColorTextBlender

    fun B5_2(): ColorTextBlender

    fun B6(): ColorTextBlender

    fun B6_2(): ColorTextBlender

    /**
     * Same as the B factories, but for any ARGB color the caller supplies.
     */
    fun CustomColor(@ColorInt color: Int): ColorTextBlender

}
