/*
 * Drives a camera's access-point (AP) mode screen: it asks the model for the current AP state,
 * checks the SSID and password the user enters, and asks the model to switch AP mode on or off.
 * The model is built with this presenter's handler, so its replies come back into handleMessage as
 * message 2104 (state query) or 2105 (switch result), which turns them into view calls.
 * checkAPModel should run first, because apmodelAction does nothing while the model holds no AP
 * state.
 */
package com.tuya.smart.ipc.ap.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.utils.ActivityUtils
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.ap.bean.APBean
import com.tuya.smart.ipc.ap.model.CameraAPModel
import com.tuya.smart.ipc.ap.model.ICameraAPModel
import com.tuya.smart.ipc.ap.view.ICameraAPView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil
import java.util.regex.Pattern

class CameraAPPresenter(context: Context, devId: String, view: ICameraAPView) :
    BasePresenter(context) {
    private var mContext : Context = context
    /**
     * Shares mHandler with the model so that every model result reaches handleMessage below.
     */
    private var mModel: ICameraAPModel = CameraAPModel(mContext, devId, mHandler)
    private var mView: ICameraAPView = view
    /**
     * Accepts 8 to 32 ASCII letters or digits only; "abc12345" matches, while "abc-1234" and any
     * 7-character password do not.
     */
    val pattern: String = "^[0-9A-Za-z]{8,32}$"
    fun checkAPModel() {
        mView.showLoading()
        mModel.checkAPModel()
    }
    /**
     * apEnable 1 asks to turn AP mode on and 0 to turn it off; the reply comes back as message
     * 2105.
     */
    fun enableAPModel(apEnable: Int, ssid: String, pwd: String) {
        val apBean = APBean()
        apBean.apEnable = apEnable
        apBean.setApssid(ssid)
        apBean.setAppwd(pwd)
        mModel.enableAPModel(apBean)
    }

    fun checkAPWifi(info: String?): Boolean {
        val apModel = mModel.getAPModel()
        // Kotlin's nullable equals is true when both sides are null, so a null info with no stored
        // AP state also returns true.
        return if (info.equals(apModel?.getApssid())) {
            true
        } else {
            false
        }
    }

    fun getSSid(): String? {
        val apModel = mModel.getAPModel()
        return apModel?.getApssid()
    }

    //apEnable 0 代表想关闭ap模式,1开启ap模式
    fun apmodelAction(ssid: String, pwd: String) {
        val apModel = mModel.getAPModel()
        // Any other isAp value, or no AP state yet, makes this method do nothing.
        if (apModel != null && apModel.getIsAp() == 0) {
            //非ap模式
            if (apModel.getApEnable() == 0 && apModel.getApStatus() == 3) {
                ActivityUtils.finishCamera()
            } else {
                //激活ap模式
                mView.showLoading()
                // An empty SSID only hides the spinner and shows no message.
                if (TextUtils.isEmpty(ssid)) {
                    mView.hideLoading()
                    return
                }
                if (TextUtils.isEmpty(pwd) || pwd.length < 8) {
                    mView.hideLoading()
                    ToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_lower_limit)
                    return
                }
                // The checks run in this order, so a 40-character password passes here and is then
                // rejected by the pattern check below.
                if (pwd.length > 60) {
                    mView.hideLoading()
                    ToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_upper_limit)
                    return
                }
                if (!Pattern.matches(pattern, pwd)) {
                    mView.hideLoading()
                    //wifi密码不合法
                    FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ipc_errmsg_ap_pwd_illegal), mContext.getString(R.string.ipc_errmsg_ap_pwd_illegal_body))
                    return
                }
                //是否支持同步设备时间
                if (mModel.isSupportApSyncTime()!!) {
                    mView.showAPSyncTimeDialog(ssid, pwd)
                } else {
                    enableAPModel(1, ssid, pwd)
                }
            }
        } else if (apModel != null && apModel.getIsAp() == 1) {
            //当前处理ap模式，是否要关闭ap模式
            if (apModel.getApStatus() == 2) {
                //跳转到WiFi切换界面
                UrlRouterUtils.gotoOtherSettingWifi(AppUtils.getContext())
            } else {
                //关闭ap模式
                enableAPModel(0, "", "")
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // AP model query result
            2104 -> {
                mView.hideLoading()
                // arg1 0 means the query succeeded; the view then follows the isAp flag the model
                // now holds, and any other isAp value shows nothing.
                if (msg.arg1 == 0) {
                    val apMode = mModel.getAPModel()
                    if (apMode != null && apMode.getIsAp() == 1) {
                        mView.showDeviceAPModel()
                    } else if (apMode != null && apMode.getIsAp() == 0) {
                        mView.showDeviceUnAPModel(apMode.getApssid())
                    }
                } else {
                    mView.showUnDeviceStatus()
                }
            }
            // enable / disable AP model result
            2105 -> {
                mView.hideLoading()
                try {
                    // The reply is parsed as JSON into an APBean; errcode 0 means success in
                    // whichever direction apEnable names, and apEnable values other than 0 and 1
                    // lead to no view call.
                    if (msg.obj != null) {
                        val apBean: APBean? =
                            JSONObject.parseObject(msg.obj.toString(), APBean::class.java)
                        if (apBean != null && apBean.apEnable == 1) {
                            if (apBean.getErrcode() == 0) {
                                //成功开启设备ap模式
                                mView.showStartDeviceAPModelSuccess()
                            } else {
                                //失败开启设备ap模式
                                mView.showStartDeviceAPModelFail()
                            }
                        } else if (apBean != null && apBean.apEnable == 0) {
                            //关闭设备ap模式
                            if (apBean.getErrcode() == 0) {
                                //成功关闭设备ap模式
                                mView.showStopDeviceAPModelSuccess()
                            } else {
                                //失败关闭设备ap模式
                                mView.showStopDeviceAPModelFail()
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // A parse error is only printed, so the view gets neither a success nor a
                    // failure call, though loading is already hidden.
                    ex.printStackTrace()
                }
            }
        }
        // Every message, handled above or not, is also passed to the base handler.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }
}
