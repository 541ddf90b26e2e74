/*
 * Creates uploaders for a business type and file: images get an ImageUploader and videos a
 * VideoUploader, both returned as IFileUploader, so callers only call startUpload.
 */
package com.tuya.smart.file.uploader

import com.tuya.smart.file.uploader.impl.ImageUploader
import com.tuya.smart.file.uploader.impl.VideoUploader
import com.tuya.smart.file.uploader.interf.IFileUploader

import java.io.File

/**
 * 图片/视频上传器
 *
 *
 * @see IFileUploader IFileUploader
 */
object UploaderFactory {

    @JvmStatic
    fun newImageUploader(bizType: String, file: File): IFileUploader {
        return ImageUploader(bizType, file)
    }

    @JvmStatic
    fun newVideoUploader(bizType: String, file: File): IFileUploader {
        return VideoUploader(bizType, file)
    }

}
