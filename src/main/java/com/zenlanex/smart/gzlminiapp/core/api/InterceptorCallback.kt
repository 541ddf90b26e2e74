package com.zenlanex.smart.gzlminiapp.core.api

/**
 * @description 拦截器调用接口
 */
interface InterceptorCallback {
    /**
     * 继续执行拦截链
     */
    fun onContinue()

    /**
     * 中断执行拦截链
     */
    fun onInterrupt()
}
