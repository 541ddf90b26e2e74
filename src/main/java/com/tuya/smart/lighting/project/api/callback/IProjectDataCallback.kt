/*
 * Callback that receives either a result of type T or a nullable error code and message.
 */
package com.tuya.smart.lighting.project.api.callback

/**
 * Because T is contravariant, an IProjectDataCallback<Any> can be passed where an
 * IProjectDataCallback<ProjectBizBean> is expected.
 */
interface IProjectDataCallback<in T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
