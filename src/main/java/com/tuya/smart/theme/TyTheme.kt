/*
 * One object gathers the theme colours by delegating IColorBackgroundBlender, IColorMainBlender
 * and IThemeToolBox to default instances. It adds twelve b properties (b1..b6, each with a _2
 * variant) and fifteen m properties (m1..m5, each with _1 and _2 variants). Each property calls
 * the matching delegated getter on every read. JvmName lets Java callers write b1() instead of
 * getB1().
 */
package com.tuya.smart.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tuya.smart.theme.core.color.ColorBackgroundBlender
import com.tuya.smart.theme.core.color.ColorMainBlender
import com.tuya.smart.theme.core.color.IColorBackgroundBlender
import com.tuya.smart.theme.core.color.IColorMainBlender
import com.tuya.smart.theme.core.extension.IThemeToolBox
import com.tuya.smart.theme.core.extension.ThemeToolBox

/**
 * The UI theme: background colours B1..B6, main colours M1..M5 (as values, or as blenders that
 * give the text colours on them) and the colour tools, all from the theme in ThemeConfig.
 */
object TyTheme : IColorBackgroundBlender by ColorBackgroundBlender(),
    IColorMainBlender by ColorMainBlender(),
    IThemeToolBox by ThemeToolBox() {

    /**
     * When set, theme resources are resolved on every read instead of from the cache.
     */
    @get:JvmName("debugEnabled")
    @set:JvmName("setDebugEnabled")
    var isDebug: Boolean = false

    /**
     * The property getter is renamed debugEnabled because a Boolean property named isDebug would
     * otherwise compile to a JVM method isDebug() and clash with this function.
     */
    fun isDebug(): Boolean = isDebug

    /**
     * Resolves the colour through ContextCompat for the given context; it does not read the theme
     * configuration.
     */
    fun getColor(context: Context, @ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * Nothing is stored in these properties, so each value is whatever the delegate returns at the
     * moment of reading.
     */
    val b1: Int @JvmName("b1") get() = getB1()
    val b1_2: Int @JvmName("b1_2") get() = getB1_2()
    val b2: Int @JvmName("b2") get() = getB2()
    val b2_2: Int @JvmName("b2_2") get() = getB2_2()
    val b3: Int @JvmName("b3") get() = getB3()
    val b3_2: Int @JvmName("b3_2") get() = getB3_2()
    val b4: Int @JvmName("b4") get() = getB4()
    val b4_2: Int @JvmName("b4_2") get() = getB4_2()
    val b5: Int @JvmName("b5") get() = getB5()
    val b5_2: Int @JvmName("b5_2") get() = getB5_2()
    val b6: Int @JvmName("b6") get() = getB6()
    val b6_2: Int @JvmName("b6_2") get() = getB6_2()
    /**
     * Unlike the background group, each main colour also has a _1 variant.
     */
    val m1: Int @JvmName("m1") get() = getM1()
    val m1_1: Int @JvmName("m1_1") get() = getM1_1()
    val m1_2: Int @JvmName("m1_2") get() = getM1_2()
    val m2: Int @JvmName("m2") get() = getM2()
    val m2_1: Int @JvmName("m2_1") get() = getM2_1()
    val m2_2: Int @JvmName("m2_2") get() = getM2_2()
    val m3: Int @JvmName("m3") get() = getM3()
    val m3_1: Int @JvmName("m3_1") get() = getM3_1()
    val m3_2: Int @JvmName("m3_2") get() = getM3_2()
    val m4: Int @JvmName("m4") get() = getM4()
    val m4_1: Int @JvmName("m4_1") get() = getM4_1()
    val m4_2: Int @JvmName("m4_2") get() = getM4_2()
    val m5: Int @JvmName("m5") get() = getM5()
    val m5_1: Int @JvmName("m5_1") get() = getM5_1()
    val m5_2: Int @JvmName("m5_2") get() = getM5_2()
}
