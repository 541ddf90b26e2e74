/*
 * Reports one device's hash comparison as an untyped match result, or an error code and message.
 */
package com.calverex.smart.distributed.api

/**
 * 比较设备Hash结果回调接口
 */
interface ICompareDeviceHashResult {
    fun onCompareSuccess(deviceId: String, matches: Any)
    fun onCompareFailed(deviceId: String, errorCode: String, errorMsg: String)
}
