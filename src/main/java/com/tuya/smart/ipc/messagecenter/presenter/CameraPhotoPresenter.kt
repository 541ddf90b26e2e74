/*
 * Lets an ICameraPhotoView delete photo messages through a CameraPhotoModel that replies on this
 * presenter's handler; message 11005 with arg1 0 asks the view to finish.
 */
package com.tuya.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.messagecenter.model.CameraPhotoModel
import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView

class CameraPhotoPresenter(context: Context, private var mView: ICameraPhotoView): BasePresenter(context) {
    private var mModel: CameraPhotoModel? = CameraPhotoModel(context, mHandler)

    fun deleteMessage(ids: String) {
        mModel?.deleteMessage(ids)
    }

    override fun onDestroy() {
        // The model is destroyed before the base presenter is.
        mModel?.onDestroy()
        super.onDestroy()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            11005 -> {
                if (msg.arg1 == 0) {
                    mView?.finishActivity()
                }
            }
        }
        return super.handleMessage(msg)
    }
}
