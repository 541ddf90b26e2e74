/*
 * Pairs a thumbnail upload and a video upload for one VideoBean and handles them as one job.
 * UploadVideoManager drives the job through startWork, cancelTask or onDestroy. Both halves share
 * the same bean and manager, and each half reports its end back through that manager.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl.ImageUploadImpl
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.video.impl.VideoUploadImpl

class FileCompose(private val context: ReactApplicationContext, val taskId: String, private val deviceId: String, private val videoBean: VideoBean, val manager: UploadVideoManager) {
    private val imageUploadImpl : ImageUploadImpl = ImageUploadImpl(context, deviceId, videoBean,manager)
    private val videoUploadImpl : VideoUploadImpl = VideoUploadImpl(context, deviceId, videoBean,manager)
    fun startWork(){
        // A cancelled half stops the whole job before either upload begins.
        if(imageUploadImpl.isCancel){
            return
        }
        if(videoUploadImpl.isCancel){
            return
        }
        imageUploadImpl.startTask()
        videoUploadImpl.startTask()
        // The map is built from the bean and passed to its callback right after both startTask
        // calls return, without waiting for any upload result.
        val map = Arguments.createMap()
        map.putString("batchTaskId",videoBean.taskId)
        map.putString("videoThumbUri",videoBean.videoThumb.imageUri)
        map.putString("videoUri",videoBean.videoUri)
        map.putInt("duration",videoBean.duration)
        map.putInt("size",videoBean.size)

        videoBean.callBack.invoke(map)
    }

    fun isCancel():Boolean{
        // This is true only when both halves are flagged; cancelTask always sets both together.
        return imageUploadImpl.isCancel && videoUploadImpl.isCancel
    }

    fun cancelTask(){
        imageUploadImpl.isCancel = true
        videoUploadImpl.isCancel = true
        onDestroy()
    }

    fun onDestroy(){
        imageUploadImpl.onDestroy()
        videoUploadImpl.onDestroy()
        imageUploadImpl.deleteTempFile()
        videoUploadImpl.deleteTempFile()
    }
}
