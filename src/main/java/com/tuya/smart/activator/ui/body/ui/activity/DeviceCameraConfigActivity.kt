/*
 * Hands the Wi-Fi name, password and token from its launch extras to
 * CameraQRCodeFragmentPresenter, which builds the code image and returns it through showQRCode.
 * initData first wires the next and help buttons to the presenter, then asks it to create the
 * code.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.CameraQRCodeFragmentPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.ICameraView

/**
 * Camera QR pairing: shows the QR code (Wi-Fi and token) for the camera to read; once the camera
 * has read it, "next" starts the pairing progress.
 */
class DeviceCameraConfigActivity : HBaseActivity<CameraQRCodeFragmentPresenter>(), ICameraView {
    companion object {
        private const val SSID = "ssid"
        private const val PASS = "pass"
        private const val TOKEN = "token"

        /**
         * All three values are non-null here, but providePresenter reads them back as nullable
         * extras.
         */
        fun actionStart(context: Activity, ssid: String, pass: String, token: String) {
            val intent = Intent(context, DeviceCameraConfigActivity::class.java)
            intent.putExtra(SSID, ssid)
            intent.putExtra(PASS, pass)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_camera_qrcode

    override fun providePresenter(): CameraQRCodeFragmentPresenter = CameraQRCodeFragmentPresenter(
        this, this, intent.getStringExtra(SSID), intent.getStringExtra(PASS), intent.getStringExtra(TOKEN)
    )

    override fun initData() {
        super.initData()
        // Both clicks do nothing while mPresenter is null.
        findViewById<android.view.View>(R.id.btn_camera_next).setOnClickListener { mPresenter?.startActivator() }
        findViewById<android.view.View>(R.id.tv_camera_help).setOnClickListener { mPresenter?.gotoHelpActivity(this) }
        mPresenter?.createQRCode()
    }

    /**
     * A null bitmap clears the image view.
     */
    override fun showQRCode(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.iv_camera_qrcode).setImageBitmap(bitmap)
    }
}
