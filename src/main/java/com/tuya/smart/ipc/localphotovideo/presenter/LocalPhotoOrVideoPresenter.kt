/*
 * Loads a device's local photos and videos into one flat list of MediaTimeBean and MediaBean
 * entries and keeps the view in step with it. The constructor starts the first scan and update
 * runs it again. Results come back as handler messages in handleMessage, which stores the list in
 * mMediaBeans. hasSelectFiles and deleteFiles work on that stored list, so they do nothing until a
 * scan has succeeded.
 */
package com.tuya.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.tuya.smart.ipc.localphotovideo.model.PhotoAndVideoModel
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView

/**
 * 图片、视频文件读取，更新，删除
 */
class LocalPhotoOrVideoPresenter : BasePresenter {

    private val mModel: PhotoAndVideoModel
    /**
     * The list last given to the view; deleteFiles edits it in place and hands the same object
     * back to the view.
     */
    private var mMediaBeans: ArrayList<IMediaBean>?= null
    private val context:Context
    private val view: ILocalPhotoOrVideoView
    private val devId: String

    constructor(context: Context, view:ILocalPhotoOrVideoView, devId: String)
            :super(){
        this.context= context
        this.view= view
        this.devId= devId
        mModel = PhotoAndVideoModel(this.context, mHandler)
        //开始读取所有媒体文件
        mModel.findAllFiles(devId)
    }

    fun update(){
        mModel.findAllFiles(devId)
    }


    override fun handleMessage(msg: Message): Boolean {
        when(msg.what){
            FIND_ALL_FILES_SUCCESS->{
                // Replaces the stored list with the model's result; a null result clears it and
                // skips the view update.
                mMediaBeans = (msg.obj as Result<*>).obj as ArrayList<IMediaBean>?
                mMediaBeans?.let{
                    view.updateData(mMediaBeans!!)
                }
            }
            FIND_ALL_FILES_ERROR->{
                val result = msg.obj as Result<*>
                L.d(TAG, "handleMessage: " + result.obj)
            }

        }
        // Handled codes are still passed on to the base presenter.
        return super.handleMessage(msg)
    }


    fun hasSelectFiles(): Boolean{
        mMediaBeans?.let {
            // Only MediaBean entries carry a selection flag, so every other IMediaBean type is
            // skipped.
            for(bean in mMediaBeans!!){
                if (bean is MediaBean ) {
                    if (bean.isSelect) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun deleteFiles(){
        mMediaBeans?.let{
            var deleteFiles = ArrayList<String>()
            // Removing through the iterator lets selected items leave the list during the walk
            // without a ConcurrentModificationException. A selected bean with no path is still
            // removed from the list even though no file is deleted for it.
            val iterator = mMediaBeans!!.iterator()
            while (iterator.hasNext()) {
                var mediaBean = iterator.next()
                if (mediaBean is MediaBean && mediaBean.isSelect) {
                    mediaBean.path?.let{
                        deleteFiles.add(it)
                    }
                    iterator.remove()
                }
            }

            // The model gives no result for this call, so the list and view are updated at once,
            // whether or not the files are really gone.
            mModel.deleteFiles(deleteFiles)
            //更新ui
            var timeBeansToDelete =ArrayList<IMediaBean>()
            // After removal, a MediaTimeBean with no MediaBean after it is dropped: one that is
            // last, or one followed directly by another MediaTimeBean. Example: [T1, T2, M3, T4]
            // loses T1 (next is T2) and T4 (last), leaving [T2, M3]. They are collected first and
            // removed afterwards so the indices stay valid during the scan.
            for(index in mMediaBeans!!.indices )  {
                if(mMediaBeans!!.get(index) is MediaTimeBean){
                    if(index == mMediaBeans!!.size-1){
                        timeBeansToDelete.add(mMediaBeans!!.get(index))
                    } else if(mMediaBeans!!.get(index+1) is MediaTimeBean){
                        timeBeansToDelete.add(mMediaBeans!!.get(index))
                    }
                }
            }
            mMediaBeans!!.removeAll(timeBeansToDelete)
            view.updateData(mMediaBeans!!)
        }
    }

    companion object{
        private const val TAG= "PhotoOrVideoPresenter"
        /**
         * Codes PhotoAndVideoModel posts with scan results; both sides must use the same values.
         */
        const val FIND_ALL_FILES_SUCCESS= 100
        const val FIND_ALL_FILES_ERROR= 101
    }

}
