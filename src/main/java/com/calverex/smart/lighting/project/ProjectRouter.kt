/*
 * Holds the target strings that ProjectApp.route compares against to choose which screen to open.
 */
package com.calverex.smart.lighting.project

object ProjectRouter {

    const val TO_FAMILY_MANAGE = "family_manage"

    const val TO_CREATE_PROJECT = "create_project"

    const val TO_FAMILY_SETTING = "family_setting"

    const val TO_NO_FAMILY = "no_family"

    const val TO_REGION_LIST = "region_list"

    const val TO_CONTROL_MODE = "control_mode"
}
