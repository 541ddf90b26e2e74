/*
 * Loads the device list for one area through the shared LightingDeviceDataModel and turns list
 * item actions into panel navigation, switch publishing, removal confirmation and renaming. A full
 * load clears the model's resultData and resultMap before the page goes to transformData. loadMore
 * sends further pages down the same path with isLoadMore set to true. The model's isLoading and
 * isLoadEnd flags make calls return early while a load runs or after the last page. Results of
 * switch and rename actions reach the view through IDeviceListView callbacks.
 */
package com.tuya.smart.lighting.homepage.device.base.impl

import android.app.Activity
import android.content.Context

import com.tuya.sdk.os.TuyaOSDevice
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.bean.IClientParseBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.DeviceRespBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.IDeviceListPresenter
import com.tuya.smart.lighting.homepage.device.base.IDeviceListView
import com.tuya.smart.lighting.homepage.device.base.model.LightingDeviceDataModel
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import com.tuya.smart.commonbiz.bean.IDpParseBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.LazyThreadSafetyMode

class BaseDeviceListPresenter(
    val areaId: Long,
    val context: Context,
    val mView: IDeviceListView
) : BasePresenter(), IDeviceListPresenter {
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access must not race across threads.
     * The non-null cast fails on first access if no service is registered under this interface
     * name.
     */
    internal val mDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name) as AbsDeviceService
    }
    private val mAbsPanelCallerService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
    }
    /**
     * The dialog is created on first use, and that one instance is shown and dismissed by every
     * later load.
     */
    internal val showLoadingDialog by lazy {
        ProgressUtils.showLoadingDialog(context)
    }

    override fun getDeviceList(devId: String?, tag: String?, isShowLoading: Boolean) {
        // A second request while the model is still loading is dropped, not queued.
        if (LightingDeviceDataModel.isLoading) {
            return
        }
        if (isShowLoading) {
            showLoadingDialog.show()
        }
        // A null result in onSuccess does nothing at all.
        LightingDeviceDataModel.getDeviceList(devId, tag, object : ITuyaResultCallback<LightingDeviceListBean?> {
            override fun onSuccess(result: LightingDeviceListBean?) {
                result?.let {
                    // Both collections are cleared before transforming, so a refresh replaces the
                    // list instead of adding to it.
                    LightingDeviceDataModel.resultData.clear()
                    LightingDeviceDataModel.resultMap.clear()
                    // The coroutine runs in GlobalScope, so it is not cancelled with this
                    // presenter.
                    GlobalScope.launch {
                        transformData(it.devices, it.total, false)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                showLoadingDialog.dismiss()
                // A null message reaches the view as an empty string.
                mView.onDevicesDataError(errorMessage ?: "")
            }

        })

    }

    override fun loadMore(devId: String, tag: String?) {
        // Once the model reports the last page, further calls return at once and make no request.
        if (LightingDeviceDataModel.isLoadEnd) {
            return
        }
        LightingDeviceDataModel.loadMore(devId, tag, object : ITuyaResultCallback<LightingDeviceListBean?> {
            override fun onSuccess(result: LightingDeviceListBean?) {
                if (result != null) {
                    GlobalScope.launch {
                        transformData(result.devices, result.total, true)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Every load-more error shows the same no-more-data toast, whatever the errorCode.
                ToastUtil.showToast(context, context.getString(R.string.lighting_no_more_data))
            }

        })
    }

    /**
     * The transformer is passed as the withContext block, so it runs on the IO dispatcher and the
     * Job it returns becomes this function's result.
     */
    private suspend fun transformData(devices: List<DeviceRespBean>, total: Int, isLoadMore: Boolean): Job =
        withContext(Dispatchers.IO, DeviceListTransformer(this, devices, isLoadMore, total))

    override fun onItemClickListener(devId: String, position: Int) {
        val deviceBean = TuyaOSDevice.getDataInstance().getDeviceBean(devId)
        // The cast requires the presenter to be built with an Activity context, otherwise it
        // throws ClassCastException.
        mAbsPanelCallerService.goPanel(context as Activity, deviceBean)
    }

    override fun onSwitchClickListener(devId: String, position: Int) {

        var dps: String
        // Any exception while reading the device or its parsed switch data is logged, and the
        // method returns without publishing anything.
        try {
            val deviceBean = TuyaOSDevice.getDataInstance().getDeviceBean(devId)
            val bean: IClientParseBean = mDeviceService.updateDeviceParseData(deviceBean)
            val switchDpParseBean: IDpParseBean = bean.switchDpParseBean
            dps = switchDpParseBean.dps
        } catch (e: Exception) {
            L.e("BaseDeviceListPresenter", e.toString())
            return
        }

        mDeviceService.publishDps(devId, dps, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                L.e("BaseDeviceListPresenter", error)
            }

            override fun onSuccess() {
                // The view is updated only after the device accepts the publish. A null from
                // notifyItemData means the view is not notified. The position is the one passed in
                // by the click.
                val bean = LightingDeviceDataModel.notifyItemData(devId)
                if (bean != null) {
                    mView.onSwitchChangeListener(bean, position)
                }
            }
        })
    }

    override fun onRemoveDevicesAlert(item: DeviceListWrapperBean?) {
        // The dialog only confirms the removal. The removal itself is left to the view through
        // onDeviceRemoveConfirm, and cancelling does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            context.getString(R.string.cancel_connect),
            context.getString(R.string.device_confirm_remove),
            context.getString(R.string.ty_confirm),
            context.getString(R.string.ty_cancel),
            true, false, object : BooleanConfirmAndCancelListener {
                override fun onConfirm(option: Any?): Boolean {
                    mView.onDeviceRemoveConfirm(item)
                    return true
                }

                override fun onCancel(option: Any?): Boolean {
                    return true
                }
            })
    }

    override fun onRenameDevice(devId: String, position: Int, rename: String?) {
        LightingDialogUtils.showInputDialogNotEmpty(this.context, this.context.getString(R.string.rename), "", "", rename, context.getString(
            R.string.save), context.getString(R.string.cancel), true, true,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(newName: String?): Boolean {
                    // A null name skips the rename, but the listener still returns true.
                    newName?.let {
                        renameDevice(devId, position, it)
                    }

                    return true
                }

                override fun onCancel() {
                }
            })
    }

    private fun renameDevice(devId: String, position: Int, newName: String) {
        // If newDeviceInstance returns null, the safe call skips the rename and the user gets no
        // feedback.
        TuyaOSDevice.newDeviceInstance(devId)?.renameDevice(newName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                // Both results are posted through mHandler so the toast and the view update run on
                // that handler's thread rather than the SDK callback thread.
                mHandler.post {
                    ToastUtil.showToast(context, error)
                }
            }

            override fun onSuccess() {
                mHandler.post {
                    mView.renameDeviceSuccess(devId, position, newName)
                }
            }
        })
    }
}
