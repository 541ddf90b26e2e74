package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON

/**
 * Reads the app's pairing settings from a JSON file under assets.
 */
object AssetsUtils {
    /**
     * The settings of the file; all unset when the file is missing or unreadable.
     */
    fun getDataFromAssets(context: Context, fileName: String): AssetResource {
        return try {
            context.assets.open(fileName).bufferedReader().use {
                JSON.parseObject(it.readText(), AssetResource::class.java) ?: AssetResource()
            }
        } catch (e: Exception) {
            AssetResource()
        }
    }

    class AssetResource {
        /** Name prefix of the devices' hotspots (AP mode). */
        var ap_mode_ssid: String? = null
    }
}
