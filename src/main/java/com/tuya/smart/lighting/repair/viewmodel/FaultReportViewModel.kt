/*
 * Collects a fault report's text, attached media and chosen fault type, and keeps submitBtnEnable
 * in step with them. On submit, it first uploads any media that still need uploading and then
 * creates a repair order. The project and device ids must be set through the setters before
 * submitting, or createRepairOrder stops early. Progress and results reach the screen through
 * loadingShow, errorMsg and createSuccess, and analytics events are sent on submit and on the
 * order result.
 */
package com.tuya.smart.lighting.repair.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.utils.SkyEyeEventUtils
import com.tuya.smart.lighting.repair.utils.UploadManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

class FaultReportViewModel: ViewModel() {
    private val mUseCase by lazy { RepairManager() }

    /**
     * -1 marks an unset project, which createRepairOrder checks for.
     */
    private var projectId:Long = -1
    private var devId = ""

    val errorMsg = MutableLiveData<String>()
    val loadingShow = MutableLiveData<Pair<Boolean, String>>()
    val createSuccess = MutableLiveData<String>()
    val submitBtnEnable = MutableLiveData<Boolean>()

    //input content
    var inputContent : String = ""
    //media list
    var mediaList = arrayListOf<MediaBean>()
    //selected fault type bean
    val faultTypeBean = MutableLiveData<RepairFaultTypeBean>()

    fun setPorjectId(projectId: Long) {
        this.projectId = projectId
    }

    fun setDevId(devId: String) {
        this.devId = devId
    }

    fun setTextChange(str:String) {
        inputContent = str
        checkSubmitEnable()
    }

    fun setMediaListChange(list:ArrayList<MediaBean>) {
        mediaList = list
        checkSubmitEnable()
    }

    fun setFaultType(selectCode: String, selectValue: String) {
        val faultBean = RepairFaultTypeBean()
        faultBean.code = selectCode
        faultBean.value = selectValue
        // The type is set with value rather than postValue, so the check just after it already
        // sees the new type.
        faultTypeBean.value = faultBean
        checkSubmitEnable()
    }

    fun checkSubmitEnable() {
        submitBtnEnable.postValue(checkSubmitEnableTool())
    }

    fun submitFault(context: Context) {
        // The report event is sent on every tap, even when the form check below rejects the
        // submit.
        SkyEyeEventUtils.sendFaultReportEvent(devId)
        if(!checkSubmitEnableTool()) {
            return
        }
        loadingShow.postValue(Pair(true, context.getString(R.string.ty_lamp_repair_loading_submit)))
        // If no media are reported as pending, the order is created at once; otherwise the whole
        // list goes through uploadFileList first.
        val needUploadList = UploadManager.checkNeedUploadList(mediaList)
        if (needUploadList.isNullOrEmpty()) {
            createRepairOrder()
        } else {
            val uploadManager = UploadManager(context)
            // Progress counts uploaded items as the total minus those still pending, so 3 media
            // with 1 pending shows 2/3. On upload failure, the spinner is hidden and no order is
            // created.
            uploadManager.uploadFileList(mediaList = mediaList, mComplete = { result, uploadList ->
                if(result) {
                    loadingShow.postValue(Pair(true, context.getString(R.string.ty_lamp_repair_loading_submit)))
                    createRepairOrder()
                } else {
                    loadingShow.postValue(Pair(false, ""))
                    errorMsg.postValue(context.getString(R.string.ty_lamp_repair_upload_failed))
                }
            }, mProcess = {result, mediaItem, progress ->
                val uploadedCount = mediaList.size - UploadManager.checkNeedUploadList(mediaList).size
                loadingShow.postValue(Pair(true, context.getString(R.string.ty_lamp_repair_loading_upload)+uploadedCount+"/"+mediaList.size))
            })
        }
    }

    private fun createRepairOrder() {
        // Without ids, only the spinner is hidden and no error is shown.
        if(projectId == -1L || devId.isBlank()) {
            loadingShow.postValue(Pair(false, ""))
            return
        }
        // File ids are joined with commas and no trailing comma, so ids a, b, c give a,b,c.
        var mediaGroupIds = ""
        for((index, value) in mediaList.withIndex()) {
            mediaGroupIds += value.fileId
            if(index < mediaList.size-1) {
                mediaGroupIds +=","
            }
        }
        // A missing fault type sends an empty code; the result event uses 1 for success and 2 for
        // failure.
        mUseCase.repairUseCase?.createRepairOrder(projectId, devId, inputContent, mediaGroupIds, faultTypeBean.value?.code ?: "", mSuccess = {
            createSuccess.postValue(it)
            loadingShow.postValue(Pair(false, ""))
            SkyEyeEventUtils.sendFaultReportResultEvent(devId, 1)
        }, mError = {
            errorMsg.postValue(it)
            loadingShow.postValue(Pair(false, ""))
            SkyEyeEventUtils.sendFaultReportResultEvent(devId, 2)
        })
    }

    /**
     * Submission needs non-blank text and a chosen fault type; media are optional.
     */
    private fun checkSubmitEnableTool():Boolean {
        return inputContent.isNotBlank() && faultTypeBean.value != null
    }

}
