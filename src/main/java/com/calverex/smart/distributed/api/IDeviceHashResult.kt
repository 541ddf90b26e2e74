/*
 * Delivers hashes for an association type, either one device's hash string or a whole LinkageHash
 * list.
 */
package com.calverex.smart.distributed.api

import com.calverex.smart.android.blemesh.bean.LinkageHash

/**
 * 设备Hash结果回调接口
 */
interface IDeviceHashResult {
    fun onHashResult(associationType: String, deviceId: String, hash: String)
    fun onHashListResult(associationType: String, hashList: List<LinkageHash>)
}
