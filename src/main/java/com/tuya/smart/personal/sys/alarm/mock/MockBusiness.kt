/*
 * Sends a request to create a mock system alarm record in a home, for use by the mock screen in
 * this package. createRecord packs its arguments into an ApiParams for the MOCK_CREATE API at
 * version 1.0 and hands the request and the caller's listener to asyncRequest, which expects a
 * Boolean result.
 */
package com.tuya.smart.personal.sys.alarm.mock

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

class MockBusiness : Business() {

    fun createRecord(
        gid: Long,
        customEventId: String,
        category: String,
        roomId: String,
        deviceId: String,
        alarmEvent: String,
        alarmType: Int,
        alarmSubType: Int,
        listener: ResultListener<Boolean>
    ) {
        val params = ApiParams(MOCK_CREATE, "1.0")
        params.setSessionRequire(true)
        params.setGid(gid)
        params.putPostData("customEventId", customEventId)
        params.putPostData("categoryCode", category)
        params.putPostData("roomId", roomId)
        params.putPostData("deviceId", deviceId)
        params.putPostData("alarmEvent", alarmEvent)
        params.putPostData("alarmType", alarmType)
        params.putPostData("alarmSubType", alarmSubType)
        asyncRequest(params, Boolean::class.java, listener);
    }
}

const val MOCK_CREATE = "tuya.m.cl.sysalarm.mock.create"
