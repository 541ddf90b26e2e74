/*
 * Gives ScanGatewayPresenter three ways back into the screen: a toast, a check that the screen is
 * still up, and closing it. The presenter decides when to call each one.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.ScanGatewayPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway
import com.tuya.smart.utils.ToastUtil

/**
 * Searches the LAN for wired gateways (ScanGatewayPresenter); found ones open the gateway list.
 */
class ScanGatewayActivity : HBaseActivity<ScanGatewayPresenter>(), IScanGateway {
    companion object {
        fun actionStart(context: Activity) {
            context.startActivity(Intent(context, ScanGatewayActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_scan_gateway

    override fun providePresenter(): ScanGatewayPresenter = ScanGatewayPresenter(this, this)

    override fun showToast(message: String?) {
        ToastUtil.showToast(this, message)
    }

    /**
     * False once finish() has been called, so the presenter can tell that the screen is closing.
     */
    override fun getRunningState(): Boolean = !isFinishing

    override fun finishActivity() {
        finish()
    }
}
