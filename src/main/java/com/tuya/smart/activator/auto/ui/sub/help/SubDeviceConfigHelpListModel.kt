/*
 * Fetches the help category list for a gateway product id through ConfigBusiness and keeps the
 * latest result in mList. Outcomes go out through BaseModel's resultSuccess and resultError with
 * the GET_LIST_SUCCESS or GET_LIST_FAILED code. SubDeviceConfigHelpListPresenter matches on those
 * codes in its handler and then reads the list through getList.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context

import com.tuya.smart.activator.auto.ui.sub.ConfigBusiness
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class SubDeviceConfigHelpListModel(ctx : Context, handler: SafeHandler) : BaseModel(ctx, handler), com.tuya.smart.activator.auto.ui.sub.help.Contract.Model{

    companion object {
        const val GET_LIST_SUCCESS = 0
        const val GET_LIST_FAILED = 1
    }

    private val mList: ArrayList<CategoryLevelThirdBean> = ArrayList()

    private val mBusiness by lazy {
        ConfigBusiness()
    }

    /**
     * Returns the live list, not a copy, so a later successful query changes what earlier callers
     * hold.
     */
    override fun getList(): ArrayList<CategoryLevelThirdBean> {
        return mList
    }

    override fun queryList(gwPid : String) {
        mBusiness.requestCategoryLevel1ByGwPid(gwPid, object : Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
            override fun onSuccess(httpApi: BusinessResponse?, categoryLevelThirdBeans: ArrayList<CategoryLevelThirdBean>, p2: String?) {
                // Clearing first makes each success replace the previous results instead of
                // appending to them.
                mList.clear()
                mList.addAll(categoryLevelThirdBeans)
                resultSuccess(GET_LIST_SUCCESS, null)
            }

            override fun onFailure(businessResponse: BusinessResponse?, p1: ArrayList<CategoryLevelThirdBean>?, p2: String?) {
                // Error code and message are passed as null when no response object is given.
                resultError(GET_LIST_FAILED, businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }

    override fun onDestroy() {
        mBusiness.onDestroy()
    }
}
