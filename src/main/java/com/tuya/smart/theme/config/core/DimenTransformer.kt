/*
 * Maps corner-radius theme types to fixed integer sizes, picking a straight or an angled value
 * from the theme's button, alert or card corner setting. A lookup table is built once in init, and
 * getDimen and the table both use getConfigKey to form keys. getDimen throws
 * UnsupportedConfigException for any type outside the C1, C2 and C3 groups.
 */
package com.tuya.smart.theme.config.core

import com.tuya.smart.theme.config.bean.ThemeBean
import com.tuya.smart.theme.config.exception.UnsupportedConfigException
import com.tuya.smart.theme.config.type.CornerType
import com.tuya.smart.theme.config.type.ThemeType
import java.util.Locale

object DimenTransformer {

    private const val angleKeyPrefix = "angle"
    private const val straightKeyPrefix = "straight"

    /**
     * Keys look like "straight_C1" or "angle_C1"; the table is only written in init, and every
     * straight entry is 4.
     */
    private val cornerConfig: MutableMap<String, Int> = LinkedHashMap()

    init {
        cornerConfig[getConfigKey(ThemeType.C1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1, false)] = 32
        cornerConfig[getConfigKey(ThemeType.C1_1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_1, false)] = 24
        cornerConfig[getConfigKey(ThemeType.C1_2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_2, false)] = 20
        cornerConfig[getConfigKey(ThemeType.C1_3, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C1_3, false)] = 15

        cornerConfig[getConfigKey(ThemeType.C2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C2, false)] = 16

        cornerConfig[getConfigKey(ThemeType.C3_1, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_1, false)] = 16
        cornerConfig[getConfigKey(ThemeType.C3_2, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_2, false)] = 12
        cornerConfig[getConfigKey(ThemeType.C3_3, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_3, false)] = 8
        cornerConfig[getConfigKey(ThemeType.C3_4, true)] = 4
        cornerConfig[getConfigKey(ThemeType.C3_4, false)] = 4
    }


    fun getDimen(type: ThemeType, themeBean: ThemeBean): Int {
        val cornerRelatedType: String?
        when (type) {
            ThemeType.C1, ThemeType.C1_1, ThemeType.C1_2, ThemeType.C1_3 -> {
                cornerRelatedType = themeBean.corner.buttonCornerType
            }
            ThemeType.C2 -> {
                cornerRelatedType = themeBean.corner.alertCornerType
            }
            ThemeType.C3_1, ThemeType.C3_2, ThemeType.C3_3, ThemeType.C3_4 -> {
                cornerRelatedType = themeBean.corner.cardCornerType
            }
            else -> throw UnsupportedConfigException("Unsupported config type: ${type.name}")
        }
        // A null setting, or any value other than straight, falls back to the angle entry. For
        // example, a cardCornerType of "STRAIGHT" gives C3_2 a size of 4, and anything else gives
        // 12.
        val isStraight = cornerRelatedType?.isStraight()
            ?: false
        val key = getConfigKey(type, isStraight)
        // Returns 0 only for a missing key, but every type accepted by the when above has both a
        // straight and an angle entry.
        return cornerConfig[key] ?: 0
    }

    private fun getConfigKey(type: ThemeType, isStraight: Boolean): String {
        return if (isStraight) {
            "${straightKeyPrefix}_${type.name}"
        } else "${angleKeyPrefix}_${type.name}"
    }

    private fun String?.isStraight(): Boolean {
        if (this == null) {
            return false
        }
        // Both sides are lowercased with Locale.ROOT, so the match ignores case and does not
        // depend on the device locale.
        return this.lowercase(Locale.ROOT) == CornerType.STRAIGHT.name.lowercase(Locale.ROOT)
    }
}
