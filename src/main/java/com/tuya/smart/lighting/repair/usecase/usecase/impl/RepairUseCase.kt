/*
 * Wraps one SDK repair instance created for a single project and ticket. Its detail and finish
 * calls are adapted to success and fail lambdas, with the same null and error handling as
 * RepairManagerUseCase.
 */
package com.tuya.smart.lighting.repair.usecase.usecase.impl

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.repair.usecase.usecase.IRepairUseCase
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.repair.ILightingRepair
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

class RepairUseCase(projectId: Long, ticketNo: String) : IRepairUseCase {

    /**
     * Built once in the constructor, so every call on this object acts on the same ticket;
     * RepairUseCaseFactory makes a new RepairUseCase for each request.
     */
    private var repairInstance: ILightingRepair = TuyaLightingKitSDK.getInstance().newRepairInstance(projectId, ticketNo)

    override fun getRepairOrderDetail(
        successAction: ((data: RepairOrderDetailBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        repairInstance.getRepairOrderDetail(object : ITuyaResultCallback<RepairOrderDetailBean> {
            override fun onSuccess(data: RepairOrderDetailBean?) {
                // Passes data, which in this non-null branch is the same bean as this.
                data?.run {
                    successAction.invoke(data)
                } ?: failAction("")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                failAction.invoke(errorMessage ?: "")
            }

        })
    }

    override fun finishRepairOrder(
        devId: String?,
        feedbackContent: String?,
        feedbackPic: String?,
        successAction: ((data: RepairFinishResultBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    ) {
        // The interface documents feedbackPic as a comma-separated list of pictures; all feedback
        // fields go through unchecked and may be null.
        repairInstance.finishRepairOrder(devId, feedbackContent, feedbackPic,
            object : ITuyaResultCallback<RepairFinishResultBean> {
                override fun onSuccess(data: RepairFinishResultBean?) {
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
