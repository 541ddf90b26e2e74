/*
 * Shared base for camera-message media models. It builds a cloud video player for one device and
 * posts each SDK and network result to the presenter's handler as a message code, with 0 as the
 * second argument on success and 1 on failure. Subclasses drive playback through cloudVideo and
 * keep the position in mProgress and mDuration. onDestroy releases both the player and the message
 * business object.
 */
package com.tuya.smart.ipc.messagecenter.model

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.ipccamerasdk.msgvideo.ITYCloudVideo
import com.tuya.smart.camera.ipccamerasdk.msgvideo.TYCloudVideoPlayer
import com.tuya.smart.camera.utils.AppUtils
import com.tuya.smart.ipc.messagecenter.business.CameraMessageBusiness
import java.io.File

/**
 * 摄像头消息媒体播放
 */
abstract class BaseMediaPlayerModel(ctx: Context, devId: String, handler: SafeHandler):
        BaseModel(ctx, handler), IMediaPlayerModel {

    /**
     * Set during init and never cleared here; callers still reach it through safe calls.
     */
    internal var cloudVideo: ITYCloudVideo? = null
    private val mBusiness: CameraMessageBusiness = CameraMessageBusiness()

    protected var mProgress = 0
    //录像时长
    protected var mDuration = 0

    /**
     * Runs in the base constructor, before any subclass property initializer, so subclass fields
     * such as CameraAudioModel's listener are not set yet at this point.
     */
    init {
        initCameraVideoPlayer(devId)
    }

    private fun initCameraVideoPlayer(devId: String){
        cloudVideo= TYCloudVideoPlayer()

        val context: Context = AppUtils.getContext()
        // The player cache goes in the app context's cache directory from AppUtils, not in the ctx
        // passed to the constructor.
        val cacheDir: File = context.getCacheDir()
        val path: String = cacheDir.getPath()
        // The outcome is posted under 10099, with the SDK's data string on success and the error
        // code on failure.
        cloudVideo?.createCloudDevice(path, devId, object: OperationDelegateCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        10099, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        10099, 1, errCode))
            }
        })
    }

    override fun onPause() {
        // Only detaches the P2P listener; the player stays alive, so a subclass onResume can
        // register again.
        cloudVideo?.removeOnDelegateP2PCameraListener()
    }

    override fun onDestroy() {
        cloudVideo?.deinitCloudVideo()
        mBusiness.onDestroy()
    }

    /**
     * 删除运动报警消息
     */
    override fun deleteMessage(ids: String?){
        // Null or empty ids end with a log line and no message, so the caller gets no reply.
        if(ids == null || ids.isEmpty()){
            L.e(TAG, "ids is null，deleteMessage fail")
            return
        }
        // The Boolean result is not checked: onSuccess always posts 11005 with 0 and onFailure
        // with 1, and neither message carries data.
        mBusiness.deleteMotionMessageList(ids, object: Business.ResultListener<Boolean?> {
            override fun onSuccess(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11005, 0))
            }

            override fun onFailure(response: BusinessResponse?, result: Boolean?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11005, 1))
            }

        })
    }

    companion object{
        const val TAG = "BaseMediaPlayerModel"
    }
}
