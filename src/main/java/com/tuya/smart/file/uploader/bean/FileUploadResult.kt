package com.tuya.smart.file.uploader.bean

/**
 * 文件上传Result
 *
 * 临时公开地址：publicUrl
 * 业务地址：bizUrl
 */
class FileUploadResult {
    //长轮询结束标志，默认false需要继续轮训，true结束
    var end = false

    //文件上传业务地址
    var bizUrl: String = ""

    //文件上传临时公开地址
    var publicUrl: String = ""
    /**
     * Copied into the polling state only when fileId, publicUrl and pollingToken are all non-empty
     * in a poll reply.
     */
    var fileId: String = ""

    //大文件会走长轮询的方法，这时候需要返回轮询的token
    var pollingToken: String = ""
}
