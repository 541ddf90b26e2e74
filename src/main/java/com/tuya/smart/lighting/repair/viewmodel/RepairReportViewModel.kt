/*
 * Collects a repair report's text and media, and keeps submitBtnEnable true only while the text is
 * not blank and at least one media item exists. submitRepair first uploads any media that
 * UploadManager reports as still needing upload, posting progress through loadingShow, whose Pair
 * holds visibility and a message. Once nothing is left to upload, finishRepairOrder sends the
 * content and the joined file ids. The project, device and ticket setters must run before
 * submitting, because otherwise the fields keep -1 or empty strings.
 */
package com.tuya.smart.lighting.repair.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.lighting_repair_api.RepairManager
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.baselib.util.getContext
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.utils.UploadManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean

class RepairReportViewModel : ViewModel() {

    val submitBtnEnable = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()
    val finishSuccess = MutableLiveData<RepairFinishResultBean>()
    var mediaList: ArrayList<MediaBean> = arrayListOf()
    var inputContent: String = ""
    val loadingShow = MutableLiveData<Pair<Boolean, String>>()
    private var projectId: Long = -1
    private var devId: String = ""
    private var ticketNo: String = ""

    private val mUseCase: RepairManager by lazy {
        RepairManager()
    }

    fun setPorjectId(projectId: Long) {
        this.projectId = projectId
    }

    fun seteplaceDevId(devId: String) {
        this.devId = devId
    }

    fun setTicketNo(ticketNo: String) {
        this.ticketNo = ticketNo
    }

    fun setTextChange(str: String) {
        this.inputContent = str
        checkSubmitEnable()
    }

    fun setMediaListChange(list: ArrayList<MediaBean>) {
        this.mediaList = list
        checkSubmitEnable()
    }


    fun checkSubmitEnable() {
        submitBtnEnable.postValue(checkSubmitEnableTool())
    }

    private fun checkSubmitEnableTool(): Boolean {
        return inputContent.isNotBlank() && mediaList.isNotEmpty()
    }

    fun submitRepair(context: Context) {
        // Re-checks the same rule that drives the button, so a call with blank text or no media
        // does nothing.
        if (!checkSubmitEnableTool()) {
            return
        }
        loadingShow.postValue(Pair(true, getContext().getString(R.string.ty_lamp_repair_loading_submit)))
        val needUploadList = UploadManager.checkNeedUploadList(mediaList)
        // When every media item is already uploaded, UploadManager is skipped entirely and the
        // order is finished at once.
        if (needUploadList.isNullOrEmpty()) {
            finishRepairOrder()
            return
        }
        val uploadManager = UploadManager(context)
        uploadManager.uploadFileList(mediaList,
            mComplete = { isSuccess, uploadedList ->
                if (isSuccess) {
                    finishRepairOrder()
                    loadingShow.postValue(Pair(true, getContext().getString(R.string.ty_lamp_loading)))
                } else {
                    loadingShow.postValue(Pair(false, ""))
                    errorMsg.postValue(context.getString(R.string.ty_lamp_repair_upload_failed))
                }
            },
            mProcess = { net, file, msg ->
                if(!net){
                    // A failed network check is posted as an error message, but the progress text
                    // below still updates.
                    errorMsg.postValue(msg)
                }
                val size = mediaList.size
                val current = size - UploadManager.checkNeedUploadList(mediaList).size
                loadingShow.postValue(Pair(true, context.getString(R.string.ty_lamp_repair_loading_upload) + current + "/" + size))
            }
        )
    }

    fun finishRepairOrder() {
        // File ids are joined with commas and no trailing separator, so ids a, b and c give
        // "a,b,c", and an empty list gives an empty string.
        var fileIds = ""
        for (i in mediaList.indices) {
            fileIds += mediaList[i].fileId
            if (i < mediaList.size - 1) {
                fileIds += ","
            }
        }
        mUseCase?.repairUseCase?.finishRepairOrder(
            projectId,
            ticketNo,
            devId,
            inputContent,
            fileIds, success = {
                finishSuccess.postValue(it)
                loadingShow.postValue(Pair(false, ""))
            },
            error = {
                errorMsg.postValue(it)
                loadingShow.postValue(Pair(false, ""))
            })
    }
}
