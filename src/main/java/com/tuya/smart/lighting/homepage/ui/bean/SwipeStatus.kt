/*
 * Names three states for a swipeable view: collapsed, expanded, empty.
 */
package com.tuya.smart.lighting.homepage.ui.bean

enum class SwipeStatus {
    COLLAPSE,
    EXPAND,
    EMPTY
}
