package com.tuya.smart.lighting.baselib.bean

/**
 * Shared constant for an empty string value.
 */
const val EMPTY_STRING = ""

/**
 * State of a screen's request, observed from its view model: loading, done, or failed with a
 * message.
 */
enum class NetworkStatus {
    LOADING, SUCCESS, FAIL;

    @get:JvmName("msg")
    var msg: String? = null

    fun getMsg(): String? = msg
}
