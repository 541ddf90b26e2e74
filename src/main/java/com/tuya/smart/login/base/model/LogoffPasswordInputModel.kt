/*
 * Checks the signed-in user's password before account logoff and reads that user's avatar URL from
 * the Tuya home SDK. The password check goes through LoginBusiness. A failure reaches the caller's
 * IResultCallback as the response's error code and message. onDestroy releases the business
 * object.
 */
package com.tuya.smart.login.base.model

import android.content.Context

import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.login.base.business.LoginBusiness
import com.tuya.sdk.user.bean.TokenBean
import com.tuya.smart.sdk.api.IResultCallback

/**
 * @描述： 确认密码model
 */
class LogoffPasswordInputModel(context: Context, safeHandler: SafeHandler?) : BaseModel(context, safeHandler) {

    private var loginBusiness: LoginBusiness? = LoginBusiness()

    /**
     * Fetched from the SDK's user instance on every access rather than cached.
     */
    val userInfo: User?
        get() {
            val userInstance = TuyaHomeSdk.getUserInstance()
            return userInstance.user
        }


    fun checkPasswordLogoff(passwd: String?, callback: IResultCallback?) {
        // With no user, userId is null and is still passed on to the check.
        var userId = userInfo?.uid
        loginBusiness?.checkPasswordCreateToken(userId, passwd, object : Business.ResultListener<TokenBean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bean: TokenBean?, error: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bean: TokenBean?, error: String?) {

            }

        })
    }

    fun getHeadPhotoUrl():String{
        // Stays an empty string when there is no user.
        var headPic: String = ""
        userInfo?.let {
            headPic = it.headPic
        }
        return headPic
    }


    override fun onDestroy() {
        loginBusiness?.onDestroy()
    }


}
