/*
 * Shows the PIR alarm interval list for one camera. Row taps and slider moves go, with their row
 * ids, to a CameraPIRAlarmIntervalPresenter. The presenter is nullable and reached with safe
 * calls, so events that arrive before initPresenter has run are dropped.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.presenter.CameraPIRAlarmIntervalPresenter

/**
 * The PIR alarm interval, picked on a slider from the values that the camera offers.
 */
class CameraPIRAlarmIntervalActivity : BaseListActivity() {

    private var mPresenter: CameraPIRAlarmIntervalPresenter? = null

    override fun initPresenter() {
        mPresenter = CameraPIRAlarmIntervalPresenter(this, this, mDevId)
        setPresenter(mPresenter)
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_pir_alarm_interval)

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onProgressChanged(id: String?, progress: Int) {
        mPresenter?.onProgressChanged(id, progress)
    }

    companion object {
        /**
         * Nullable arguments are passed on to cameraIntent as they are.
         */
        fun getActivityIntent(devId: String?, context: Context?): Intent =
            cameraIntent(context, CameraPIRAlarmIntervalActivity::class.java, devId)
    }
}
