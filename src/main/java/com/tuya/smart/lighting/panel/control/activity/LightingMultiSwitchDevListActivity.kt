/*
 * Shows the devices of one area so the user can pick devices for a multi-switch, and hands the
 * pick back to the screen that opened it. startForResult packs the device id, the already selected
 * ids and a switch name into the intent. initView and initViewModel read them back, wire the
 * refresh list to the view model's devices and errorMsg data, and load the device's own area
 * first. The area dialog reloads the list for another area. An OK result for request 1001 is
 * forwarded as this screen's own result, with the switch name added.
 */
package com.tuya.smart.lighting.panel.control.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.panel.R
import com.tuya.smart.lighting.panel.control.adapter.LightingMultiSwitchDevListAdapter
import com.tuya.smart.lighting.panel.control.viewmodel.LightingMultiSwitchDevListViewModel
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import kotlinx.android.synthetic.main.activity_lighting_multi_switch_list.*

class LightingMultiSwitchDevListActivity : LightingBaseActivity(), View.OnClickListener {

    private val viewModel by lazy { ViewModelProvider(this).get(LightingMultiSwitchDevListViewModel::class.java) }
    // Rebuilt on each openAreaCheck call and kept in a field so the dialog's own callbacks can
    // dismiss it.
    private var chooseAreaDialog: MultiLevelChooseDialog? = null
    private var sendSwitchName = ""//返回页面显示开关标识

    private var mAdapter: LightingMultiSwitchDevListAdapter? = null

    companion object {
        /**
         * The extra keys, including the spelling "seletedDevIds", must match those read back in
         * initView and initViewModel.
         */
        fun startForResult(activity: Activity, devId: String?, seletedDevIds: ArrayList<String>?, sendSwitchName: String?, requestCode: Int) {
            val intent = Intent(activity, LightingMultiSwitchDevListActivity::class.java)
            intent.putExtra("devId", devId)
            intent.putExtra("seletedDevIds", seletedDevIds)
            intent.putExtra("sendSwitchName", sendSwitchName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView() {
        super.initView()
        // Without this extra the method returns here, so the title, list, adapter, view model and
        // click listeners are never set up.
        sendSwitchName = intent.getStringExtra("sendSwitchName") ?: return
        setTitle(R.string.ty_lamp_device_select)
        swipeLayout.setTargetView(rv_recycler)
        swipeLayout.setLoadMoreEnabled(false)
        // The refresh spinner is switched off only by the devices or errorMsg observers below.
        swipeLayout.setOnRefreshListener { viewModel.setAreaIdChange(-1) }
        rv_recycler.layoutManager = LinearLayoutManager(this)
        mAdapter = LightingMultiSwitchDevListAdapter(this, ArrayList())
        rv_recycler.adapter = mAdapter
        initViewModel()
        cl_area.setOnClickListener(this)
        tv_changeArea.setOnClickListener(this)
    }

    private fun initViewModel() {
        // Each missing value from here to the device lookup ends setup before the observers and
        // the first load.
        viewModel.mDevId = intent.getStringExtra("devId") ?: return
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(viewModel.mDevId) ?: return
        // The safe cast yields null for anything that is not an ArrayList, which also ends setup.
        viewModel.seletedDevIds = intent.getSerializableExtra("seletedDevIds") as? ArrayList<String> ?: return
        // The current home id from the family service is used as the project id when area lists
        // are fetched later.
        viewModel.mProjectId = (MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name) as AbsFamilyService).currentHomeId
        // Three devices show the list and "(3)". Null or empty hides the list, shows the empty
        // view and "(0)". The adapter still receives the value either way.
        viewModel.devices.observe(this, Observer {
            swipeLayout.isRefreshing = false
            if (it.isNullOrEmpty()) {
                swipeLayout.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
                tv_areaDevCount.text = "(0)"
            } else {
                swipeLayout.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
                tv_areaDevCount.text = "(${it.size})"
            }
            mAdapter?.setListData(it)
        })
        viewModel.errorMsg.observe(this, Observer {
            swipeLayout.isRefreshing = false
        })
        // The first load uses the device's own area, and the label shows that area's name.
        viewModel.setAreaIdChange(deviceBean.areaId)
        tv_selectArea.text = deviceBean.areaName
    }

    // Any exception from fetching the area list is only printed. That case, or a null response or
    // list, returns without showing a dialog.
    private fun openAreaCheck() {
        var areaListInProjectResponse: AreaListInProjectResponse? = null
        try {
            val project =
                    TuyaLightingKitSDK.getInstance().newProjectInstance(viewModel.mProjectId)
            areaListInProjectResponse = project.getAreaListInProjectResponse()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null == areaListInProjectResponse || null == areaListInProjectResponse.list) {
            return
        }
        val areaBeans = ArrayList(areaListInProjectResponse.list)
        chooseAreaDialog = MultiLevelChooseDialog(this, areaBeans, 0, 0, false, false,
                object : OnMultiLevelChooseListener {
                    override fun onCancel() {
                        chooseAreaDialog?.dismiss()
                    }

                    // Confirming an area updates the label and makes the view model load that
                    // area's devices.
                    override fun onVerify(areaBean: SimpleAreaBean) {
                        tv_selectArea.text = areaBean.name
                        viewModel.setAreaIdChange(areaBean.areaId)
                        chooseAreaDialog?.dismiss()
                    }
                })
        chooseAreaDialog?.setDialogName(getString(R.string.ty_lamp_monitor_area_select),getString(R.string.cl_area_filter_select))
        chooseAreaDialog?.isShowUnArea(false)
        chooseAreaDialog?.setItemClickListener(object : OnMultiDeviceItemClickListener {
            // Tapping an item only changes the dialog's subtitle, ending in the quoted area name,
            // for example "Hall" in quotes; nothing reloads until onVerify.
            override fun onItemClick(areaBean: SimpleAreaBean) {
                chooseAreaDialog?.setDialogName(getString(R.string.ty_lamp_monitor_area_select),
                        getString(R.string.ty_lamp_monitor_select) + "\"" + areaBean.name + "\"")
            }
        })
        chooseAreaDialog?.show()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_lighting_multi_switch_list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data==null) return
        // Only an OK result for request code 1001 that carries data is forwarded. The data gains
        // the switch name this screen received, then this screen sets it as its result and calls
        // finishActivity.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            data.putExtra("sendSwitchName",sendSwitchName)
            setResult(Activity.RESULT_OK, data)
            finishActivity()
        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Both the area row and the change-area text open the same area picker, after the click is
        // passed to the tracker.
        when (v?.id) {
            R.id.tv_changeArea, R.id.cl_area -> {
                openAreaCheck()
            }
        }
    }
}
