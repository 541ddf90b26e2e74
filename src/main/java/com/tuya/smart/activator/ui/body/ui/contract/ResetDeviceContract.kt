package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * The reset guide: once the user has reset the device, "next" opens the page of the link mode.
 */
class ResetDeviceContract {
    interface View

    abstract class Presenter : BasePresenter() {
        abstract fun onNextClick(mode: Int, isBleWifi: Boolean)
    }
}
