/*
 * Declares the start and stop pair that activation presenters must implement.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class BaseActivatorPresenter : BasePresenter() {
    abstract fun startConfig()
    abstract fun stopConfig()
}
