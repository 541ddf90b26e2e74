/*
 * Drives the cloud-disk screen from the model's replies to status, capacity, settings and switch
 * requests. Construction starts a status query. The model holds this presenter's handler, so each
 * reply arrives in handleMessage under a numeric code and is turned into a view call. An
 * "activated" status leads straight on to capacity and settings requests. The other two known
 * statuses only switch the view to its expired or unopened state.
 */
package com.tuya.smart.ipc.camera.clouddisk.presenter

import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.uiview.view.ToastUtil
import com.tuya.smart.camera.utils.DateUtils
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskCapacityBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.model.CameraCloudDiskModel
import com.tuya.smart.ipc.camera.clouddisk.model.ICameraCloudDiskModel
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.tuya.smart.ipc.camera.ui.R

class CameraCloudDiskPresenter constructor(context:Context?,devId:String,private var mView:ICameraCloudDiskView):BasePresenter(context){

    private var mContext:Context = context!!
    /**
     * Built from mContext, so it must stay after that field; the init block below depends on it.
     */
    private var mModel:ICameraCloudDiskModel = CameraCloudDiskModel(mContext,mHandler,devId)

    init {
        // Sent during construction, so the view must be ready before any of its callbacks arrive.
        mModel.getCloudDiskServiceStatus()
    }

    /**
     * 跳转云存储售卖页面
     */
    fun gotoCloudStorage(){
        mModel.getCloudStorageUrl()
    }

    /**
     * 获取云盘设置属性
     */
    fun getCloudDiskProperty(){
        mModel.getCloudDiskProperty()
    }

    /**
     * 获取云储存容量信息
     */
    fun getCloudDiskCapacity(){
        mModel.getCloudDiskCapacity()
    }


    /**
     * 设置设备开关状态
     */
    fun setCloudDiskProperty(openStatus:Boolean,diskSubIdPropertyBean: DiskSubIdPropertyBean){
        // The model takes the bean first and the status second, the reverse of this method's own
        // parameters.
        mModel.setCloudDiskProperty(diskSubIdPropertyBean,openStatus)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // An arg1 of 0 carries the request-mode string used to open the page; any other value
            // only shows a toast.
            30001 -> if (msg.arg1 == 0) {
                val requestMode = msg.obj as String
                UrlRouterUtils.gotoCloudHybridActivity(requestMode)
            } else {
                ToastUtil.showToast(mContext,R.string.ty_add_wifi_id)
            }
            30002 -> if (msg.arg1 == 0) {
                val obj = msg.obj as String
                // Only "activated" leads to more model calls. A status matching none of the three
                // branches changes nothing on the view.
                if ("activated" == obj) {
                    //激活
                    mView.showActivationCloudDisk()

                    //获取云储存容量信息
                    getCloudDiskCapacity()

                    //获取云储存设置属性
                    getCloudDiskProperty()
                } else if ("nonactivated" == obj) {
                    //过期
                    mView.showExpiredCloudDisk()
                } else if ("non-existent" == obj) {
                    //无
                    mView.showUnOpenedCloudDisk()
                }
            }

            30003->{
                //获取云存储容量
                val obj = msg.obj as JSONObject
                try{
                    // The JSONObject is written back to text and parsed again to fill the bean by
                    // field name.
                    var cloudDiskBean:DiskCapacityBean = JSONObject.parseObject(obj.toJSONString(),DiskCapacityBean::class.java)
                    // The bean's expireData is formatted as a yyyy/MM/dd date before it is shown.
                    val expiredTimeStr = DateUtils.parseDateToString(cloudDiskBean.expireData, "yyyy/MM/dd")
                    mView.showActivationCloudDiskCapacity(cloudDiskBean.usedCapacity,cloudDiskBean.capacity,cloudDiskBean.serviceName,expiredTimeStr)
                } catch (ex: Exception){
                    // On a parse or format failure the stack trace is printed and the view is left
                    // as it was.
                    ex.printStackTrace()
                }
            }
            30004->{
                //获取云储存设置属性
                val obj = msg.obj as JSONObject
                try{
                    var diskPropertyBean:DiskPropertyBean = JSONObject.parseObject(obj.toJSONString(),DiskPropertyBean::class.java)
                    // The two counts are made into strings by templates, so a count of 3 reaches
                    // the view as "3".
                    mView.showActivationCloudDiskProperty("${diskPropertyBean.usedDeviceCount}","${diskPropertyBean.deviceCount}",diskPropertyBean.propertyList)
                } catch (ex:Exception){
                    // On failure the stack trace is printed and the view's property list is left
                    // unchanged.
                    ex.printStackTrace()
                }
            }
            30005->{
                //设置云储存设置属性
                val diskSubIdPropertyBean = msg.obj as DiskSubIdPropertyBean
                // Hands the same bean carried by the message to the view as the switch state to
                // show.
                mView.setDiskStatus(diskSubIdPropertyBean)
            }
            else -> {
            }
        }
        // Every message, handled or not, is still passed on to the base presenter.
        return super.handleMessage(msg)
    }
}
