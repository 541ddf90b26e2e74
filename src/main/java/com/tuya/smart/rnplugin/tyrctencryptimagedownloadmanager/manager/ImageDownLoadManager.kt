/*
 * Downloads one encrypted image with the shared OkHttp client, decrypts it into the public
 * Pictures/EncryptImage folder and asks the media scanner to index it. Callers set a bean through
 * addParams and then call downloadImage. downloadImage enqueues an async call, which later invokes
 * the bean's failure or success callback on OkHttp's callback thread. onDestroy cancels the call
 * that is still held.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.manager

import android.os.Environment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.util.ScanMediaUtil
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils.EncryptUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * TIPS:
 * 异步下载一张图片到相册中
 */
class ImageDownLoadManager(private val reactContext: ReactApplicationContext) {

    /**
     * Only the bean from the latest addParams is kept. If none was set, downloadImage returns
     * without invoking any callback.
     */
    private var mBean: ImageDownLoadBean? = null

    private val parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "EncryptImage"

    /**
     * Holds only the most recent call, so onDestroy cannot cancel earlier ones.
     */
    private var newCall: Call? = null

    /**
     * TIPS:
     * 下载参数赋值
     */
    fun addParams(bean: ImageDownLoadBean) {
        this.mBean = bean
    }

    /**
     * TIPS:
     * 下载图片
     */
    fun downloadImage() {
        val newBean = mBean ?: return
        val request = Request.Builder()
                .url(newBean.imagePath)
                .build()
        newCall = TuyaSmartNetWork.getOkHttpClient().newCall(request)
        newCall ?: return
        newCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failure reports an empty string, as does a non-successful response below.
                newBean.failureCb?.invoke("")
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    newBean.failureCb?.invoke("")
                    return
                }
                val body = response.body()
                // A null body ends here without calling either callback.
                body ?: return
                // The file name comes from taskId, so task 7 gives image-7.jpg. A repeated taskId
                // writes to the same file.
                val outFile = File(parentDir, File.separator + "image-" + newBean.taskId + ".jpg")
                // Decryption consumes the response stream, and a null result is reported as a
                // failure.
                val imageFile = EncryptUtils.decryptFile(newBean.encryptKey, body.byteStream(), outFile)
                if (imageFile == null) {
                    newBean.failureCb?.invoke("")
                    return
                }
                // 更新相册
                ScanMediaUtil.notifyScanMedia(reactContext, imageFile)
                val params = Arguments.createMap()
                params.putBoolean("success", true)
                newBean.successCb?.invoke(params)
            }
        })
    }

    /**
     * TIPS:
     * 销毁
     */
    fun onDestroy() {
        if (newCall != null && !newCall!!.isCanceled) {
            newCall!!.cancel()
        }
    }

}
