/*
 * Saves objects as JSON files in a "dt" folder under a deletable cache directory and reads them
 * back with fastjson. Each file name joins the caller's name, the version constant and the current
 * app language, so changing either one leaves older files unread. The readers return null when the
 * file is missing or its text fails to parse.
 */
package com.tuya.smart.activator.guide.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.TyCommonUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.utils.FileUtil
import com.tuyasmart.stencil.utils.StorageUtil
import java.io.File

object CacheUtils {

    const val version = "2"

    private val CACHE_DT_PATH = File.separator + "dt"

    val cachePath: String
        get() = StorageUtil.getTuyaDeletableCacheDirectory() + CACHE_DT_PATH + File.separator

    /**
     * Example: pathName "cat" with language "en" gives cachePath + "cat2en".
     */
    fun getCacheFile(pathName: String): String {
        return cachePath + pathName + version + TyCommonUtil.getLang(TuyaSdk.getApplication())
    }

    fun isFileExist(pathName: String): Boolean {
        val file = File(pathName)
        return file.exists()
    }

    fun setCacheData(obj: Any?, pathName: String) {
        val parent = File(cachePath)
        if (!parent.exists()) parent.mkdirs()
        // If the write fails, the whole dt folder is deleted, not just this one file.
        if (!FileUtil.byteToFile(JSON.toJSONBytes(obj), getCacheFile(pathName))) {
            FileUtil.delete(parent)
        }
    }

    fun <T> parseCacheData(pathName: String, clazz: Class<T>): T? {
        var t: T? = null
        if (isFileExist(getCacheFile(pathName))) {
            val str = FileUtil.readTxtFile(getCacheFile(pathName))
            t = try {
                JSONObject.parseObject(str, clazz)
            } catch (e: Exception) {
                null
            }
        }
        return t
    }

    fun <T> parseCacheArrayData(pathName: String, clazz: Class<T>): MutableList<T>? {
        var t: MutableList<T>? = null
        if (isFileExist(getCacheFile(pathName))) {
            val str = FileUtil.readTxtFile(getCacheFile(pathName))
            t = try {
                JSONObject.parseArray(str, clazz)
            } catch (e: Exception) {
                null
            }
        }
        return t
    }
}
