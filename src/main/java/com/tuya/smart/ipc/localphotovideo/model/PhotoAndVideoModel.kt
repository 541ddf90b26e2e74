/*
 * Lets the presenters scan and delete a device's local media through one model object backed by
 * AlbumTools. The constructor registers the model as the AlbumTools callback, so scan results
 * arrive later in onFindFinish and are posted to the owning presenter's handler under
 * LocalPhotoOrVideoPresenter.FIND_ALL_FILES_SUCCESS.
 */
package com.tuya.smart.ipc.localphotovideo.model

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools

class PhotoAndVideoModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler)
    , IPhotoAndVideoModel, AlbumTools.AlbumCallback {

    private val mTools = AlbumTools()
    private val mPhotosList = mutableListOf<MediaBean>()
    private val mVideosList = mutableListOf<MediaBean>()


    init {
        // Registers this model so that AlbumTools results reach onFindFinish.
        mTools.setCallback(this)
    }

    override fun onError(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            resultSuccess(LocalPhotoOrVideoPresenter.FIND_ALL_FILES_ERROR, msg)
        }
    }


    override fun onDestroy() {
        mVideosList.clear()
        mPhotosList.clear()
    }

    override fun findAllFiles(devId: String) {
        mTools.findAllFiles(devId)
    }

    override fun deleteFiles(paths: MutableList<String>) {
        mTools.removeFiles(paths)
    }

    /**
     * Unlike findAllFiles, this result goes straight to the caller's callback and not through the
     * handler, while deleteFiles reports no result at all.
     */
    override fun deleteFile(path: String, callBack: AlbumTools.AlbumDeleteCallback?) {
        mTools.removeFile(path, callBack)
    }

    /**
     * 异步返回媒体文件
     */
    override fun onFindFinish(catalogTimeBeans: List<IMediaBean>) {
        // The list is posted as is, and LocalPhotoOrVideoPresenter casts it back to
        // ArrayList<IMediaBean>, so the list AlbumTools passes must be an ArrayList or that cast
        // throws.
        resultSuccess(LocalPhotoOrVideoPresenter.FIND_ALL_FILES_SUCCESS, catalogTimeBeans)
    }

}
