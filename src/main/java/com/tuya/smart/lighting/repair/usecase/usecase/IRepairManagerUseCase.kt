/*
 * Contract for repair operations that take a project id rather than one ticket: listing, fault
 * types, creating orders, device config and file upload. Each method returns nothing and reports
 * through a success lambda with the result or a fail lambda with an error string.
 */
package com.tuya.smart.lighting.repair.usecase.usecase

import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean

import java.io.File
import java.util.ArrayList

interface IRepairManagerUseCase {

    fun getRepairList(
        projectId: Long,
        page: Int,
        limit: Int,
        ticketStatus: Int,
        successAction: ((data: RepairListBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    )

    fun getRepairFaultTypeList(
        projectId: Long,
        successAction: ((data: ArrayList<RepairFaultTypeBean>) -> Unit),
        failAction: (errorStr: String) -> Unit
    )

    /**
     * successAction accepts a null String, but RepairManagerUseCase sends a null result to
     * failAction instead.
     */
    fun createRepairOrder(
        projectId: Long, devId: String?, ticketContent: String?, ticketPic: String?, problemClassification: String?,
        successAction: ((data: String?) -> Unit), failAction: (errorStr: String) -> Unit
    )

    fun getDeviceConfigInfo(
        projectId: Long, devId: String?, successAction: ((data: DeviceConfigInfoBean) -> Unit),
        failAction: (errorStr: String) -> Unit
    )

    fun uploadRepairFile(
        fileType: Int, file: File, successAction: ((data: FileUploadResult) -> Unit), failAction: (errorStr: String) -> Unit
    )
}
