/*
 * Target names that AreaApp.route compares against to choose the screen.
 */
package com.tuya.smart.lighting.area

const val ACTIVITY_AREA_MANAGE = "area_manage"
const val ACTIVITY_ADD_AREA = "add_area"
const val ACTIVITY_EDIT_AREA = "edit_area"
