/*
 * Drives the shared three-stage progress layout. A presenter is built in onViewCreated from the
 * "key_uuid" argument, with an empty string when it is missing, and is released in onDestroy. The
 * three views are lateinit and bound in onCreateView, so callbacks can only touch them once the
 * view exists.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView

/**
 * The progress step of the Bluetooth + Wi-Fi pairing: the device ("key_uuid") joins the Wi-Fi
 * with the token (SearchBleWifiConfigProgressPresenter), which posts the result.
 */
class SearchBleWifiConfigProgressFragment : Fragment(), IBindDeviceView {

    /**
     * This is nullable because onDestroy can run for a fragment whose view was never created; the
     * safe calls then do nothing.
     */
    private var mPresenter: SearchBleWifiConfigProgressPresenter? = null
    private lateinit var mFind: TextView
    private lateinit var mBound: View
    private lateinit var mSuccess: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_free_scan_bind, container, false)
        mFind = view.findViewById(R.id.tv_bind_find)
        mBound = view.findViewById(R.id.tv_bind_bound)
        mSuccess = view.findViewById(R.id.tv_bind_success)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was added without a bundle. Only a missing
        // uuid inside the bundle falls back to an empty string.
        mPresenter = SearchBleWifiConfigProgressPresenter(requireActivity(), this, this, requireArguments().getString("key_uuid") ?: "")
        mPresenter?.startConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /**
     * The device id is ignored; only the found text is set.
     */
    override fun showDeviceFindTip(devId: String?) {
        mFind.setText(R.string.activator_bind_found)
    }

    override fun showBindDeviceSuccessTip() {
        mBound.visibility = View.VISIBLE
    }

    override fun showSuccessView() {
        mSuccess.visibility = View.VISIBLE
    }
}
