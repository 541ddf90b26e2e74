package com.tuya.smart.activator.ui.body.ui.activity

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * How to let the camera read the QR code.
 */
class CameraConfigHelpActivity : HBaseActivity<BasePresenter>() {
    override fun getLayoutResId(): Int = R.layout.activator_camera_help
}
