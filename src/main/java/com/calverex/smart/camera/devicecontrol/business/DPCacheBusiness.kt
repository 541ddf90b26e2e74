/*
 * Wraps two asynchronous API calls for a device's offline data-point cache, one that reads cached
 * commands and one that publishes data points for caching, both sending the same dpCacheType.
 */
package com.calverex.smart.camera.devicecontrol.business

import com.alibaba.fastjson.JSONArray
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.camera.utils.L

class DPCacheBusiness : Business() {
    /**
     * Private and never reassigned in this class, so both requests send 0.
     */
    private var dpCacheType = 0

    /**
     * 获取离线缓存指令
     */
    fun queryDpCache(devId: String?, listener: ResultListener<JSONArray?>) {
        val apiParams: ThingApiParams = ApiParams("thing.m.device.cache.dp.get", "2.0")
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("dpCacheType", dpCacheType)
        asyncRequest(apiParams, JSONArray::class.java, listener)
    }

    /**
     * 保存离线缓存指令
     */
    fun publishDps(devId: String?, dps: String?, listener: ResultListener<Boolean?>) {
        // On null or empty input this only logs and returns, so the listener is never called.
        if (devId.isNullOrEmpty() || dps.isNullOrEmpty()) {
            L.error("DPCacheBusiness", "devId:$devId, dps:$dps")
            return
        }
        val apiParams: ThingApiParams = ApiParams("thing.m.device.dp.publish", "2.0")
        apiParams.setSessionRequire(true)
        // The same device id fills both gwId and devId.
        apiParams.putPostData("gwId", devId)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("dps", dps)
        apiParams.putPostData("reason", "offline_device")
        apiParams.putPostData("validity", 2147483)
        apiParams.putPostData("dpCacheType", dpCacheType)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    companion object
}
