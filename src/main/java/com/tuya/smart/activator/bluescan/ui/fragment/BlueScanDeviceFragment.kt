/*
 * Drives a device-scan screen as the view side of BlueScanDevicePresenter. User actions such as
 * add, retry, cancel, add-all and back are passed to the presenter. The presenter's callbacks then
 * update each device's row in BlueScanDeviceAdapter and refresh the found and succeeded counters.
 * Wi-Fi name and password come from the result of the presenter's Wi-Fi password request, and
 * activation resumes after that result arrives. The presenter is built with this fragment, so the
 * IBlueScanDeviceView getters can hand those values back to it.
 */
package com.tuya.smart.activator.bluescan.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.activity.DeviceNotFindOrResetActivity
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.base.ScanDeviceFragment
import com.tuya.smart.activator.bluescan.ui.presenter.BlueScanDevicePresenter
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.viewutil.RippleView
import com.tuyasmart.stencil.utils.BaseActivityUtils
import java.io.Serializable

class BlueScanDeviceFragment : ScanDeviceFragment(), IBlueScanDeviceView {

    override val mAdapter: BlueScanDeviceAdapter by lazy {
        BlueScanDeviceAdapter(context)
    }
    private val mPresenter: BlueScanDevicePresenter by lazy {
        BlueScanDevicePresenter(context, this)
    }
    private var wifiName = ""
    private var wifiPwd = ""
    private var token = ""

    override fun startScan() {
        // Scanning and the ripple animation start only when there are no arguments or no
        // serializable "flagDeviceList"; otherwise the call does nothing.
        if (arguments == null || requireArguments().getSerializable("flagDeviceList") == null) {
            super.startScan()
            requireView().findViewById<RippleView>(R.id.rippleView).startRippleAnimation()
            mPresenter.startBlueScan()
        }
    }

    override fun clickAddAllDevice() {
        // The presenter's Wi-Fi input is reset before the batch activation starts.
        mPresenter.resetInputWifi()
        mPresenter.startAllDeviceActivate()
    }

    override fun clickCannotSearchDevice() {
        // The scan is stopped before the not-found page opens; linkmode defaults to -1 when
        // missing, or is null when there are no arguments.
        mPresenter.stopBlueScan()
        val intent = Intent(context, DeviceNotFindOrResetActivity::class.java)
        intent.putExtra(
            "linkmode",
            arguments?.getInt("linkmode", -1) as Serializable?
        )
        BaseActivityUtils.startActivityForResult(
            activity as Activity?,
            intent,
            REQUEST_CODE_START_NO_DEVICE_5S,
            3,
            false
        )
        stopFindDeviceTimeout()
    }

    override fun onAddDeviceClick(data: TyDiscoverDeviceData?) {
        // Adding and retrying both restart activation for the same device data.
        mPresenter.startActivate(data)
    }

    override fun onRetryClick(data: TyDiscoverDeviceData?) {
        mPresenter.startActivate(data)
    }

    override fun onCancelClick(data: TyDiscoverDeviceData?) {
        mPresenter.cancelCurrentDeviceActivate(data)
    }

    override fun onClickAddManual() {
        val categoryItem = ActivatorContext.targetActivatorCategory

        // isNullOrEmpty also covers a null category, so the !! is reached only with a non-empty
        // list; a single link mode means there is no other mode to offer, so nothing happens.
        if (categoryItem?.linkModeTypes.isNullOrEmpty() || categoryItem?.linkModeTypes?.size!! <= 1) {
            return
        } else {
            context?.let {
                ActivatorUiBody.launch(it, categoryItem, null, false)
            }
            // The current screen closes once the category flow has been launched.
            finishActivity()
        }
    }

    override fun onClickTryAgain() {
        startScan()
    }

    override fun onTimeOutItem() {
        // A timed-out row moves the presenter on to the next device.
        mPresenter.goNextDeviceActivate()
    }

