/*
 * Reads the link mode in initBundle, then asks ResetDataRepo's provider for that mode's tip and
 * button text. A stock tip replaces an empty provider tip, and an empty provider button text
 * leaves the layout's own label. The next button hands the same mode to the presenter, always with
 * the BLE Wi-Fi flag false.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.ResetDevicePresenter
import com.tuya.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo

/**
 * The reset guide of a link mode (the product's tip and button text, or the plain ones); "next"
 * goes to ResetDevicePresenter, which opens the mode's page.
 */
class DeviceResetActivity : HBaseActivity<ResetDeviceContract.Presenter>(), ResetDeviceContract.View {
    /**
     * -1 stands for no mode, which is what a null bundle or a bundle without LINK_MODE gives.
     */
    private var mode: Int = -1

    companion object {
        const val LINK_MODE = "linkmode"

        fun actionStart(context: Context, mode: Int) {
            val intent = Intent(context, DeviceResetActivity::class.java)
            intent.putExtra(LINK_MODE, mode)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activator_device_reset

    override fun initBundle(bundle: Bundle?) {
        mode = bundle?.getInt(LINK_MODE, -1) ?: -1
    }

    override fun providePresenter(): ResetDeviceContract.Presenter = ResetDevicePresenter(this, this)

    override fun initData() {
        super.initData()
        val provider = ResetDataRepo.dataProvider()
        findViewById<TextView>(R.id.tv_reset_desc).text =
            provider.getFullDesc(mode).ifEmpty { getString(R.string.ty_activator_reset_tip) }
        val next = findViewById<Button>(R.id.btn_reset_next)
        // Only a non-empty provider text replaces the button label.
        provider.getBtnText(mode).takeIf { it.isNotEmpty() }?.let { next.text = it }
        // The mode read in initBundle is passed on unchanged, -1 included.
        next.setOnClickListener { mPresenter?.onNextClick(mode, false) }
    }
}
