/*
 * Drives the help list screen. queryList turns a device id into its product id and asks the model
 * to fetch the list. handleMessage receives the model's result codes on mHandler and passes either
 * the list or the error text to the view. A loading indicator is shown before the lookup and
 * hidden on either outcome.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context
import android.os.Message

import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.utils.ProgressUtil

class SubDeviceConfigHelpListPresenter(private val mContext: Context, private val mView: com.tuya.smart.activator.auto.ui.sub.help.Contract.View) : BasePresenter(), com.tuya.smart.activator.auto.ui.sub.help.Contract.Presenter {

    private val mModel: SubDeviceConfigHelpListModel

    init {
        // The model is given mHandler so that its results come back through handleMessage.
        mModel = SubDeviceConfigHelpListModel(mContext, mHandler)
    }

    override fun queryList(id : String) {
        ProgressUtil.showLoading(mContext, R.string.loading)
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
        val productBean = deviceBean?.productBean
        // No request is made when the SDK data instance has no device for this id or the device
        // has no product.
        if (productBean != null) {
            val gwPid : String = productBean.id
            mModel.queryList(gwPid)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what){
            SubDeviceConfigHelpListModel.GET_LIST_SUCCESS -> {
                ProgressUtil.hideLoading()
                mView.onQueryListSuccess(mModel.getList())
            }
            SubDeviceConfigHelpListModel.GET_LIST_FAILED -> {
                ProgressUtil.hideLoading()
                // A failure message carries a Result in obj, and its error text is shown as a
                // toast.
                val result: Result<*> = msg.obj as Result<*>
                mView.showToast(result.error)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel.onDestroy()
    }

}
