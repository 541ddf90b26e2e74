/*
 * Declares the repair-ticket operations as callback-style calls: each of the seven methods returns
 * nothing and reports through its success lambda with a typed result or through its error lambda
 * with a message string. Every call except uploadRepairFile takes a projectId, while
 * uploadRepairFile is keyed only by a fileType and a File. createRepairOrder hands back a nullable
 * ticket number of the same type that getRepairOrderDetail and finishRepairOrder take as ticketNo,
 * which ties those three calls together. getRepairList pages its results with page and limit and
 * filters them by ticketStatus.
 */
package com.tuya.lighting_repair_api

import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.lighting.sdk.repair.bean.FileUploadResult
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

import java.io.File
import java.util.ArrayList

interface IRepairUseCaseFactory {

    /*
    * 获取报修设备信息
    */
    fun getDeviceConfigInfo(
        projectId: Long,
        devId: String?,
        mSuccess: ((bean: DeviceConfigInfoBean) -> Unit),
        mError: ((errMsg: String) -> Unit)
    )

    /*
    * 获取报修故障列表
    */
    fun getRepairFaultTypeList(
        projectId: Long,
        mSuccess: ((faultTypeList: ArrayList<RepairFaultTypeBean>) -> Unit),
        mError: ((errMsg: String) -> Unit)
    )

    /*
    * 创建报修工单
    */
    fun createRepairOrder(
        projectId: Long,
        devId: String?,
        ticketContent: String?,
        ticketPic: String?,
        problemClassification: String?,
        mSuccess: ((ticketNo: String?) -> Unit),
        mError: ((errMsg: String) -> Unit)
    )

    /*
    * 工单列表
    */
    fun getRepairList(
        projectId: Long,
        page: Int,
        limit: Int,
        ticketStatus: Int,
        mSuccess: ((bean: RepairListBean) -> Unit),
        mError: ((errMsg: String) -> Unit)
    )

    /*
    * 工单详情
    */
    fun getRepairOrderDetail(
        projectId: Long,
        ticketNo: String?,
        success: ((timeAxisList: RepairOrderDetailBean) -> Unit),
        error: ((errMsg: String) -> Unit)
    )

    /*
    * 上传工单相关图片与语音
    */
    fun uploadRepairFile(
        fileType: Int,
        file: File,
        successAction: ((bean: FileUploadResult) -> Unit),
        failAction: ((errMsg: String) -> Unit)
    )

    /*
    * 工单反馈
    */
    fun finishRepairOrder(
        projectId: Long,
        ticketNo: String?,
        devId: String?,
        feedbackContent: String?,
        feedbackPic: String?,
        success: ((bean: RepairFinishResultBean) -> Unit),
        error: ((errMsg: String) -> Unit)
    )
}
