/*
 * Activity base that holds an optional presenter of type T and tears it down when the activity is
 * destroyed.
 */
package com.tuya.smart.activator.ui.kit.presenter

import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class DefaultBaseActivityImplWithPresenter<T:BasePresenter> : DefaultBaseActivityImpl() {
    protected var mPresenter: T? = null
    override fun onDestroy() {
        super.onDestroy()
        // Skipped when no subclass has assigned mPresenter.
        mPresenter?.onDestroy()
    }
}
