/*
 * Shows the lighting monitor screen, with a MonitorUiController building and updating the views
 * and a MonitorInfoViewModel supplying data through LiveData. onAttach creates the controller and,
 * for an Activity, sets up its content view and toolbar. onCreateView returns the controller's
 * root view and creates the view model, so onViewCreated can register observers that pass each
 * update to the controller. The controller's refresh goes through requestMonitorInfo, and
 * onDestroy releases both objects.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.baselib.bean.NetworkStatus
import com.tuya.smart.lighting.monitor.ui.utils.ContextUtils
import com.tuya.smart.lighting.monitor.ui.viewmodel.MonitorInfoViewModel
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment

class LightingMonitorFragment : BaseFragment(),IMonitorView {

    /**
     * Built once by initUiController, from whichever of onAttach or onCreateView runs first, and
     * left null when there is no activity.
     */
    private var monitorUiController: MonitorUiController? = null
    private var monitorInfoViewModel: MonitorInfoViewModel? = null

    override fun onTabEnter() {
        monitorUiController?.onTabEnter()
    }

    override fun onTabLeave() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initUiController()
        ContextUtils.init(activity?.application)
        monitorInfoViewModel = MonitorInfoViewModel()
        return monitorUiController!!.rootView
    }

    private fun initUiController(){
        if (monitorUiController == null) {
            monitorUiController = activity?.let { MonitorUiController(it, this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun getPageName(): String = TAG

    override fun requestMonitorInfo() {
        monitorInfoViewModel?.getMonitorInfo()
    }

    private fun initObservers() {
        // The view model exists here because onCreateView ran first, which the !! calls rely on.
        monitorInfoViewModel?.responseLiveData!!.observe(this) { networkStatus -> setViewStatusObserve(networkStatus,requireContext()) }
        monitorInfoViewModel?.deviceCountMonitor!!.observe(this) { deviceCountMonitor -> monitorUiController?.invalidate(deviceCountMonitor) }
        monitorInfoViewModel?.projectIdLiveData!!.observe(this){ projectId ->
            L.i(TAG,"projectId:$projectId")
            // A zero or negative id is logged but never reaches the controller.
            if (projectId > 0L){
              monitorUiController?.setProjectId(projectId)
            }
        }
        monitorInfoViewModel?.subentryPercentRankList?.observe(this){
            monitorUiController?.updateSubentryEnergyRank(it)
        }
        monitorInfoViewModel?.energyDeviceCount?.observe(this){
            monitorUiController?.undateEnergyDevCount(it)

        }
        monitorInfoViewModel?.energyAreaDetailBean?.observe(this){
            monitorUiController?.updateEnergyCompare(it)
        }
    }

    /**
     * Every status ends the pull-to-refresh, while SUCCESS and FAIL also hide the full-page loader
     * and FAIL shows its msg as a toast.
     */
    fun setViewStatusObserve(networkStatus: NetworkStatus, context: Context) {
        monitorUiController?.stopRefresh()
        when (networkStatus) {
            NetworkStatus.SUCCESS -> ProgressUtils.hideLoadingViewFullPage()
            NetworkStatus.FAIL -> {
                ProgressUtils.hideLoadingViewFullPage()
                showToast(networkStatus.msg)
            }
            else -> {}
        }
    }

    companion object{
        /**
         * Readable outside but settable only here, and also returned as the page name.
         */
        var TAG = "MonitorFragment"
            private set

        fun newInstance(): Fragment {
            return LightingMonitorFragment()
        }
    }

    /**
     * Null before any count arrives and after onDestroy.
     */
    override fun getDeviceMonitorInfo(): DeviceCountMonitor? {
        return monitorInfoViewModel?.deviceCountMonitor?.value
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Content view and toolbar setup runs only when the context is an Activity.
        val isActivity = context is Activity
        L.d(TAG,"onAttach  context is Activity:$isActivity")
        initUiController()
        if (isActivity){
            monitorUiController?.initContentView()
            monitorUiController?.addContentView()
            initToolbar(monitorUiController?.rootView)
            setTitle(activity?.resources?.getString(R.string.cl_tab_monitor))
            monitorUiController?.setToolbarColor(Color.WHITE)

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        monitorUiController = null
        // Later calls through these ?. references do nothing once both are null.
        monitorInfoViewModel?.onDestroy()
        monitorInfoViewModel = null
    }
}
