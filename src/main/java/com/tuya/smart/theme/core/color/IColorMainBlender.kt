/*
 * Declares the main color API: getters that return M1 to M5_2 as ARGB ints, and factories that
 * return a ColorTextBlender for picking text colors on that main color.
 */
package com.tuya.smart.theme.core.color

/**
 * 主色系api
 */
interface IColorMainBlender {

    fun getM1(): Int

    fun getM1_1(): Int

    fun getM1_2(): Int

    fun getM2(): Int

    fun getM2_1(): Int

    fun getM2_2(): Int

    fun getM3(): Int

    fun getM3_1(): Int

    fun getM3_2(): Int

    fun getM4(): Int

    fun getM4_1(): Int

    fun getM4_2(): Int

    fun getM5(): Int

    fun getM5_1(): Int

    fun getM5_2(): Int

    /**
     * 主色系 主色1
     */
    fun M1(): ColorTextBlender

    /**
     * Returns a ColorTextBlender whose first text lookup starts from the M1_1 background.
     */
    fun M1_1(): ColorTextBlender

    fun M1_2(): ColorTextBlender

    fun M2(): ColorTextBlender

    fun M2_1(): ColorTextBlender

    fun M2_2(): ColorTextBlender

    fun M3(): ColorTextBlender

    fun M3_1(): ColorTextBlender

    fun M3_2(): ColorTextBlender

    fun M4(): ColorTextBlender

    fun M4_1(): ColorTextBlender

    fun M4_2(): ColorTextBlender

    /**
     * The factories return a blender, not a color; the caller chains an Nx() call to get text
     * colors.
     */
    fun M5(): ColorTextBlender

    fun M5_1(): ColorTextBlender

    fun M5_2(): ColorTextBlender
}
