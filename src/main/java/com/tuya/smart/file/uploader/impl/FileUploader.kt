/*
 * Uploads a local file in steps. It asks the backend for a storage sign, PUTs the file bytes to
 * the signed URL with OkHttp, then asks the backend to check the upload by token. For large files
 * it polls every two seconds until the server marks the result as ended. Each step starts the next
 * one from its async callback, so the user callback set in startUpload is shared state that every
 * step reads. Subclasses supply only the content type.
 */
package com.tuya.smart.file.uploader.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.file.uploader.bean.FileUploadResult
import com.tuya.smart.file.uploader.bean.StorageSign
import com.tuya.smart.file.uploader.business.FileUploadBusiness
import com.tuya.smart.file.uploader.interf.IFileUploader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 文件上传逻辑实现，子类提供contentType
 *
 * @see IFileUploader
 */
abstract class FileUploader(val bizType: String, val file: File) : IFileUploader {

    /**
     * Set by startUpload before any step runs; as a lateinit property, reading it earlier throws.
     */
    lateinit var callback: ITuyaResultCallback<FileUploadResult>

    /**
     * Counts failed polling requests for the current upload; startUpload resets it to 0, so a
     * reused uploader starts fresh.
     */
    var errorCount: Int = 0

    /**
     * Limit on failed polling calls: failures 1 to 4 retry after 2000 ms, and the fifth reports
     * the error.
     */
    val MAX_POLLING_TIMES = 5

    var business = FileUploadBusiness()

    override fun startUpload(callback: ITuyaResultCallback<FileUploadResult>) {
        this.callback = callback
        this.errorCount = 0
        execute()
    }

    private fun execute() {
        // These checks run before any network call, so a missing file or a directory fails
        // synchronously on the caller's thread.
        if (!file.exists()) {
            callback.onError("", "file cannot be null or file not exist")
            return
        }
        if (file.isDirectory) {
            callback.onError("", "file cannot be a directory")
            return
        }
        // Only the file name, not its path, is sent; a failure passes the backend's error code and
        // message straight through.
        business.getStorageSign(file.name, bizType, object : Business.ResultListener<StorageSign> {
            override fun onFailure(businessResponse: BusinessResponse, storageSign: StorageSign?, s: String?) {
                callback.onError(businessResponse.errorCode, businessResponse.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse, storageSign: StorageSign?, s: String?) {
                if (storageSign==null){
                    callback.onError("","internal error,storageSign cannot be null")
                }
                // Only a non-null sign continues to the upload; the null case was already reported
                // above.
                storageSign?.run {
                    executeUpload(file, this, callback)
                }
            }

        })
    }

    /**
     * Step：获取秘钥，执行上传文件
     */
    private fun executeUpload(file: File, storageSign: StorageSign, callback: ITuyaResultCallback<FileUploadResult>) {
        // The subclass's content type becomes the media type of the PUT body.
        val mediaType = MediaType.parse(this.contentType)
        val body = RequestBody.create(mediaType, file)
        val builder = Request.Builder().url(storageSign.action).put(body)
        // Headers from the sign are copied as they are onto the PUT request; an empty map adds
        // none.
        if (storageSign.headers.isNotEmpty()) {
            for ((key, value) in storageSign.headers) {
                builder.addHeader(key, value)
            }
        }
        val request = builder.build()
        // OkHttp runs these enqueue callbacks on its worker thread, so the check step and any
        // error from this step start off the main thread.
        TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                callback.onError(e.message, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // Only a successful HTTP status moves on to the check; any other status reports
                // its code and message.
                if (response.isSuccessful) {
                    checkUploadFile(storageSign)
                } else {
                    callback.onError("${response.code()}", response.message())
                }
            }
        })
    }

    /**
     * Step3：检测文件上传合法性
     */
    private fun checkUploadFile(storageSign: StorageSign) {
        business.checkFile(storageSign.token, object : Business.ResultListener<FileUploadResult> {
            override fun onFailure(response: BusinessResponse?, result: FileUploadResult?, s: String?) {
                callback.onError(response?.errorCode,response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, result: FileUploadResult?, s: String?) {
               if (result==null){
                   callback.onError("","internal error,FileUploader # result cannot be null")
                   return
               }
                // A non-empty pollingToken marks a large file whose result is not ready yet;
                // otherwise this check response is the final result.
                if (!TextUtils.isEmpty(result.pollingToken)) {
                    checkLargeFileByPolling(result)
                } else {
                    callback.onSuccess(result)
                }

            }

        })
    }

    /**
     * 是否结束轮询，是的话直接将最终结果结束，否则重新发起轮询
     * 轮询失败5次后将会终止
     */
    internal fun checkLargeFileByPolling(result: FileUploadResult) {
        // A result already marked as ended is final and is delivered without another request.
        if (result.end) {
            callback.onSuccess(result)
        } else {
            result.pollingToken?.let {
                business.pollingLargeFile(it, object : Business.ResultListener<FileUploadResult> {
                    override fun onFailure(response: BusinessResponse?, p1: FileUploadResult?, s: String?) {
                        // Only failed requests count toward the limit; a successful response that
                        // has not ended leaves the count unchanged.
                        errorCount += 1
                        if (errorCount >= MAX_POLLING_TIMES){
                            callback.onError(response?.errorCode,response?.errorMsg)
                        } else {
                            handler.postDelayed({checkLargeFileByPolling(result)},2000)
                        }
                    }

                    override fun onSuccess(response: BusinessResponse?, bizResult: FileUploadResult?, apiName: String?) {
                        bizResult?.run {
                            if (this.end) {
                                callback.onSuccess(this)
                            }else{
                                // If the new response lacks fileId, publicUrl or pollingToken, the
                                // next poll reuses the previous result and its token; otherwise it
                                // uses the new response and its token.
                                if (TextUtils.isEmpty(this.fileId)||TextUtils.isEmpty(this.publicUrl)||TextUtils.isEmpty(this.pollingToken)){
                                    handler.postDelayed({checkLargeFileByPolling(result)},2000)
                                }else{
                                    handler.postDelayed({checkLargeFileByPolling(this)},2000)
                                }
                            }
                        }?: callback.run {
                            onError("","internal error,FileUploader#140 p1 cannot be null")
                        }
                    }

                })

            }
        }
    }

    /**
     * Delays between polls are posted to the main looper, so each polling request after the first
     * starts from the main thread.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Used as the media type of the PUT body; each subclass fixes one value.
     */
    abstract val contentType: String
}
