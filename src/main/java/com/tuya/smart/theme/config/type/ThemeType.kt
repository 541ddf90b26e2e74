package com.tuya.smart.theme.config.type

/**
 * ui主题
 */
enum class ThemeType {
    //背景色
    B1, B1_2, B2, B2_2, B3, B3_2, B4, B4_2, B5, B5_2, B6, B6_2,

    //主色调
    M1, M1_1, M1_2, M2, M2_1, M2_2, M3, M3_1, M3_2, M4, M4_1, M4_2, M5, M5_1, M5_2,

    //字体
    APP_FONT, APP_BOLD_FONT,
    //字色
    N1, N2, N3, N4, N5, N6, N7, N8,

    //辅助色
    C1, C1_1, C1_2, C1_3, C2, C3_1, C3_2, C3_3, C3_4
}
