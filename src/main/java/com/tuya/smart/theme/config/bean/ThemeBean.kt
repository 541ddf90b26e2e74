/*
 * A plain mutable holder filled by fastjson. Each nested group is created non-null, so a partial
 * configuration still gives groups that can be read safely. Every leaf is nullable so that an
 * absent value stays distinguishable from a real one. Colours are strings in the form the defaults
 * use, such as "#F8F8F8".
 */
package com.tuya.smart.theme.config.bean

/**
 * The UI theme configuration (tyTheme/ui_theme_config.json): colours, text alphas, corners and
 * fonts. An unset value makes the transformers use their defaults.
 */
class ThemeBean {
    var colors: ColorsBean = ColorsBean()
    var colorAlpha: ColorAlphaBean = ColorAlphaBean()
    var corner: CornerBean = CornerBean()
    var font: FontBean = FontBean()

    class ColorsBean {
        var b1: String? = null
        var b2: String? = null
        var b3: String? = null
        var b4: String? = null
        var b5: String? = null
        var m1: String? = null
        var m2: String? = null
        var m3: String? = null
        var m4: String? = null
        var m5: String? = null
    }

    class ColorAlphaBean {
        /**
         * Nullable so that a missing alpha is not confused with an alpha of 0.
         */
        var n1: Float? = null
        var n2: Float? = null
        var n3: Float? = null
        var n4: Float? = null
        var n5: Float? = null
        var n6: Float? = null
        var n7: Float? = null
        var n8: Float? = null
    }

    class CornerBean {
        var buttonCornerType: String? = null
        var alertCornerType: String? = null
        var cardCornerType: String? = null
    }

    class FontBean {
        var appFont: String? = null
        var appBoldFont: String? = null
    }
}
