package com.tuya.smart.aac.clean.platform.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.aac.clean.core.exception.Failure

/**
 * A view model whose use cases report their failures to [failure].
 */
abstract class BaseViewModel : ViewModel() {
    private val _failure = MutableLiveData<Failure>()
    val failure: LiveData<Failure> = _failure

    protected fun handleFailure(failure: Failure) {
        _failure.value = failure
    }
}
