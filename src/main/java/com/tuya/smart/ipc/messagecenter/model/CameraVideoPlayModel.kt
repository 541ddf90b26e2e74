/*
 * Plays and downloads cloud-stored camera clips by forwarding calls to the inherited cloudVideo
 * player. Each asynchronous callback records its outcome in playState or downloading and posts a
 * message to mHandler. The message carries a fixed code plus 0 for success or 1 for failure.
 * Callers read the recorded result back through isPlaying, getPlayState and isDownloading rather
 * than waiting on the calls. onResume must run before progress can be reported, because it
 * registers the frame listener that posts progress and duration. Sharing and downloading both
 * derive the local file name from the clip URL.
 */
package com.tuya.smart.ipc.messagecenter.model

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.MD5Utils
import com.tuya.smart.ipc.messagecenter.utils.DownloadUtil
import com.tuya.smart.ipc.messagecenter.utils.ShareUtil
import java.nio.ByteBuffer

class CameraVideoPlayModel(ctx: Context, deviceId: String, handler: SafeHandler) : BaseMediaPlayerModel(ctx, deviceId, handler), ICameraVideoPlayModel {

    /**
     * Written only inside player callbacks, so it reflects the last reply from cloudVideo, not the
     * last call made; starts at STATE_IDLE.
     */
    internal var playState = CloudPlayState.STATE_IDLE
    /**
     * True from a successful download start until a finish or cancel reply; the share callback
     * classes also set it through their downloader's model.
     */
    internal var downloading: Boolean = false

    enum class CloudPlayState {
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_STOP,
        STATE_ERROR,
        STATE_COMPLETED,
        STATE_IDLE
    }

