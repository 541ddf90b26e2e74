/*
 * Deletes one media file picked in an album view and tells the view when the attempt is over. The
 * model is built with this presenter's handler, but the deletion result comes back through a
 * direct callback and not as a handler message.
 */
package com.tuya.smart.ipc.localphotovideo.presenter

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.model.PhotoAndVideoModel
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools
import com.tuya.smart.ipc.localphotovideo.view.IAlbumContentView

class AlbumContentPresenter : BasePresenter {
    private val mModel: PhotoAndVideoModel
    private val mView: IAlbumContentView

    constructor(context: Context, view: IAlbumContentView) {
        mView = view
        mModel = PhotoAndVideoModel(context, mHandler)
    }

    fun deleteFile(mediaBean: MediaBean?) {
        if (mediaBean != null) {
            val path: String? = mediaBean.path
            // A bean with no path is ignored silently: nothing is deleted and onDeleteMediaFinish
            // is not called.
            path?.let {
                mModel.deleteFile(path, object : AlbumTools.AlbumDeleteCallback {
                    override fun onResult(isSuccess: Boolean) {
                        if (!isSuccess) {
                            L.e(TAG, "delete fail, path: $path")
                        }
                        // Reached on failure too, after logging, so the view hears of every
                        // finished attempt whether or not the file was removed.
                        mView.onDeleteMediaFinish(mediaBean)
                    }
                })
            }
        }
    }

    companion object {
        const val TAG = "AlbumContentPresenter"
    }

}
