/*
 * Builds request maps and parses reply JSON for the device Wi-Fi protocol. Each request has the
 * shape {reqType, data: {devId, ...}, tId}. Each parser reads the reply's data object and checks
 * respType against the type it expects, returning null or -1 when it differs. generateTId makes
 * request ids from a device id and a timestamp.
 */
package com.tuya.smart.camera.wifiswitch.utils

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.presenter.WifiLinkingPresenter
import java.math.BigInteger
import java.security.MessageDigest

class WifiSwitchUtils {

    companion object {
        /**
         * up get wifi list
         */
        fun parseUpGetListJson(devId: String, tId: String): HashMap<String, Any> {
            val maps = HashMap<String, Any>()
            maps["reqType"] = "wifiList"
            val data = HashMap<String, Any>()
            data["devId"] = devId
            maps["data"] = data
            maps["tId"] = tId
            return maps
        }

        /**
         * load wifi list
         */
        fun parseLoadGetListJson(jsonObject: JSONObject): List<WifiValueBean>? {
            // Throws if the reply has no data object, since the non-null cast does not accept
            // null.
            val data = jsonObject.get("data") as JSONObject
            if (data.get("respType") != "wifiList") {
                return null
            }
            // The list at data.data.list is serialized back to a string and parsed again to get
            // typed WifiValueBean items.
            return JSONObject.parseArray(data.getJSONObject("data").getJSONArray("list").toJSONString(), WifiValueBean::class.java)
        }

        fun parseLoadWifiInfo(jsonObject: JSONObject): WifiValueBean? {
            val data = jsonObject.get("data") as JSONObject
            if (data.get("respType") != "wifiInfo") {
                return null
            }
            return JSONObject.parseObject(data.get("data").toString(), WifiValueBean::class.java)
        }


        /**
         * connect wifi
         */

        fun parseUpConnectWifi(devId: String, ssid: String, pwd: String, tId: String, iv: String): HashMap<String, Any> {
            val maps = HashMap<String, Any>()
            maps["reqType"] = "wifiConnect"
            val data = HashMap<String, Any>()
            data["devId"] = devId
            data["ssid"] = ssid
            data["pwd"] = pwd
            data["iv"] = iv
            maps["data"] = data
            maps["tId"] = tId
            return maps
        }

        fun parseLoadConnectWifi(jsonObject: JSONObject, devId: String): Int {
            val data = jsonObject.get("data") as JSONObject
            L.d(WifiLinkingPresenter.TAG, data.toString())
            if (data.get("respType") != "wifiConnect") {
                return -1
            }
            // Also returns -1 when the reply names another device, so replies for other devices
            // are ignored by WifiLinkingPresenter.
            if (data.getJSONObject("data").get("devId") != devId) {
                return -1
            }
            // The reply's resCode is returned as is; WifiLinkingPresenter treats 1 as success and
            // 2 as failure, and the cast throws if resCode is not an Int.
            return data.getJSONObject("data").get("resCode") as Int
        }

        /**
         * wifiInfo
         */
        fun parseUpWifiInfo(devId: String, tId: String): HashMap<String, Any> {
            val maps = HashMap<String, Any>()
            maps["reqType"] = "wifiInfo"
            val data = HashMap<String, Any>()
            data["devId"] = devId
            maps["data"] = data
            maps["tId"] = tId
            return maps
        }

        /**
         * Hashes devId followed by the decimal time with MD5 and writes the digest as unsigned
         * hex. BigInteger drops leading zeros, so the result can be shorter than 32 characters.
         */
        fun generateTId(devId: String, time: Long): String {
            val source: String = devId + time
            var tmp = ""
            if (source.isNotEmpty()) {
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                digest.update(source.toByteArray())
                val result = digest.digest()
                val big = BigInteger(1, result)
                tmp = big.toString(16)
            }
            return tmp
        }

        /**
         * wifi signal level
         */
        fun getSignalLevel(signal: Int): Int {
            // Signals outside 0 to 100 fall through to the default level 1; for example, 85 gives
            // 3, 40 gives 2 and -5 gives 1.
            var signal_lev = 1
            if (0 <= signal && 39 >= signal) {
                signal_lev = 1
            } else if (40 <= signal && 80 >= signal) {
                signal_lev = 2
            } else if (81 <= signal && 100 >= signal) {
                signal_lev = 3
            }
            return signal_lev
        }
    }

}
