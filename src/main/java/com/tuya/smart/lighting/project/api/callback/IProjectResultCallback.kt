/*
 * Callback for operations that report only success, or failure with a nullable code and message.
 */
package com.tuya.smart.lighting.project.api.callback

interface IProjectResultCallback {
    fun onSuccess()

    fun onError(code: String?, error: String?)
}
