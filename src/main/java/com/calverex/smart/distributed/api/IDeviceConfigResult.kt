/*
 * Reports a device configuration status or an error, and every parameter is nullable.
 */
package com.calverex.smart.distributed.api

/**
 * 设备配置结果回调接口
 */
interface IDeviceConfigResult  {
    fun onConfigResult(deviceId: String?, associationType: String?, status: String?)
    fun onConfigError(errorCode: String?, errorMessage: Any?)
}
