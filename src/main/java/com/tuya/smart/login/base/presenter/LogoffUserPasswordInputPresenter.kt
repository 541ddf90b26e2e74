/*
 * Runs the account-logoff password step: it hands the password check to LogoffPasswordInputModel
 * and exposes the user's avatar URL and info. The model reports through callback, which turns each
 * outcome into a message on mHandler. handleMessage then calls the view's checkPasswordSuccess or
 * checkPasswordError, so the view is always told through the handler and never directly from the
 * callback.
 */
package com.tuya.smart.login.base.presenter

import android.content.Context
import android.os.Message

import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.login.base.model.LogoffPasswordInputModel
import com.tuya.smart.login.base.view.ILogoffPasswordInputView
import com.tuya.smart.sdk.api.IResultCallback
import com.tuyasmart.stencil.utils.MessageUtil

/**
 * @描述： 账号注销密码输入框presenter
 */
class LogoffUserPasswordInputPresenter(private var context: Context, view: ILogoffPasswordInputView) : BasePresenter() {

    private var mView: ILogoffPasswordInputView = view
    /**
     * The model is given this presenter's handler.
     */
    private var mModel: LogoffPasswordInputModel = LogoffPasswordInputModel(context, mHandler)
    /**
     * The two ids must differ so that handleMessage can tell success from error.
     */
    private val CHECK_PASSWORD_SUCCESS_MSG = 105
    private val CHECK_PASSWORD_ERROR_MSG = 106


    var callback: IResultCallback = object : IResultCallback {
        override fun onError(code: String, error: String) {
            // MessageUtil packs the code and error into a message, and handleMessage reads its obj
            // back as a Result.
            val msg = MessageUtil.getCallFailMessage(CHECK_PASSWORD_ERROR_MSG, code, error)
            mHandler.sendMessage(msg)

        }

        override fun onSuccess() {
            mHandler.sendEmptyMessage(CHECK_PASSWORD_SUCCESS_MSG)
        }

    }

    fun checkPasswordLogoff(passwd: String?) {
        mModel?.checkPasswordLogoff(passwd, callback)
    }

    fun getHeadPhotoUrl():String{
        return mModel.getHeadPhotoUrl()
    }

    fun getUserInfo(): User? {
        return mModel.userInfo
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CHECK_PASSWORD_SUCCESS_MSG -> {
                mView.checkPasswordSuccess()
            }
            CHECK_PASSWORD_ERROR_MSG -> {

                // The cast fails if a message with this id carries any obj other than a Result.
                var result: Result<*> = msg.obj as Result<*>
                mView.checkPasswordError(result.errorCode, result.error)

            }
        }

        // Every message, whether matched or not, is still passed to the base class.
        return super.handleMessage(msg)
    }


}
