/*
 * Names the two tab-change directions: entering a tab and leaving it.
 */
package com.tuya.smart.homepage.trigger.api.enums

enum class TabChangedEnum {
    ENTER,
    LEAVE,
}
