/*
 * Wraps the three backend calls that the upload flow makes. It fetches a storage sign for a file
 * name and business type, checks an uploaded file by its upload token, and polls a large file's
 * status by polling token. Each call builds ApiParams from an API name and version, and
 * asyncRequest returns the parsed bean to the given listener.
 */
package com.tuya.smart.file.uploader.business

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.file.uploader.bean.FileUploadResult
import com.tuya.smart.file.uploader.bean.StorageSign

/**
 * 上传文件 业务接口
 */
class FileUploadBusiness : Business() {

    /**
     * 获取文件存储信息 这个接口需要上传文件名再返回StorageSign
     */
    fun getStorageSign(fileName: String, bizType: String, callback: ResultListener<StorageSign>) {
        val params = ApiParams("tuya.open.iot.upload.sign.get", "2.0").apply {
            putPostData("uploadFileName", fileName)
            putPostData("biz", bizType)
        }
        asyncRequest(params, StorageSign::class.java, callback)
    }

    /**
     * 检测文件合法性
     * 大文件会走长轮询的方法，这时候需要返回轮询的token,否则直接返回文件Url
     */
    fun checkFile(token: String, callback: ResultListener<FileUploadResult>) {
        // The token sent here is the token field of the StorageSign whose action URL received the
        // file.
        val params = ApiParams("tuya.open.iot.upload.file.check", "1.0").apply {
            putPostData("uploadToken", token)
        }
        asyncRequest(params, FileUploadResult::class.java, callback)
    }

    /**
     * 查询大文件状态
     */
    fun pollingLargeFile(token: String, callback: ResultListener<FileUploadResult>) {
        // This call takes the pollingToken returned by checkFile or an earlier poll, not the
        // upload token.
        val params = ApiParams("tuya.open.iot.upload.file.big.public.get","1.0").apply {
            putPostData("pollingToken",token)
        }
        asyncRequest(params,FileUploadResult::class.java,callback)
    }
}
