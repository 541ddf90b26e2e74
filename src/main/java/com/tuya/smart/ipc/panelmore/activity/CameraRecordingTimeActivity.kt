/*
 * Shows the alarm clip length list for one camera. Row taps and slider moves go, with their row
 * ids, to a CameraRecordingTimePresenter. The presenter is nullable and reached with safe calls,
 * so events that arrive before initPresenter has run are dropped.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.presenter.CameraRecordingTimePresenter

/**
 * The length of the clips that the camera records on an alarm, picked on a slider.
 */
class CameraRecordingTimeActivity : BaseListActivity() {

    private var mPresenter: CameraRecordingTimePresenter? = null

    override fun initPresenter() {
        mPresenter = CameraRecordingTimePresenter(this, this, mDevId)
        setPresenter(mPresenter)
    }

    override fun getActivityTitle(): String = getString(R.string.ipc_recording_time)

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
            cameraIntent(context, CameraRecordingTimeActivity::class.java, devId)
    }
}
