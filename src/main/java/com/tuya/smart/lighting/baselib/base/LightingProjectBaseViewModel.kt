/*
 * Base view model whose subclasses report request state by calling loading, success or fail, which
 * views observe through responseLiveData.
 */
package com.tuya.smart.lighting.baselib.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.smart.lighting.baselib.bean.NetworkStatus

abstract class LightingProjectBaseViewModel : ViewModel() {

    val responseLiveData = MutableLiveData<NetworkStatus>()

    fun loading() {
        responseLiveData.value = NetworkStatus.LOADING
    }

    fun success() {
        responseLiveData.value = NetworkStatus.SUCCESS
    }

    fun fail(msg: String?) {
        // FAIL is one shared enum constant, so its msg holds the latest failure text for every
        // view model at once.
        responseLiveData.value = NetworkStatus.FAIL.also {
            it.msg = msg
        }
    }
}
