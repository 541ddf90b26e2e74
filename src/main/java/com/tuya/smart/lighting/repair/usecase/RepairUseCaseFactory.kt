/*
 * Sends each repair call from the public factory interface to one of two use cases. List,
 * fault-type, create, device-config and upload calls go to one shared RepairManagerUseCase. Detail
 * and finish calls act on one ticket, so they build a RepairUseCase for that project and ticket.
 * Callbacks pass through unchanged, so results and error strings reach the caller exactly as the
 * use cases deliver them.
 */
package com.tuya.smart.lighting.repair.usecase

import com.tuya.lighting_repair_api.IRepairUseCaseFactory
import com.tuya.smart.lighting.repair.usecase.usecase.impl.RepairManagerUseCase
import com.tuya.smart.lighting.repair.usecase.usecase.impl.RepairUseCase
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

import java.io.File
import java.util.ArrayList

class RepairUseCaseFactory : IRepairUseCaseFactory {

    /**
     * Created on first use and then reused by every manager-level call on this factory instance;
     * RepairManagerUseCase has no fields, so sharing it carries no state between calls.
     */
    private val repairManagerUseCase by lazy {
        RepairManagerUseCase()
    }

    override fun getRepairList(
        projectId: Long,
        page: Int,
        limit: Int,
        ticketStatus: Int,
        mSuccess: ((data: RepairListBean) -> Unit),
        mError: (errorStr: String) -> Unit
    ) {
        repairManagerUseCase.getRepairList(projectId, page, limit, ticketStatus,
            mSuccess, mError)
    }

    override fun getRepairFaultTypeList(
        projectId: Long,
        mSuccess: (data: ArrayList<RepairFaultTypeBean>) -> Unit,
        mError: (errorStr: String) -> Unit
    ) {
        repairManagerUseCase.getRepairFaultTypeList(projectId, mSuccess, mError)
    }

    override fun createRepairOrder(
        projectId: Long,
        devId: String?,
        ticketContent: String?,
        ticketPic: String?,
        problemClassification: String?,
        mSuccess: (data: String?) -> Unit,
        mError: (errorStr: String) -> Unit
    ) {
        repairManagerUseCase.createRepairOrder(projectId, devId, ticketContent,
            ticketPic, problemClassification, mSuccess, mError)
    }

    override fun getRepairOrderDetail(
        projectId: Long, ticketNo: String?,
        success: (data: RepairOrderDetailBean) -> Unit,
        error: (errorStr: String) -> Unit
    ) {
        // A null or blank ticket number returns without calling success or error, so the caller
        // gets no callback at all; for example, "  " ends here. Past this check ticketNo is
        // smart-cast to the non-null String that RepairUseCase requires.
        if (ticketNo.isNullOrBlank()) {
            return
        }
        // A new RepairUseCase is made for each call, bound to this project and ticket.
        RepairUseCase(projectId, ticketNo).getRepairOrderDetail(success, error)
    }

    override fun finishRepairOrder(
        projectId: Long,
        ticketNo: String?,
        devId: String?,
        feedbackContent: String?,
        feedbackPic: String?,
        success: (data: RepairFinishResultBean) -> Unit,
        error: (errorStr: String) -> Unit
    ) {
        // Same silent return as in getRepairOrderDetail, so no feedback is sent when the ticket
        // number is missing.
        if (ticketNo.isNullOrBlank()) {
            return
        }
        RepairUseCase(projectId, ticketNo).finishRepairOrder(devId,
            feedbackContent, feedbackPic, success, error)
    }

    override fun getDeviceConfigInfo(
        projectId: Long,
        devId: String?,
        mSuccess: (data: DeviceConfigInfoBean) -> Unit,
        mError: (errorStr: String) -> Unit
    ) {
        repairManagerUseCase.getDeviceConfigInfo(projectId, devId, mSuccess, mError)
    }

    override fun uploadRepairFile(
        fileType: Int,
        file: File,
        successAction: (data: FileUploadResult) -> Unit,
        failAction: (errorStr: String) -> Unit
    ) {
        repairManagerUseCase.uploadRepairFile(fileType, file, successAction, failAction)
    }

}
