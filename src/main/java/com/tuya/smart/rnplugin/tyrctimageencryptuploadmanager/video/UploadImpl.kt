/*
 * Base for one half of an encrypted upload. upload encrypts a file with the StorageSign's localKey
 * and PUTs it with OkHttp to the signed URL. On a good response, saveParams records the keys and
 * saveToServer registers the files with the server. The ends in uploadSuccess and uploadFail
 * delete the encrypted copies, send an event and call manager.finishWork so the next queued job
 * can start.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EventHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class UploadImpl(private val context: ReactApplicationContext, private val deviceId: String, private val videoBean: VideoBean, val manager: UploadVideoManager) {
    /**
     * Setting the flag also copies it onto the shared VideoBean, where saveToServer and uploadFail
     * read it. Both halves of a job share that bean, so cancelling one is seen by the other.
     */
    var isCancel = false
        set(value) {
            field = value
            videoBean.isCancel = value
        }

    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private var newCall : Call? = null

    protected val business: UploadVideoBusiness = UploadVideoBusiness()

    abstract fun startTask()

    /**
     * 创建oss上传的RequestBody
     */
    abstract fun createRequestBody(type: MediaType?, destFile: File): RequestBody

    /**
     * 将加密后的文件地址保存下来
     */
    abstract fun saveDestFile(destFile: File)

    /**
     * 根据不同的文件类型，将相对应的信息回传给页面
     */
    abstract fun saveParams(localKey: String, cloudKey: String, url: String)

    /**
     * 删除临时文件
     */
    abstract fun deleteTempFile()

    /**
     * 上传OSS接口
     */
    fun upload(fileDir: File?, originFile: File, sign: StorageSign){
        // With no target directory there is nothing to encrypt into, so the upload is reported
        // as failed.
        if(fileDir==null){
            videoBean.error.errorMsg = "OSS-fileDir-null"
            uploadFail(videoBean)
            return
        }
        // A header missing from the sign becomes an empty string, and the request still goes out
        // with that header empty; for example, a sign with no Date entry sends Date as "".
        val url = sign.url?:""
        val cloudKey = sign.headers["cloudKey"]?.toString()?:""
        val localKey = sign.headers["localKey"]?.toString()?:""
        val contentType = sign.headers["Content-Type"]?.toString()?:""
        val xMsDate = sign.headers["x-ms-date"]?.toString()?:""
        val xMsBlobType = sign.headers["x-ms-blob-type"]?.toString()?:""
        val date = sign.headers["Date"]?.toString()?:""
        val authorization = sign.headers["Authorization"]?.toString()?:""
        // The encrypted copy keeps the original file name inside fileDir; a null result ends the
        // upload as failed.
        val file = EncryptUtils.encryptFile(localKey, originFile, "$fileDir${File.separator}${originFile.name}")
        if(file==null){
            videoBean.error.errorMsg = "OSS-encrypt-fail"
            uploadFail(videoBean)
            return
        }
        // Handed to the subclass before the request is built, so it is recorded even if the PUT
        // later fails.
        saveDestFile(file)
        // okhttp3 MediaType.parse returns null for a blank or malformed value, so
        // createRequestBody may receive null here.
        val type = MediaType.parse(contentType)
        val builder = Request.Builder().url(url)
            .put(createRequestBody(type, file))
            .addHeader("Content-Type", contentType)
            .addHeader("x-ms-date", xMsDate)
            .addHeader("x-ms-blob-type", xMsBlobType)
            .addHeader("Date", date)
            .addHeader("Authorization", authorization)

        newCall = TuyaSmartNetWork.newOkHttpClient().newCall(builder.build())
        // enqueue returns at once, and the callbacks below run on an OkHttp worker thread rather
        // than the caller's thread.
        newCall?.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                videoBean.error.errorMsg = "OSS-onFailure-"+e.message
                uploadFail(videoBean)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any status outside 200 to 299 counts as a failure, and its code and message are
                // stored on the bean's error.
                if (response.isSuccessful) {
                    saveParams(localKey, cloudKey, url)
                    saveToServer()
                } else {
                    videoBean.error.errorCode = response.code().toString()
                    videoBean.error.errorMsg = "OSS-onResponse-"+response.message()
                    uploadFail(videoBean)
                }
            }
        })
    }

    /**
     * 上传服务器接口
     */
    private fun saveToServer() {
        // Both uploads share the bean, so the save runs only once the video URL and the thumbnail
        // URL are both non-empty and the job is not cancelled. If the check fails, this method
        // does nothing, so neither uploadSuccess nor uploadFail is called from this path.
        if(videoBean.videoUrl.isNotEmpty() && videoBean.videoThumb.imageUrl.isNotEmpty() && !videoBean.isCancel){
            val image = HashMap<String, Any?>()
            image["cloudKey"] = videoBean.videoThumb.cloudKey
            image["localKey"] = videoBean.videoThumb.localKey
            // Thumbnail size is the file length in bytes, or 0 when the thumbnail file is null.
            image["size"] = videoBean.videoThumb.videoThumbFile?.length()?:0L
            val imageJson = JSON.toJSONString(image)
            val video = HashMap<String, Any?>()
            video["cloudKey"] = videoBean.cloudKey
            video["localKey"] = videoBean.localKey
            video["size"] = videoBean.size
            video["duration"] = videoBean.duration
            // Width and height are nested as a videoRange object inside the video JSON.
            val videoRange = HashMap<String,Any>()
            videoRange["width"] = videoBean.videoWidth
            videoRange["height"] = videoBean.videoHeight
            video["videoRange"] = videoRange
            val videoJson = JSON.toJSONString(video)
            business.saveToServer(deviceId, videoBean.name, imageJson, videoJson,
                object : Business.ResultListener<String> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: String?,
                        apiName: String?
                    ) {
                        // A server response replaces the bean's error entirely; without one, an
                        // empty code and a message naming the add API are set.
                        if(bizResponse!=null){
                            videoBean.error = bizResponse
                        }else{
                            videoBean.error.errorCode = ""
                            videoBean.error.errorMsg = "接口(${UploadVideoBusiness.API_FILE_ADD})-onFailure"
                        }
                        uploadFail(videoBean)
                    }

                    override fun onSuccess(
                        businessResponse: BusinessResponse?,
                        result: String?,
                        apiName: String?
                    ) {
                        // The result is converted through its string form into the numeric fileId
                        // before success is reported.
                        if(businessResponse!=null){
                            val data = businessResponse.result
                            videoBean.fileId = data.toString().toLong()
                        }
                        uploadSuccess(videoBean)
                    }
                })
        }
    }

    /**
     * Both end paths delete the encrypted thumbnail and video copies and then call finishWork,
     * which polls the manager's queue for the next job.
     */
    fun uploadSuccess(videoBean: VideoBean){
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        EventHelper().sendEvent(context, videoBean,0)
        manager.finishWork()
    }

    fun uploadFail(videoBean: VideoBean){
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)
        // The event status is 0 for success, 3 for a failure while the bean is flagged cancelled,
        // and 2 otherwise.
        EventHelper().sendEvent(context, videoBean,if(videoBean.isCancel) 3 else 2)
        manager.finishWork()
    }

    fun onDestroy(){
        business.onDestroy()
        // Only a call that exists and is not already cancelled is cancelled. The thumbnail at
        // imageUri is removed afterwards in either case.
        if(newCall!=null&& !newCall!!.isCanceled){
            newCall!!.cancel()
        }
        UploadHelper.deleteVideoThumbFile(context, videoBean.videoThumb.imageUri)
    }
}
