/*
 * Drives the connected-devices screen and reports each outcome to IConnectedDevicesView. It loads
 * the project's areas for a picker dialog, moves selected devices into an area, and renames a
 * device. Each operation shows a loading indicator before its SDK call and hides it in each of its
 * callbacks. The area move goes through ConnectedDevicesModel, which is built in init with the
 * base presenter's mHandler. onDestroy runs the base teardown first and then the model's.
 */
package com.tuya.smart.transfer.lighting

import android.content.Context
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingProject
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.transfer.R
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ProgressUtil
import com.tuya.smart.utils.ToastUtil

class ConnectedDevicesPresenter(val context: Context?, val mView: IConnectedDevicesView) : BasePresenter() {
    private var model: ConnectedDevicesModel? = null
    init {
        model = ConnectedDevicesModel(context, mHandler)
    }

    fun loadingDialogData() {
        ProgressUtil.showLoading(context, R.string.ty_loading)
        TuyaLightingKitSDK.getInstance().lightingAreaManager
                .getAreaList(ProjectManager.getInstance().getCurrentProjectId(), object : ITuyaResultCallback<List<SimpleAreaBean>> {

                    override fun onSuccess(result: List<SimpleAreaBean>?) {
                        ProgressUtil.hideLoading()
                        // Loading is hidden first, so it disappears even when the view is not
                        // notified because the list or the context is null.
                        if (result == null || context == null) return
                        mView.onDialogDataSuccess(result)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        ProgressUtil.hideLoading()
                        //使用总区域的缓存数据
                        val project: ILightingProject = TuyaLightingKitSDK.getInstance().newProjectInstance(ProjectManager.getInstance().getCurrentProjectId())
                        // If this cache is also null, the view gets no call at all.
                        val areaList = project.projectTotalAreaCache
                        if (areaList == null || context == null) return
                        mView.onDialogDataSuccess(areaList)
                    }
                })
    }

    /**
     * isShowLoading only decides whether the indicator is shown; hideLoading still runs in both
     * callbacks.
     */
    fun saveDeviceInArea(areaId: Long, areaName: String, devIds: List<String>, isShowLoading: Boolean) {
        if (isShowLoading) {
            ProgressUtil.showLoading(context, R.string.ty_loading)
        }
        model?.saveDeviceInArea(areaId, devIds, object : ITuyaResultCallback<List<String>> {
            override fun onSuccess(result: List<String>?) {
                ProgressUtil.hideLoading()
                // A null or empty id list is treated as a failed move and gets the same toast and
                // onDeviceAreaError as an SDK error.
                if (result.isNullOrEmpty()) {
                    ToastUtil.shortToast(context, context?.getString(R.string.cl_transfer_devices_error))
                    mView.onDeviceAreaError()
                } else {
                    mView.onDeviceAreaSuccess(result, areaName)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                ProgressUtil.hideLoading()
                // The toast shows the error code, not the error message.
                ToastUtil.shortToast(context, errorCode)
                mView.onDeviceAreaError()
            }
        })
    }

    fun onDevNameChanged(devId: String, newName: String) {
        ProgressUtils.showLoadingViewFullPage(context)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        // Sig mesh devices are renamed through the mesh instance for their meshId. All others,
        // including ids with no cached device bean, go through a plain device instance.
        if (deviceBean != null && deviceBean.isSigMesh) {
            TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.meshId).renameMeshSubDev(devId, newName, object : IResultCallback {
                override fun onSuccess() {
                    ProgressUtils.hideLoadingViewFullPage()
                    mView.onRenameSuccess(newName, devId)
                }

                override fun onError(code: String?, error: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    ToastUtil.shortToast(context, error)
                }

            })
        } else {
            val device: ITuyaDevice? = TuyaHomeSdk.newDeviceInstance(devId)
            device?.renameDevice(newName, object : IResultCallback {
                override fun onSuccess() {
                    ProgressUtils.hideLoadingViewFullPage()
                    mView.onRenameSuccess(newName, devId)
                }

                override fun onError(code: String?, error: String?) {
                    ProgressUtils.hideLoadingViewFullPage()
                    ToastUtil.shortToast(context, error)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.onDestroy()
    }
}
