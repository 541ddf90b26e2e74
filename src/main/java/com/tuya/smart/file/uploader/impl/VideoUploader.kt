/*
 * Runs the shared upload flow and sends the file with content type "video".
 */
package com.tuya.smart.file.uploader.impl

import java.io.File

/**
 * 实现视频上传
 */
internal class VideoUploader(bizType: String, file: File) : FileUploader(bizType, file) {

    override val contentType: String = "video"
}
