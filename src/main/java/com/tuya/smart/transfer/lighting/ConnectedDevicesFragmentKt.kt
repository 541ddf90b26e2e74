/*
 * Declares three file-private string constants, each set to its own name.
 */
package com.tuya.smart.transfer.lighting

private const val CONNECT_DEVICES_CHOOSE_ALL = "CONNECT_DEVICES_CHOOSE_ALL"
private const val CONNECT_DEVICES_CHOOSE_AREA = "CONNECT_DEVICES_CHOOSE_AREA"
private const val IS_CONTINUE_UP_LOADING = "IS_CONTINUE_UP_LOADING"
