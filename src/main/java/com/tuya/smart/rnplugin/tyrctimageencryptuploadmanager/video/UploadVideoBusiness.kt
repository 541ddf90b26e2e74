/*
 * Wraps the three server API calls of the upload flow. Two ask for a signed storage location,
 * returned as a StorageSign, for a file of a given name and size. The third registers the uploaded
 * thumbnail and video under a title. All three are session-bound asynchronous requests whose
 * results go to the given listener.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign

class UploadVideoBusiness : Business() {

    companion object {
        const val API_FILE_STORAGE = "tuya.m.photo.file.path"
        const val API_FILE_ADD = "tuya.m.photo.file.add"
    }

    /**
     * This uses the same API and version as getVideoStoragePath; only the content type prefix
     * differs. For example, subType "jpeg" sends "image/jpeg" here, while "mp4" sends "video/mp4"
     * there.
     */
    fun getImageStoragePath(devId: String, fileName: String, subType: String, fileSize: Long, listener: ResultListener<StorageSign>) {
        val apiParams = ApiParams(API_FILE_STORAGE, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("fileName", fileName)
        apiParams.putPostData("size", fileSize)
        apiParams.putPostData("contentType", "image/$subType")
        asyncRequest(apiParams, StorageSign::class.java, listener)
    }

    fun getVideoStoragePath(devId: String, fileName: String, subType: String, fileSize: Long, listener: ResultListener<StorageSign>) {
        val apiParams = ApiParams(API_FILE_STORAGE, "1.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("fileName", fileName)
        apiParams.putPostData("size", fileSize)
        apiParams.putPostData("contentType", "video/$subType")
        asyncRequest(apiParams, StorageSign::class.java, listener)
    }

    /**
     * This uses version 3.0 of the add API and sends image and video as JSON strings already built
     * by the caller. The response is parsed as a String.
     */
    fun saveToServer(devId: String, title: String, imageJson: String, videoJson : String, listener: ResultListener<String>){
        val apiParams = ApiParams(API_FILE_ADD, "3.0")
        apiParams.isSessionRequire = true
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("title", title)
        apiParams.putPostData("image", imageJson)
        apiParams.putPostData("video", videoJson)
        asyncRequest(apiParams, String::class.java, listener)
    }
}
