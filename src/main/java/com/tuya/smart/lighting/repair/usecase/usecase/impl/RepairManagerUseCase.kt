/*
 * Adapts the lighting SDK's callback-based repair calls to pairs of Kotlin lambdas. Each method
 * gets the SDK singleton, calls its repair manager (or its repair uploader for files), and wraps
 * the reply in an ITuyaResultCallback. Every wrapper follows the same rule: a non-null result goes
 * to successAction, and a null result becomes failAction with an empty string. An SDK error passes
 * on only its message, with a null message replaced by an empty string. The class holds no state
 * of its own.
 */
package com.tuya.smart.lighting.repair.usecase.usecase.impl

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.repair.usecase.usecase.IRepairManagerUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean

import java.io.File
import java.util.ArrayList

class RepairManagerUseCase : IRepairManagerUseCase {

    override fun getRepairList(
        projectId: Long,
        page: Int,
        limit: Int,
        ticketStatus: Int,
        successAction: ((data: RepairListBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        // Page, limit and ticket status go to the SDK unchanged; nothing here checks their range,
        // so zero or negative values reach the SDK as given.
        TuyaLightingKitSDK.getInstance().repairManager.getRepairList(projectId, page, limit, ticketStatus,
            object : ITuyaResultCallback<RepairListBean> {
                override fun onSuccess(data: RepairListBean?) {
                    // run on a non-null bean yields the Unit from successAction, so the elvis
                    // branch fires only when data itself is null, which gives failAction("").
                    data?.run {
                        successAction.invoke(this)
                    } ?: failAction("")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // errorCode is dropped, so callers see only the message. When the message is
                    // null they get an empty string, which looks the same as a null-data failure.
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    override fun getRepairFaultTypeList(
        projectId: Long,
        successAction: ((data: ArrayList<RepairFaultTypeBean>) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        TuyaLightingKitSDK.getInstance().repairManager.getRepairFaultTypeList(projectId,
            object : ITuyaResultCallback<ArrayList<RepairFaultTypeBean>?> {
                // A null list is turned into failure here; an empty list counts as success.
                override fun onSuccess(data: java.util.ArrayList<RepairFaultTypeBean>?) {
                    data?.run {
                        successAction.invoke(this)
                    } ?: failAction("")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    override fun createRepairOrder(
        projectId: Long,
        devId: String?,
        ticketContent: String?,
        ticketPic: String?,
        problemClassification: String?,
        successAction: ((data: String?) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        // successAction accepts a null String, but a null result never reaches it, because the
        // null check below sends that case to failAction.
        TuyaLightingKitSDK.getInstance().repairManager.createRepairOrder(projectId, devId, ticketContent, ticketPic,
            problemClassification, object : ITuyaResultCallback<String?> {
                override fun onSuccess(data: String?) {
                    data?.run {
                        successAction.invoke(this)
                    } ?: failAction("")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

    override fun getDeviceConfigInfo(projectId: Long,
                                     devId: String?,
                                     successAction: ((data: DeviceConfigInfoBean) -> Unit),
                                     failAction: (errorStr: String) -> Unit) {
        // devId may be null and goes to the SDK as is.
        TuyaLightingKitSDK.getInstance().repairManager.getDeviceConfigInfo(projectId, devId,
            object : ITuyaResultCallback<DeviceConfigInfoBean?> {
                override fun onSuccess(data: DeviceConfigInfoBean?) {
                    data?.run {
                        successAction.invoke(this)
                    } ?: failAction("")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }


    override fun uploadRepairFile(
        fileType: Int,
        file: File,
        successAction: ((data: FileUploadResult) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        // Uploads go through repairUploader rather than repairManager; fileType and file are
        // passed on untouched, with no check that the file exists.
        TuyaLightingKitSDK.getInstance().repairUploader.uploadFile(fileType, file,
            object : ITuyaResultCallback<FileUploadResult?> {
                override fun onSuccess(data: FileUploadResult?) {
                    data?.run {
                        successAction.invoke(this)
                    } ?: failAction("")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction.invoke(errorMessage ?: "")
                }
            })
    }

}
