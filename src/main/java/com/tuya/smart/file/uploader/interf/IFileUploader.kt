package com.tuya.smart.file.uploader.interf

import com.tuya.smart.file.uploader.bean.FileUploadResult
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

/**
 *  Implement this class to support some new file protocol.
 */
interface IFileUploader {

    /**
     * Delivers the outcome through the callback rather than a return value.
     */
    fun startUpload(callback: ITuyaResultCallback<FileUploadResult>)
}
