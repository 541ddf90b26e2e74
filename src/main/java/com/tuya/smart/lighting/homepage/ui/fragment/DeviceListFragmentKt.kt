/*
 * Holds five file-private string constants whose values equal their names, under the JVM class
 * name DeviceListFragmentKt.
 */
@file:JvmName("DeviceListFragmentKt")

package com.tuya.smart.lighting.homepage.ui.fragment

private const val CURRENT_AREA_ID = "CURRENT_AREA_ID"

private const val IS_CHOOSE = "IS_CHOOSE"

private const val CURRENT_DEVICE_ID = "CURRENT_DEVICE_ID"

private const val CURRENT_TITLE_NAME = "CURRENT_TITLE_NAME"

private const val CURRENT_TAG = "CURRENT_TAG"
