/*
 * Holds a request code and a router string shared by the group management screens.
 */
package com.tuya.smart.lighting.homepage.group.management

const val GROUP_MANAGEMENT_REQUEST_CODE = 1002
const val GROUP_MANAGEMENT_ROUTER = "lighting_group_management"
