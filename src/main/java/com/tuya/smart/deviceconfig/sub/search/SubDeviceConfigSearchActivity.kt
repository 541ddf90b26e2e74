/*
 * Drives the gateway sub-device search screen. onCreate starts the presenter's scan for the
 * gateway id, and the presenter calls back through the Contract.View methods with each device
 * found, with failures and with requests to scan again. Each found device becomes a label placed
 * at its rectangle's top-left corner, and the status line shows the running count. Done stops the
 * scan before handing BindDeviceManager's added and failed devices to the bind-success page.
 */
package com.tuya.smart.deviceconfig.sub.search

import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.sub.search.Contract
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * Route "device_only_search_config_gw_sub": searches the sub-devices that join the gateway ("gwId")
 * through SubDeviceConfigSearchPresenter and places each found one in the search area; "done"
 * shows the added devices on the bind-success page.
 */
class SubDeviceConfigSearchActivity : BaseActivity(), Contract.View {

    private lateinit var mPresenter: SubDeviceConfigSearchPresenter
    private lateinit var mArea: FrameLayout
    private lateinit var mStatus: TextView
    /**
     * Empty when the intent carries no gwId, and reused for every restart of the scan.
     */
    private var mGwId = ""

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_sub_search)
        mGwId = intent.getStringExtra("gwId") ?: ""
        mArea = findViewById(R.id.fl_sub_search_area)
        mStatus = findViewById(R.id.tv_sub_search_status)
        findViewById<android.view.View>(R.id.btn_sub_search_done).setOnClickListener {
            mPresenter.stopScanGWSubDevice()
            // orEmpty turns a null list into an empty one, so the success page always receives two
            // lists.
            TyBindSuccessManager.setDeviceList(BindDeviceManager.getInstance().devList.orEmpty(),
                BindDeviceManager.getInstance().failureList.orEmpty())
            TyBindSuccessManager.actionStartPage(this)
            finish()
        }
        // Created after the views are bound, so callbacks from the scan it starts find mArea and
        // mStatus ready.
        mPresenter = SubDeviceConfigSearchPresenter(this, this)
        mPresenter.startScanGWSubDevice(mGwId)
    }

    override fun showScanResult(bean: DeviceScanConfigBean, rect: Rect?, count: Int) {
        val device = TextView(this)
        device.text = bean.deviceConfigName
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Without a rectangle the label stays at the area's top-left corner, so several such
        // labels overlap.
        if (rect != null) {
            params.leftMargin = rect.left
            params.topMargin = rect.top
        }
        mArea.addView(device, params)
        // The count comes from the presenter, not from the labels added here; a count of 3 puts 3
        // into the string's placeholder.
        mStatus.text = getString(R.string.activator_sub_search_found, count)
    }

    override fun showScanFailureMsg(message: String) {
        ToastUtil.showToast(this, message)
    }

    override fun showScanError() {
        mStatus.setText(R.string.activator_sub_search_none)
    }

    override fun startScanAgain() {
        mPresenter.startScanGWSubDevice(mGwId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter to release its work once the screen is gone.
        mPresenter.onDestroy()
    }
}
