/*
 * Delegates token requests to an owned CommonModel, passing both callbacks through unchanged, and
 * forwards onDestroy so the wrapped model is torn down with this one.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.android.mvp.model.BaseModel

class ResetDeviceModel(ctx: Context) : BaseModel(ctx) {

    private val mCommonModel = CommonModel(ctx)

    fun getDevConfigToken(
        action: ((token: String) -> Unit)? = null,
        failAction: ((errCode: String?, errMsg: String?) -> Unit)? = null
    ) {
        mCommonModel.getDevConfigToken(action, failAction)
    }

    override fun onDestroy() {
        mCommonModel.onDestroy()
    }
}
