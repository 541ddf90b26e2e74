/*
 * Three kinds of area change: Remove, Rename and Add.
 */
package com.tuya.smart.lighting.area.bean

enum class ActionType {
    Remove,
    Rename,
    Add
}
