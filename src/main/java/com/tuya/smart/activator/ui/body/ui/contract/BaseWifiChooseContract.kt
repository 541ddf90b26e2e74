package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * The Wi-Fi choose page: its help page and the pairing token of the current home.
 */
class BaseWifiChooseContract {
    interface View {
        fun onGetTokenSuccess(token: String)

        fun onGetTokenFail(errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun openExplainPage()

        abstract fun requestToken()
    }
}