    override fun activateSuccess(position: Int) {
        mAdapter?.successItemStatus(position)
        val nextBtn: Button? = requireView().findViewById<Button?>(R.id.btn_next)
        nextBtn?.visibility = View.VISIBLE

        // Counters take the adapter's total rows and its success count, e.g. 3 found with 1
        // succeeded.
        refreshCurrentDevicesNum(
            mAdapter.dataList.size,
            mAdapter.currentSuccessedDeviceNum
        )

    }

    override fun activateFailure(position: Int, errorMsg: String?) {
        mAdapter?.failureItemStatus(position, errorMsg)
    }

    override fun activateCanRetry(position: Int, retryMsg: String?) {
        mAdapter?.retryItemStatus(position, retryMsg)
    }

    override fun activateCancel(position: Int) {
        mAdapter?.cancelItemStatus(position)
    }

    override fun isFindDevice(deviceData: TyDiscoverDeviceData) {
        hasDeviceAnim()
        mAdapter?.addData(deviceData)
        refreshCurrentDevicesNum(
            mAdapter.dataList.size,
            mAdapter.currentSuccessedDeviceNum
        )
        // Add-all appears only with more than one device, so it turns on when the second device is
        // found.
        showOrHideAllActivate(mAdapter.dataList.size > 1)

    }

    override fun startDeviceActivate(dataList: MutableList<TyDiscoverDeviceData>) {
        mAdapter?.startItemStatus(dataList)
    }

    override fun processDeviceStatus(dataList: MutableList<TyDiscoverDeviceData>) {
        mAdapter?.processItemStatus(dataList)
    }

    override fun startAllDeviceActivate() {
        // Rows learn whether Wi-Fi credentials were entered: the flag is true only once an ssid
        // has been stored.
        mAdapter?.startAllStatus(!TextUtils.isEmpty(wifiName));
    }

    /**
     * Left empty, so a closed adapter causes no reaction here.
     */
    override fun bluetoothClose() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BlueScanDevicePresenter.REQUESTCODE_WIFI_PWD) {
            // Credentials are copied only when result data exists; activation continues either
            // way, using whatever values are already stored.
            if (data != null) {
                wifiName = data.getStringExtra("ssid")!!
                wifiPwd = data.getStringExtra("psw")!!
            }
            mPresenter.startActivateContinue()
        }
    }

    override fun getWifiName(): String {
        return wifiName
    }

    override fun getWifiPwd(): String {
        return wifiPwd
    }

    override fun getToken(): String {
        return token
    }

    override fun resetWifiNamePwdAndToken() {
        wifiName = ""
        wifiPwd = ""
        token = ""
    }

    override fun showNextBtn() {
        requireView().findViewById<Button?>(R.id.btn_next)?.visibility = View.VISIBLE
    }

    override fun goNextStep() {
        // Advancing to the next step is decided by the presenter.
        mPresenter.finishActivityLogicNextStep()

    }

    override fun getFillingPointData(): Any? {
        // One map is reused for every device, so each pass overwrites the keys and the result
        // holds only the last device's values; an empty list returns an empty map.
        var params: MutableMap<String, Any> = HashMap()
        for (item in mAdapter.dataList) {
            // The device id falls back to the MAC address when the uuid is empty.
            params["devId"] = if (TextUtils.isEmpty(item.uuid)) item.mac else item.uuid
            when (item.deviceState) {
               TyDeviceStateEnum.DEVICE_COMPLETE_STATE ->{ params["deviceStatus"] = 1}
                TyDeviceStateEnum.DEVICE_FAIL_STATE ->{ params["deviceStatus"] = 2}
                TyDeviceStateEnum.DEVICE_PROCESS_STATE ->{ params["deviceStatus"] = 3}
                TyDeviceStateEnum.DEVICE_ADD_STATE ->{ params["deviceStatus"] = 4}
                TyDeviceStateEnum.DEVICE_RETRY_STATE ->{  params["deviceStatus"] = 5}
                else -> {}
            }
            params["linkMode"] = 7
        }
        return params
    }

    override fun getAllData(): MutableList<TyDiscoverDeviceData> {
        return mAdapter.dataList
    }

    override fun clickBack() {
        // Back is handled by the presenter's finish logic, not by closing the screen directly.
        mPresenter.finishActivityLogic()
    }


}
