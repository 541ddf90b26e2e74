/*
 * Plays camera-message audio clips on BaseMediaPlayerModel's cloud player. Each play, pause,
 * resume and stop call goes to cloudVideo and turns its callbacks into handler messages, one code
 * per operation, with 0 as the second argument on success and 1 on failure, carrying the SDK data
 * or the error code. Progress comes from a P2P listener that onResume registers and the base
 * onPause removes. The listener keeps the latest position in mProgress, so playAudio without a
 * position continues from there. onStopAudio resets that position to zero.
 */
package com.tuya.smart.ipc.messagecenter.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack

class CameraAudioModel(ctx: Context, devId: String, handler: SafeHandler): BaseMediaPlayerModel(ctx, devId, handler)
        , ICameraAudioModel{

    /**
     * Starts at the given progress. The first callback reports the start request under 11001. The
     * second closes audio before posting under 10104, on success and failure alike.
     */
    override fun playAudio(audioUrl: String, encryptKey: String, progress: Int) {
        cloudVideo?.playAudio(audioUrl, progress, encryptKey, object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                    11001, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11001, 1, errCode))
            }
        }, object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                // Closing comes before the message, so the audio is already closed when the
                // handler sees 10104.
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(
                    10104, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(
                        10104, 1, errCode))
            }
        })
    }

    /**
     * Same as the overload above, but it starts from mProgress: the last position the listener
     * stored, or 0 before any data arrives or after onStopAudio.
     */
    override fun playAudio(audioUrl: String, encryptKey: String) {
        cloudVideo?.playAudio(audioUrl, mProgress, encryptKey, object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11001, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11001, 1, errCode))
            }
        }, object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(
                        10104, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(
                        10104, 1, errCode))
            }
        })
    }

    override fun pauseAudio() {
        cloudVideo?.pauseAudio(object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                    11002, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11002, 1, errCode))
            }
        })
    }

    override fun resumeAudio() {
        cloudVideo?.resumeAudio(object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                    11003, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11003, 1, errCode))
            }
        })
    }

    override fun stopAudio() {
        cloudVideo?.stopAudio(object :OperationCallBack{
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11004, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                mHandler.sendMessage(MessageUtil.getMessage(
                        11004, 1, errCode))
            }
        })
    }

    /**
     * Only clears the stored position so that the next playAudio without a position starts at 0;
     * it sends nothing to the player.
     */
    override fun onStopAudio() {
        mProgress = 0
    }

    override fun onResume() {
        // Paired with the base onPause, which removes this listener; between the two, no progress
        // reaches mProgress.
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    private val listener: AbsP2pCameraListener = object : AbsP2pCameraListener() {
        override fun onReceiveAudioBufferData(nSampleRate: Int,
                                              nChannelNum: Int,
                                              nBitWidth: Int,
                                              nTimeStamp: Long,
                                              progress: Long, duration: Long) {
            // A buffer that reports both progress and duration as 0 is dropped, so it cannot wipe
            // a stored position. Example: after progress 5000, a (0, 0) buffer leaves mProgress at
            // 5000, while a (0, 30000) buffer sets it to 0.
            if (progress == 0.toLong() && duration.toLong() == 0.toLong()) {
                return
            }
            // Stored as Int for the next playAudio call; the map below keeps the Long values.
            mProgress = progress.toInt()
            mDuration = duration.toInt()
            // Posted under 10100 as a two-entry map keyed progress and duration, so the receiver
            // gets both values in one message.
            val params: MutableMap<String, Long> = HashMap<String, Long>(2)
            params["progress"] = progress
            params["duration"] = duration
            mHandler.sendMessage(MessageUtil.getMessage(10100,
                    0, params))
        }
    }

    companion object{
        const val TAG = "CameraAudioModel"
    }
}
