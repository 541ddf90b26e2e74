/*
 * Uploads the video file of a VideoBean as a concrete UploadImpl, following the same steps as the
 * thumbnail upload but storing results on videoBean itself. startTask requests a video storage
 * signature for the file's name, extension and byte length. It then passes the Video cache
 * directory, the file and that signature to the inherited upload. A failed request, or a success
 * with no signature, fills videoBean.error and goes to uploadFail. Unlike the image variant, the
 * request body is wrapped in a ProgressRequestBody with a ProgressRequestListenerImpl built from
 * the context and the bean.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestBody
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress.ProgressRequestListenerImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class VideoUploadImpl(
    private val context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: UploadVideoManager
) : UploadImpl(context,deviceId, videoBean,manager) {


    /**
     * May be null when external storage is unavailable; both upload and deleteTempFile receive it
     * unchanged.
     */
    private val videoFileDir: File? = context?.getExternalFilesDir("Video")


    override fun startTask() {
        // A bean without a video file ends the task silently, with no storage request and no
        // failure callback.
        val videoFile = videoBean.videoFile ?: return
        //获取存储路径
        business.getVideoStoragePath(
            deviceId,
            videoFile!!.name,
            videoFile.extension,
            videoFile.length(),
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "接口-获取视频的存储路径-失败"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    // A success callback can still carry no signature; that case is handled like a
                    // failure, so the caller still hears back through uploadFail.
                    if (bizResult != null) {
                        upload(videoFileDir, videoFile,bizResult)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "接口(tuya.m.photo.file.path)-onSuccess-bizResult为null"
                        uploadFail(videoBean)
                    }
                }
            })
    }


    override fun deleteTempFile() {
        UploadHelper.deleteImageCacheFile(videoFileDir)
    }

    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        val requestBody = RequestBody.create(type, destFile)
        return ProgressRequestBody(requestBody, ProgressRequestListenerImpl(context, videoBean))
    }

    override fun saveDestFile(destFile: File) {
        videoBean.destFile = destFile
    }

    /**
     * Keys and URL go on the bean itself, while the image upload stores its own on
     * videoBean.videoThumb.
     */
    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.let { info->
            info.localKey = localKey
            info.cloudKey = cloudKey
            info.videoUrl = url
        }
    }

}
