/*
 * Turns the device's cloud-storage service state into one summary line on the view and opens the
 * storage sales or order page. Building the presenter asks the model for the service status at
 * once. The model was given the base presenter's handler, so its answers come back as messages
 * into handleMessage. Code 30001 opens the hybrid page with the string it carries, and code 30002
 * carries the service record for the view.
 */
package com.tuya.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.DateUtils
import com.tuya.smart.ipc.camera.clouddisk.model.CameraCloudDiskManagerModel
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskManagerModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView
import com.tuya.smart.ipc.camera.ui.R

/**
 * 云储存服务列表界面主页
 */
class CameraCloudDiskManagerPresenter constructor(context:Context?,devId:String,private var mView: ICameraCloudDiskManagerView):BasePresenter(context) {

    private var mContext: Context = context!!
    /**
     * Declared after mContext because the model is built from it, and before the init block that
     * calls it.
     */
    private var mModel: ICameraCloudDiskManagerModel =  CameraCloudDiskManagerModel(mContext,mHandler, devId)

    init {
        // Runs during construction, so the view passed in must already be able to take
        // showCloudDiskService.
        mModel.getCloudDiskServiceStatus()
    }

    /**
     * 跳转云存储售卖页面
     */
    fun gotoCloudStorage() {
        mModel.getCloudStorageUrl("")
    }

    /**
     * 跳转云存储订单页面
     */
    fun gotoCloudStorageOrder() {
        mModel.getCloudStorageUrl("order")
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // An arg1 of 0 is the success case and carries the request-mode string; any other
            // value only shows a toast.
            30001 -> if (msg.arg1 == 0) {
                val requestMode = msg.obj as String
                UrlRouterUtils.gotoCloudHybridActivity(requestMode)
            } else {
                ToastUtil.showToast(mContext,R.string.ty_add_wifi_id)
            }
            30002 -> if (msg.arg1 == 0) {
                val obj = msg.obj as JSONObject
                val ServedStatus = obj.getString("ServedStatus")
                val end = obj.getLong("ServedEnd")
                val serveName = obj.getString("ServedName")
                val expiredTimeStr = DateUtils.parseDateToString(end, "yyyy/MM/dd")
                // The default stays in place for "activated" and for any status not matched below.
                var info = R.string.ipc_ai_fr_renewal
                if ("activated" == ServedStatus) {
                    info = R.string.ipc_ai_fr_renewal
                } else if ("nonactivated" == ServedStatus) {
                    info = R.string.ipc_ai_fr_service_expried
                } else if ("non-existent" == ServedStatus) {
                    info = R.string.ipc_ai_fr_service_inactive
                }
                mView.showCloudDiskService(info, serveName, expiredTimeStr)
            }
            else -> {
            }
        }
        // Every message, handled or not, is still passed on to the base presenter.
        return super.handleMessage(msg)
    }

}
