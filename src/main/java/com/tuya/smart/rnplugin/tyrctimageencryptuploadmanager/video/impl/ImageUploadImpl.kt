/*
 * Uploads the thumbnail image attached to a VideoBean as one concrete UploadImpl. startTask reads
 * the thumbnail file and asks the business layer for a storage signature matching that file. On
 * success it hands the Image cache directory, the file and the signature to the inherited upload;
 * on any failure it writes to videoBean.error and reports through uploadFail. The other overrides
 * fill hooks declared by UploadImpl: a plain request body, clearing the cache directory, and
 * saving the destination file, keys and URL on videoBean.videoThumb.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.StorageSign
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.UploadHelper
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.UploadVideoManager
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class ImageUploadImpl(
    context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: UploadVideoManager
) : UploadImpl(context, deviceId, videoBean, manager) {

    /**
     * Null when Android cannot provide external storage; it is passed unchanged both to upload and
     * to the cache cleanup.
     */
    private val imageFileDir: File? = context?.getExternalFilesDir("Image")

    override fun startTask() {
        // Without a thumbnail file there is nothing to sign, so the task returns without calling
        // uploadFail or any listener.
        val videoThumbFile = videoBean.videoThumb.videoThumbFile ?: return
        business.getImageStoragePath(
            deviceId,
            videoThumbFile!!.name,
            videoThumbFile.extension,
            videoThumbFile.length(),
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    // Server error details are copied when a response exists; otherwise a fixed
                    // message marks this request as the failing step.
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "接口(tuya.m.photo.file.path)-onFailure"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    if (bizResult != null) {
                        upload(imageFileDir, videoThumbFile,bizResult)
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "接口(tuya.m.photo.file.path)-onSuccess-bizResult为null"
                        uploadFail(videoBean)
                    }
                }

            }
        )
    }

    override fun deleteTempFile() {
        UploadHelper.deleteImageCacheFile(imageFileDir)
    }

    override fun createRequestBody(type: MediaType?, destFile: File): RequestBody {
        return RequestBody.create(type, destFile)
    }

    override fun saveDestFile(destFile: File) {
        videoBean.videoThumb.destFile = destFile
    }

    /**
     * Writing to videoThumb keeps the thumbnail's keys and URL apart from the video's own fields,
     * which VideoUploadImpl sets on the bean itself.
     */
    override fun saveParams(localKey: String, cloudKey: String, url: String) {
        videoBean.videoThumb.let {
            it.localKey = localKey
            it.cloudKey = cloudKey
            it.imageUrl = url
        }
    }

}