    /**
     * Passes the monitor on to cloudVideo to build the cloud camera view; with no player nothing
     * happens.
     */
    override fun generateMonitor(monitor: IRegistorIOTCListener) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo!!.generateCloudCameraView(monitor)
    }

    override fun playVideo(videoUrl: String, startTime: Int, encryptKey: String) {
        // As in every player call here, a null cloudVideo returns without posting anything, so the
        // handler gets no reply and playState is unchanged.
        if (cloudVideo == null) {
            return
        }
        // The first callback reports whether playback started under 10101; the second fires when
        // playback ends and posts 10104, the same code stopVideo uses.
        cloudVideo!!.playVideo(videoUrl, startTime, encryptKey, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10101, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                playState = CloudPlayState.STATE_ERROR
                mHandler.sendMessage(MessageUtil.getMessage(10101, 1))
            }
        }, object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                // 播放结束
                playState = CloudPlayState.STATE_COMPLETED
                // Both end callbacks close audio, but only this success path moves playState to
                // STATE_COMPLETED.
                cloudVideo!!.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                // 播放结束
                cloudVideo!!.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    override fun pauseVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo!!.pauseVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PAUSED
                mHandler.sendMessage(MessageUtil.getMessage(10102, 0))
            }

            // A failed pause leaves playState as it was, so isPlaying still returns true if
            // playback was running.
            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10102, 1))
            }
        })
    }

    override fun resumeVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo!!.resumeVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                playState = CloudPlayState.STATE_PLAYING
                mHandler.sendMessage(MessageUtil.getMessage(10103, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10103, 1))
            }
        })
    }

    override fun stopVideo() {
        if (cloudVideo == null) {
            return
        }
        cloudVideo!!.stopVideo(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String, camera: Any) {
                // After this, isPlaying returns false until a later play or resume succeeds.
                playState = CloudPlayState.STATE_STOP
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any) {
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1))
            }
        })
    }

    override fun isPlaying(): Boolean {
        // Paused, stopped, completed, error and idle all return false.
        return playState == CloudPlayState.STATE_PLAYING
    }

    override fun getPlayState(): CloudPlayState {
        return playState
    }

    override fun onResume() {
        // This listener is the only source of the 10100 progress messages, so without this call no
        // progress is posted.
        cloudVideo?.registorOnP2PCameraListener(this.listener)
    }

    override fun playVideoVoice() {
        // playVideoVoice sends voiceMode 0 and stopVideoVoice sends 1, both through
        // setCloudVideoMute.
        setCloudVideoMute(0)
    }

    override fun stopVideoVoice() {
        setCloudVideoMute(1)
    }

    private fun setCloudVideoMute(voiceMode: Int) {
        if (cloudVideo == null) {
            return
        }
        cloudVideo!!.setCloudVideoMute(voiceMode, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // Success forwards the player's data string as the message payload; failure posts
                // code 1 with no payload.
                mHandler.sendMessage(MessageUtil.getMessage(10105, 0, data))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(10105, 1))
            }
        })
    }

    /**
     * For a URL ending in v.mp4?sig=1, only the part before the query is hashed, so the same clip
     * with a different query gets the same file name, while the full URL is still handed to the
     * downloader.
     */
    override fun shareVideo(playUrl: String, encryptKey: String?) {
        var play = playUrl
        if (play.contains("?")) {
            // Cuts at the last '?', so everything after it is left out of the name.
            play = play.substring(0, play.lastIndexOf('?'))
        }
        val fileName = MD5Utils.str2md5(play) + ".mp4"
        ShareUtil.shareCameraMedia(mContext, fileName, ShareVideoDownloader(this, playUrl, encryptKey, fileName), false)
    }

    override fun cancelDownload() {
        // Both replies clear downloading, so isDownloading is false after any answer; failure also
        // carries errCode as the payload.
        cloudVideo?.cancelCloudDataDownload(object : OperationCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                L.d("CameraVideoActivity", "cancelCloudDataDownload onSuccess")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10109, 0))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                L.d("CameraVideoActivity", "cancelCloudDataDownload onFailure")
                downloading = false
                mHandler.sendMessage(MessageUtil.getMessage(10109, 1, errCode))
            }
        })
    }

    override fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * Builds the file name the same way as shareVideo, then hands DownloadUtil a lambda that
     * receives a cacheCallback and starts the player download into DOWNLOAD_PATH.
     */
    override fun downloadVideo(playUrl: String, encryptKey: String?) {
        var play = playUrl
        if (play.contains("?")) {
            play = play.substring(0, play.lastIndexOf('?'))
        }
        val fileName = MD5Utils.str2md5(play) + ".mp4"
        val filePath = IPCCameraUtils.DOWNLOAD_PATH
        DownloadUtil.downloadCameraMedia(mContext, fileName, filePath, { cacheCallback ->
            try {
                // Start success sets downloading and posts 10106; each progress report posts 10107
                // with the progress value; the finish reply clears downloading and posts 10108.
                cloudVideo?.startVideoMessageDownload(playUrl, encryptKey, IPCCameraUtils.DOWNLOAD_PATH, fileName, null, object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload begin")
                        downloading = true
                        mHandler.sendMessage(MessageUtil.getMessage(10106, 0))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload onFailure $errCode")
                        downloading = false

                        mHandler.sendMessage(MessageUtil.getMessage(10106, 1, errCode))
                    }
                }, object : ProgressCallBack {
                    override fun onProgress(sessionId: Int, requestId: Int, progress: Int, camera: Any?) {
                        mHandler.sendMessage(MessageUtil.getMessage(10107, 0, progress))
                    }
                }, object : OperationCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String?, camera: Any?) {
                        L.d("CameraVideoActivity", "startVideoMessageDownload finish onSuccess")
                        downloading = false

                        mHandler.sendMessage(MessageUtil.getMessage(10108, 0))

                        // Only a successful finish calls cacheCallback.onSuc; a failed finish
                        // posts 10108 with errCode and leaves cacheCallback uncalled.
                        cacheCallback.onSuc()
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int, camera: Any?) {
                        L.e("CameraVideoActivity", "startVideoMessageDownload finish onFailure $errCode")
                        downloading = false

                        mHandler.sendMessage(MessageUtil.getMessage(10108, 1, errCode))

                    }
                })
            } catch (e: Exception) {
                // An exception thrown while starting the download is only printed, so no message
                // is posted and downloading is left unchanged.
                e.printStackTrace()
            }
        }, false)
    }

    /**
     * Calls super first, then posts the frame's nProgress and nDuration as a map under 10100 for
     * every YUV frame received.
     */
    private val listener = object : AbsP2pCameraListener() {
        override fun onReceiveFrameYUVData(sessionId: Int, y: ByteBuffer?, u: ByteBuffer?, v: ByteBuffer?, width: Int, height: Int, nFrameRate: Int, nIsKeyFrame: Int, timestamp: Long, nProgress: Long, nDuration: Long, camera: Any?) {
            super.onReceiveFrameYUVData(sessionId, y, u, v, width, height, nFrameRate, nIsKeyFrame, timestamp, nProgress, nDuration, camera)
            // Sized for exactly the two keys put into it.
            val map = HashMap<String, Any>(2)
            map.put("progress", nProgress)
            map.put("duration", nDuration)
            mHandler.sendMessage(MessageUtil.getMessage(10100, 0, map))
        }
    }

}
