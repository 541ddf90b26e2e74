/*
 * Enumerates three fixed color schemes, each bundling two color resources with two drawable
 * resources, one for a list item button background and one for a homepage list item background.
 */
package com.tuya.smart.lighting.combo.ui.bean

import com.tuya.smart.lighting.R

enum class ComboColor (
    val primaryColor: Int,
    val secondColor: Int,
    val primaryBg: Int,
    val background: Int,
) {
    COLOR_1(
        R.color.color_404C6D,
        R.color.white,
        R.drawable.cl_combo_list_item_button_bg_1,
        R.drawable.cl_homepage_combo_list_item_bg_1,
    ),
    COLOR_2(
        R.color.color_966726,
        R.color.white,
        R.drawable.cl_combo_list_item_button_bg_2,
        R.drawable.cl_homepage_combo_list_item_bg_2,
    ),
    /**
     * Only this entry uses a non-white second color.
     */
    COLOR_3(
        R.color.color_FFEAA6,
        R.color.color_3D3D54,
        R.drawable.cl_combo_list_item_button_bg_3,
        R.drawable.cl_homepage_combo_list_item_bg_3,
    )
}
