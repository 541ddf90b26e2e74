/*
 * Presenter for a settings list screen built on CameraPIRAlarmIntervalModel. The view shows the
 * model's list data and reports clicks and slider changes back here.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context

import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.model.CameraPIRAlarmIntervalModel

/**
 * CameraSetting Presenter
 *
 */
class CameraPIRAlarmIntervalPresenter constructor(context : Context? , view: IBaseListView? , devId: String?) :
        BasePanelMorePresenter(context) {
    private var mModel: CameraPIRAlarmIntervalModel? = null
    private var mView: IBaseListView? = null

    init {
        // The model posts its results to mHandler from the base presenter, and setmModel registers
        // the model with the base class.
        mModel = CameraPIRAlarmIntervalModel(context , devId,mHandler)
        super.setmModel(mModel)
        mView = view
        mView?.updateSettingList(mModel?.getListShowData())
    }

    open fun onClick(id: String?){
        mModel?.onOperateClickItem(id)
    }

    /**
     * Loading stays visible until the publish finishes. On failure the list is redrawn from the
     * model's current data, so the slider shows what the model holds.
     */
    open fun onProgressChanged(id: String?, progress: Int) {
        mView?.showLoading()
        mModel?.onProgressChanged(id, progress, object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                mView?.hideLoading()
            }

            override fun onPublishDpsFail(code: String?, msg: String?) {
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.getListShowData())
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

}
