/*
 * Abstract presenter for QR-code pairing: subclasses create the configuration QR code, start
 * activation and open a help screen from a given context.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context

import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class BaseQRCodePresenter : BasePresenter() {

    abstract fun startActivator()

    //create activator config  QRCode
    abstract fun createQRCode()

    abstract fun gotoHelpActivity(context: Context)

}
