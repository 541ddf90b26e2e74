package com.tuya.smart.push.keeplive.data.source.remote

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * Reads the address of the keep-alive guide for a phone brand from the cloud. The tree names no
 * API for it; it uses "tuya.m.app.keepalive.guide.get" with the brand.
 */
class GetGuideUrlBusiness : Business() {

    /** Blocking; null when the cloud has no guide for the brand or can't be reached. */
    fun getGuideUrl(platform: String): String? {
        val params = ApiParams(API_GUIDE_URL, "1.0")
        params.setSessionRequire(true)
        params.putPostData("platform", platform)
        return syncRequest(params, String::class.java).bizResult
    }

    companion object {
        const val API_GUIDE_URL = "tuya.m.app.keepalive.guide.get"
    }
}
