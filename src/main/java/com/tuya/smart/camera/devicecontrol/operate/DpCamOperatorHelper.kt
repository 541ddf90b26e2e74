/*
 * Reads and builds a camera device's data point values from its cached device bean, mapping
 * between data point codes, ids and schemas. Each value lookup and generatePublishDps first pass
 * querySupportByDPCode. Raw points are kept as hex text: generatePublishDps encodes them and
 * getCurrentValue decodes them back. Other values are parsed with fastjson into the requested
 * class.
 */
package com.tuya.smart.camera.devicecontrol.operate

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.HexUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.TuyaHomeSdk

class DpCamOperatorHelper(val devId: String) {
    private fun getDeviceBean() = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    /**
     * 通过dpCode获取SchemaBean
     */
    private fun getSchemaBean(dp: String?): SchemaBean? {
        // Scans the device's schemas linearly; if codes repeat, the first match in map iteration
        // order wins, and a missing device yields null.
        return getDeviceBean()?.schemaMap?.values?.find { schema ->
            schema.code == dp
        }
    }

    fun generatePublishDps(dpCode: String?, value: Any?): String {
        var result = ""
        val schema = getSchemaBean(dpCode) ?: return result
        if (!querySupportByDPCode(dpCode)) {
            return result
        }
        // A raw value is sent as the hex of its text's bytes; other types pass through unchanged.
        val finalValue =
            if (schema.type == "raw") HexUtil.bytesToHexString(value.toString().toByteArray()) else value
        // The result maps the schema id to the value as JSON text; on a JSONException the return
        // inside apply leaves the function with an empty string.
        result = JSONObject().apply {
            try {
                this[schema.id] = finalValue
            } catch (e: JSONException) {
                return result
            }
        }.toString()
        L.d(TAG, "generateDps:$result")
        return result
    }

    /**
     * 获取DP点当前值
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getCurrentValue(dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty() || !querySupportByDPCode(dpCode)) {
            return null
        }
        val schema = getSchemaBean(dpCode) ?: return null
        var value = getDeviceBean()?.dps?.get(schema.id)
        value = if (schema.type == "raw") {
            value?.let {
                // If hex decoding yields null, the stored value is kept unchanged.
                HexUtil.hexStringToBytes(value.toString())?.let {
                    String(it)
                } ?: value
            }
        } else {
            value
        }
        if (value != null) {
            try {
                // String is returned through toString without parsing; other classes go through
                // fastjson, and a parse failure is logged and yields null.
                val returnValue = if (tClass == String::class.java) {
                    value.toString()
                } else {
                    JSON.parseObject(value.toString(), tClass)
                }
                L.d(TAG, "$dpCode getCurrentValue:$returnValue")
                return returnValue as T
            } catch (ex: Exception) {
                L.e(TAG, "$dpCode getCurrentValue Json parsing failed")
                ex.printStackTrace()
            }
        }
        return null
    }

    /**
     * 通过dpId获取DpCode
     */
    fun getDPCodeById(dpId: String?): String? {
        return getDeviceBean()?.schemaMap?.values?.find { schema ->
            schema.id == dpId
        }?.code
    }

    /**
     * 获取DpCodeSchemaBean中property属性
     */
    fun <T : Any> getSchemaProperty(dpCode: String?, tClass: Class<T>): T? {
        if (dpCode.isNullOrEmpty() || !querySupportByDPCode(dpCode)) {
            return null
        }
        val schema = getSchemaBean(dpCode) ?: return null
        val property = schema.property
        if (property != null) {
            return try {
                val ret = JSON.parseObject(property, tClass) as T
                L.d(TAG, "getSchemaProperty:$ret")
                ret
            } catch (e: Exception) {
                L.e(TAG, "getSchemaProperty Json parsing failed")
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     * 根据DpCode判断是否支持该功能
     */
    fun querySupportByDPCode(dpCode: String?): Boolean {
        if (dpCode == null) {
            return false
        }
        val schema = getSchemaBean(dpCode)
        if (schema == null) {
            L.d(TAG, dpCode + " is not support")
            return false
        }
        val value = getDeviceBean()?.dps?.get(schema.id)
        // Raw points count as supported even with no current value; other types need a current
        // value and a bool, enum, value or string schema type.
        return if ((value != null || schema.type == "raw") &&
            (schema.type == "raw" || schema.schemaType == "bool" ||
                    schema.schemaType == "enum" || schema.schemaType == "value"
                    || schema.schemaType == "string")
        ) {
            L.d(TAG, dpCode + " is support")
            true
        } else {
            L.d(TAG, dpCode + " is not support")
            false
        }
    }

    companion object {
        private const val TAG = "DPCameraHelper"
    }
}
