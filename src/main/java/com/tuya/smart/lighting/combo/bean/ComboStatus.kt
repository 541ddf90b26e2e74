package com.tuya.smart.lighting.combo.bean

/**
 * Combo state of the account, mapped from the server's combo status code.
 */
enum class ComboStatus {
    UNSELECTED, //未选择
    NONE, //没有combo
    NORMAL, //正常
    EXPIRED //过期
}
