package com.tuya.smart.lighting.combo.bean

/**
 * Display mode for the combo list, mapped from the server's show type.
 */
enum class ComboDisplayStatus {
    LIST, //显示Combo列表
    WAITED, //等待一段时间再显示Combo列表
    SKIP //跳过Combo列表展示
}
