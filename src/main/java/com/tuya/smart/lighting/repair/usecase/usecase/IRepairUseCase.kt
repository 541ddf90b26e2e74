/*
 * Contract for operations on a single repair ticket; implementations hold the project and ticket,
 * so the methods take neither.
 */
package com.tuya.smart.lighting.repair.usecase.usecase

import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

interface IRepairUseCase {

    /**
     * The result arrives through successAction, or an error string arrives through failAction.
     */
    fun getRepairOrderDetail(
        successAction: ((data: RepairOrderDetailBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    )

    /**
     *
     * @param feedbackContent Comment information
     * @param feedbackPic Picture list, separated with commas
     */
    fun finishRepairOrder(
        devId: String?,
        feedbackContent: String?,
        feedbackPic: String?,
        successAction: ((data: RepairFinishResultBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    )
}
