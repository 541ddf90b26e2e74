/*
 * Presenter for the recording time settings list. Click, switch and slider events go to
 * CameraRecordingTimeModel. The view is redrawn from the model's list data when a slider publish
 * fails or when the model posts an update or error message to the handler.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message

import com.tuya.smart.camera.base.view.IBaseListView
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.model.CameraRecordingTimeModel
import com.tuya.smart.utils.ToastUtil

/**
 * CameraSetting Presenter
 */
class CameraRecordingTimePresenter(val context: Context?, view: IBaseListView?, devId: String?) : BasePanelMorePresenter(context) {
    private var mModel: CameraRecordingTimeModel? = null
    private var mView: IBaseListView? = null

    init {
        // Passing mHandler lets the model's messages reach handleMessage below.
        mModel = CameraRecordingTimeModel(context, devId, mHandler)
        super.setmModel(mModel)
        mView = view
        mView?.updateSettingList(mModel?.getListShowData())
    }

    open fun onClick(id: String?) {
        mModel?.onOperateClickItem(id)
    }

    open fun onSwitch(id: String?, isOpen: Boolean) {
        mModel?.onOperateSwitchItem(id, isOpen)
    }

    /**
     * Loading stays visible until the publish callback runs, and a failure redraws the list from
     * the model's data.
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

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CameraRecordingTimeModel.UPDATE_DP_IPC_RECORDING_FINISH_ITEM -> {
                mView?.updateSettingList(mModel?.getListShowData())
            }

            // Does the same redraw as the finish update, then shows a short failure toast.
            CameraRecordingTimeModel.DP_IPC_RECORDING_FINISH_ERROR -> {
                mView?.updateSettingList(mModel?.getListShowData())
                ToastUtil.shortToast(context, R.string.fail)
            }

            else -> {
            }
        }
        // Every message, whether handled here or not, is also passed to the base presenter.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

}
