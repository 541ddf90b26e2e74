/*
 * Backs the account-logoff screen. getVerifyCode reads the country code, user name and mode from
 * the view and passes them to sendVerifyCodeWithUserName. The user's info and avatar URL come from
 * the Tuya home SDK's current user.
 */
package com.tuya.smart.login.base.presenter

import android.app.Activity
import android.os.Message

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.view.ILogoffUserView

/**
 * @描述： 账号注销
 */
class LogoffUserPresenter(activity: Activity, iLogoffUserView: ILogoffUserView) : BasePresenter() {

    val MSG_SEND_VALIDATE_CODE_SUCCESS = 120
    val MSG_SEND_VALIDATE_CODE_ERROR = 121

    var mActivity: Activity? = activity
    var mView: ILogoffUserView? = iLogoffUserView

    fun getVerifyCode() {
        var areaCode = mView?.getCountryCode()
        var userName = mView?.getUserName()
        // If the view is null or getMode returns null, the !! throws a NullPointerException before
        // any code is requested.
        var type = mView?.getMode()!!
        sendVerifyCodeWithUserName(areaCode, userName, type)
    }

    private fun sendVerifyCodeWithUserName(countryCode: String?, username: String?, codeType: Int) {
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SEND_VALIDATE_CODE_SUCCESS,
            MSG_SEND_VALIDATE_CODE_ERROR
            -> {

            }
        }
        return super.handleMessage(msg)
    }

    fun getHeadPhotoUrl(): String {
        return userHeadPhotoUrl
    }

    /**
     * Falls back to an empty string when no user is signed in.
     */
    val userHeadPhotoUrl:String
        get(){
            val userInfo = userInfo
            return if (userInfo != null) userInfo.headPic else ""
        }
    /**
     * 获取用户信息
     */
    val userInfo: User?
        get() {
            // Looked up from the SDK each time rather than stored.
            val userInstance = TuyaHomeSdk.getUserInstance()
            return userInstance.user
        }
}
