/*
 * Downloads encrypted videos, several at once, and decrypts each into the public
 * Movies/EncryptVideo folder. Progress, success and failure go to React Native as the bean sent
 * through EventHelper with codes 1, 0 and 2. addParams stores a bean and must be called before
 * downloadVideo, which reads it. Each call gets its own client copy whose network interceptor
 * wraps the body in DownloadResponseBody, so progress advances while downloadSuccess reads the
 * stream for decryption. Calls are kept by taskId for cancelTask and onDestroy.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.DownloadResponseBody
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download.ProgressDownloadListenerImpl
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.EventHelper
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.ScanMediaUtil
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * TIPS:
 * 下载视频,支持多任务下载
 */
class VideoDownLoadManager(private val reactContext: ReactApplicationContext) {

    private var mBean: VideoDownLoadBean? = null

    /**
     * An entry is added for each started download and entries are removed only in onDestroy. A
     * repeated taskId replaces the older call, which cancelTask can then no longer reach.
     */
    private val callMap = HashMap<String, Call>()

    private val parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + File.separator + "EncryptVideo"

    /**
     * TIPS:
     * 下载参数赋值,用于多任务的时候区分
     */
    fun addParams(bean: VideoDownLoadBean) {
        this.mBean = bean
        // The success callback fires here with the taskId, before any download starts.
        bean.successCb?.invoke(bean.taskId)
    }

    /**
     * TIPS:
     * 开始下载视频
     */
    fun downloadVideo() {
        val newBean = mBean ?: return
        // If a file already exists for this fileId and deviceId pair, it is reported as done with
        // code 0 and nothing is fetched. For example, fileId f1 and deviceId d2 give
        // video-f1d2.mp4.
        val video = File(parentDir, File.separator + "video-" + newBean.fileId + newBean.deviceId + ".mp4")
        if (video.exists()) {
            newBean.videoUri = video.path
            EventHelper().sendEvent(reactContext, newBean, 0)
        } else {
            // 进行视频下载
            val request = Request.Builder()
                    .url(newBean.videoPath)
                    .build()
            // newBuilder gives a client that shares the base client's pool and settings, so adding
            // the interceptor leaves the shared client unchanged.
            val internalClient = TuyaSmartNetWork.getOkHttpClient().newBuilder()
            val client = internalClient.addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse = chain.proceed(chain.request())
                    return originalResponse.newBuilder()
                            .body(originalResponse.body()?.let {
                                // The listener captures this bean, so each concurrent task reports
                                // progress on its own bean.
                                return@let DownloadResponseBody(it, ProgressDownloadListenerImpl(reactContext, newBean))
                            }).build()
                }
            }).build()
            val call = client.newCall(request)
            callMap[newBean.taskId] = call
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // 下载失败
                    downloadFail(newBean, "视频下载-onFailure")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        // 下载成功
                        downloadSuccess(newBean, response)
                    } else {
                        // 下载失败
                        downloadFail(newBean, "视频下载-onResponse")
                    }
                }
            })
        }
    }

    /**
     * TIPS:
     * 下载失败
     */
    fun downloadFail(bean: VideoDownLoadBean, errorMsg: String) {
        // The error code is always sent empty. Only the message separates a network failure from a
        // non-success status or a failed decryption, and the last two share the same message.
        bean.error.errorCode = ""
        bean.error.errorMsg = errorMsg
        EventHelper().sendEvent(reactContext, bean, 2)
    }


    /**
     * TIPS:
     * 下载成功
     */
    fun downloadSuccess(bean: VideoDownLoadBean, response: Response) {
        // A null body returns without sending any event.
        val body = response.body() ?: return
        val outFile = File(parentDir, File.separator + "video-" + bean.fileId + bean.deviceId + ".mp4")
        val videoFile = EncryptUtils.decryptFile(bean.encryptKey, body.byteStream(), outFile)
        if (videoFile == null) {
            downloadFail(bean, "视频下载-onResponse")
            return
        }
        bean.videoUri = videoFile.path
        EventHelper().sendEvent(reactContext, bean, 0)
    }

    /**
     * TIPS:
     * 取消视频下载
     */
    fun cancelTask(taskId: String) {
        val call = callMap[taskId]
        if (call != null && !call.isCanceled) {
            call.cancel()
        }
    }

    /**
     * TIPS:
     * 保存到相册
     */
    fun saveToAlbum(videoPath: String) {
        ScanMediaUtil.notifyScanMedia(reactContext, File(videoPath))
    }


    /**
     * TIPS:
     * 销毁
     */
    fun onDestroy() {
        for (bean in callMap.entries) {
            val call = bean.value
            if (!call.isCanceled) {
                call.cancel()
            }
        }
        callMap.clear()
    }

}
