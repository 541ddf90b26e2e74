/*
 * Carries the PUT target URL, its extra headers, and the later check token.
 */
package com.tuya.smart.file.uploader.bean

import java.util.HashMap

/**
 * 文件上传 不同存储类型实体
 *
 */
class StorageSign {
    var headers = HashMap<String, String>()
    var action: String = ""
    var token: String = ""

}
