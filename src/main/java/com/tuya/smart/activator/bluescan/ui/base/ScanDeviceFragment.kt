/*
 * Base page of a Bluetooth scan. It inflates the list, wires the adapter's click and time-out
 * callbacks to itself, and leaves the Bluetooth, location and permission checks to
 * ScanDevicePresenter. When startScan is called with nothing listed, the two "not found" timers
 * start: the 5 s one reveals the "can't find it" link, and the longer one swaps that link for a
 * popup. hasDeviceAnim acts only on an empty list, so it must run before the first device is
 * added. Returning from the guide, Bluetooth or location screens runs the permission check again.
 */
package com.tuya.smart.activator.bluescan.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.presenter.ScanDevicePresenter
import com.tuya.smart.activator.bluescan.ui.util.AnimatorUtils
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView
import com.tuya.smart.activator.ui.kit.viewutil.RippleView
import com.tuya.smart.activator.ui.kit.viewutil.TimeoutPopupWindow

/**
 * Base of a Bluetooth scan page: the found devices' list, the searching animation, and the "not
 * found" prompts after 5 s and after the timeout (ScanDevicePresenter, which also checks
 * Bluetooth, location and their permission before the scan starts). A subclass supplies the
 * adapter and the add-all, next, back and "can't find it" actions.
 */
abstract class ScanDeviceFragment : Fragment(), IScanDeviceView, View.OnClickListener,
    BlueScanDeviceAdapter.ChildClickListener, BlueScanDeviceAdapter.ItemDeviceTimeOutListener,
    TimeoutPopupWindow.OnClickTimeoutListener, TimeoutPopupWindow.OnClickAddManaulListener {

    /**
     * Supplied by the subclass. It must be ready by onViewCreated, which attaches it to the list
     * and registers this fragment as its listener.
     */
    abstract val mAdapter: BlueScanDeviceAdapter

    private var mScanPresenter: ScanDevicePresenter? = null

    abstract fun goNextStep()

    abstract fun clickBack()

    abstract fun getFillingPointData(): Any?

    abstract fun clickAddAllDevice()

    abstract fun clickCannotSearchDevice()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activator_blue_scan_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.rv_device_list)
        list.layoutManager = LinearLayoutManager(context)
        mAdapter.setOnChildClickListener(this)
        mAdapter.setItemDeviceTimeOutListener(this)
        list.adapter = mAdapter
        for (id in intArrayOf(R.id.tv_add_all_device, R.id.iv_back, R.id.btn_next, R.id.tv_no_device_find)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        // Created together with the view, so calls made before onViewCreated find it null and do
        // nothing.
        mScanPresenter = ScanDevicePresenter(this, requireActivity())
        mScanPresenter?.checkPermission()
    }

    override fun startScan() {
        // The "not found" prompts count only while nothing is listed.
        if (mAdapter.dataList.isEmpty()) {
            mScanPresenter?.startFindDeviceTimeout5s()
            mScanPresenter?.startFindDeviceTimeout()
        }
    }

    override fun showNoDeviceFind5s() {
        AnimatorUtils.viewVisible(context, requireView().findViewById(R.id.tv_no_device_find))
    }

    override fun showNoDeviceFind() {
        val activity = activity ?: return
        // Skipped when the activity is gone or finishing, since a popup needs a live window. The 5
        // s link is hidden so that only the popup remains.
        if (!activity.isFinishing) {
            requireView().findViewById<View>(R.id.tv_no_device_find).visibility = View.GONE
            TimeoutPopupWindow.show(activity, getString(R.string.ty_activator_scan_device_timeout_content), this, this)
        }
    }

    override fun bluetoothClose() {
    }

    protected fun stopFindDeviceTimeout() {
        mScanPresenter?.stopFindDeviceTimeout()
    }

    /** The first device found: the search hint gives way to the list. */
    protected fun hasDeviceAnim() {
        // Acts only while the list is still empty, so the first device must be added after this
        // call. It also stops both timers and hides the "can't find it" link.
        if (mAdapter.dataList.isEmpty()) {
            val view = requireView()
            AnimatorUtils.animStatusChanged(context, view.findViewById(R.id.tv_search_hint), view.findViewById(R.id.ll_found_device))
            stopFindDeviceTimeout()
            view.findViewById<View>(R.id.tv_no_device_find).visibility = View.GONE
        }
    }

    /**
     * The title string takes two format arguments in this order; for example 2 and 5 give the
     * count of devices that can be paired out of 5 found.
     */
    protected fun refreshCurrentDevicesNum(canActivityDeviceListNum: Int, allDeviceListNum: Int) {
        requireView().findViewById<TextView>(R.id.tvSearchResultTitle).text =
            getString(R.string.ty_activator_add_device_title, canActivityDeviceListNum, allDeviceListNum)
    }

    protected fun showOrHideAllActivate(show: Boolean) {
        // INVISIBLE rather than GONE keeps the view's space, so the header layout does not shift.
        requireView().findViewById<View>(R.id.tv_add_all_device).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    protected fun finishActivity() {
        activity?.finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_all_device -> clickAddAllDevice()
            R.id.iv_back -> clickBack()
            R.id.btn_next -> goNextStep()
            R.id.tv_no_device_find -> clickCannotSearchDevice()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the "can't find it" guide or from turning on Bluetooth or location: check again.
        if (requestCode == REQUEST_CODE_START_NO_DEVICE_5S || requestCode == ScanDevicePresenter.REQUEST_OPEN_BLE || requestCode == GPS_REQUEST_CODE) {
            mScanPresenter?.checkPermission()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RippleView>(R.id.rippleView).stopRippleAnimation()
        // Stops the adapter's one-second tick and releases the presenter, so neither acts on this
        // view after it is gone.
        mAdapter.stopUiRefresh()
        mScanPresenter?.destory()
    }

    companion object {
        /**
         * Request codes matched in onActivityResult. A subclass that starts the "can't find it"
         * guide or the location settings uses them so the permission check runs again.
         */
        const val REQUEST_CODE_START_NO_DEVICE_5S = 5
        const val GPS_REQUEST_CODE = 2020
    }
}
