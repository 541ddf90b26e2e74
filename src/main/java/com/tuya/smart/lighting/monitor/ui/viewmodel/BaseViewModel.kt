/*
 * Shared base for view models that report request progress as a NetworkStatus on one LiveData;
 * postValue lets these helpers be called from background threads.
 */
package com.tuya.smart.lighting.monitor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.smart.lighting.baselib.bean.NetworkStatus

open class BaseViewModel : ViewModel() {

    /**
     * 请求结果
     */
    val responseLiveData = MutableLiveData<NetworkStatus>()

    /**
     * 加载中
     */
    fun loading() {
        responseLiveData.postValue(NetworkStatus.LOADING)
    }


    /**
     * 加载成功
     */
    fun success() {
        responseLiveData.postValue(NetworkStatus.SUCCESS)
    }


    /**
     * 返回加载失败信息提示
     */
    fun fail(message: String?) {
        val status = NetworkStatus.FAIL
        // The message travels on the FAIL value itself.
        status.msg = message
        responseLiveData.postValue(status)
    }

}
