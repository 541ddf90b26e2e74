/*
 * Builds its content as a bare FrameLayout whose id is generated at runtime and kept across
 * recreation. This lets fragments swapped in through replaceFragment find their container again
 * after a configuration change. The presenter is created in onCreate from the uuid extra, which
 * falls back to empty when missing, and is released in onDestroy. onConfigResult ends the page
 * with RESULT_OK in both outcomes, so the caller tells success from failure only by the extras.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * Pairs one Bluetooth + Wi-Fi device that the auto scan found ("key_uuid"): the Wi-Fi step, then
 * the progress (SearchBleWifiConfigPresenter); the result goes back to the scan page as
 * "key_deviceId"/"key_deviceName", or the "key_error_*" of a device that could not be added.
 */
class SearchBleWifiConfigActivity : BaseActivity(), Contract.View {

    companion object {
        private const val KEY_UUID = "key_uuid"
        private const val KEY_CONTAINER_ID = "key_container_id"

        fun actionStart(activity: Activity, requestCode: Int, uuid: String) {
            activity.startActivityForResult(Intent(activity, SearchBleWifiConfigActivity::class.java).putExtra(KEY_UUID, uuid), requestCode)
        }
    }

    private lateinit var mPresenter: SearchBleWifiConfigPresenter
    /**
     * generateViewId gives each new instance a fresh id. The saved id is restored in onCreate so
     * that restored fragments, which remember their container id, still match.
     */
    private var mContainerId = View.generateViewId()

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // This must run before setContentView. Otherwise the new container would get an id
            // different from the one the restored fragments were attached to.
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, mContainerId)
        }
        setContentView(FrameLayout(this).apply { id = mContainerId })
        mPresenter = SearchBleWifiConfigPresenter(this, intent.getStringExtra(KEY_UUID) ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, mContainerId)
    }

    override fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets a step be swapped in even after onSaveInstanceState. The
        // cost is that such a swap is lost if the activity is then recreated.
        supportFragmentManager.beginTransaction().replace(mContainerId, fragment).commitAllowingStateLoss()
    }

    override fun onConfigResult(isSuccess: Boolean, devId: String?, name: String?, uuid: String, errorBean: TyDeviceActiveLimitBean?) {
        val data = Intent()
        if (isSuccess) {
            data.putExtra("key_deviceId", devId).putExtra("key_deviceName", name)
        } else if (errorBean != null) {
            data.putExtra("key_error_code", errorBean.errorCode).putExtra("key_error_msg", errorBean.errorMsg)
                .putExtra("key_error_devId", devId).putExtra("key_error_iconUrl", errorBean.iconUrl)
                .putExtra("key_error_name", name)
        }
        // RESULT_OK is set for success and failure alike. A failure with no errorBean leaves the
        // intent with no extras at all.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }
}
