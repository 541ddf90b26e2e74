/*
 * Enumerates two corner styles, STRAIGHT and ANGLE, as a configuration type.
 */
package com.tuya.smart.theme.config.type

enum class CornerType {
    STRAIGHT, ANGLE
}
