/*
 * Drives playback of one audio message for an ICameraAudioView. User actions go to a
 * CameraAudioModel built with this presenter's handler, and the model's replies come back as
 * handler messages that handleMessage turns into view updates. Two flags, isPlaying and isPlayEnd,
 * change only in handleMessage and are read by playPauseAudio to choose between restarting,
 * pausing and resuming. Message 10099 starts playback of the URL and key given to the constructor.
 */
package com.tuya.smart.ipc.messagecenter.presenter

import android.content.Context
import android.os.Message

import com.tuya.smart.camera.base.presenter.BaseCameraPresenter
import com.tuya.smart.ipc.messagecenter.model.CameraAudioModel
import com.tuya.smart.ipc.messagecenter.model.ICameraAudioModel
import com.tuya.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioPresenter(context: Context, devId: String, view: ICameraAudioView, url: String,
                           encryptKey: String) : BaseCameraPresenter(context) {
    private var mView: ICameraAudioView? = view
    private var mUrl: String? = url
    private var mEncryptKey: String? = encryptKey
    private var model: ICameraAudioModel? = CameraAudioModel(context, devId, mHandler)
    private var isPlaying: Boolean = false
    /**
     * Set by message 10104 and cleared when 11001 or 11003 arrive with arg1 0; while true,
     * playPauseAudio starts over instead of resuming.
     */
    private var isPlayEnd: Boolean = false

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            10099 -> {
                if (mUrl != null && mEncryptKey != null) {
                    playAudio(mUrl!!, mEncryptKey!!)
                }
            }
            11001 -> {
                // arg1 0 marks playback as running; any other arg1 shows the paused state but
                // leaves isPlayEnd as it was.
                if (msg.arg1 == 0) {
                    isPlayEnd = false
                    isPlaying = true
                    mView?.showAudioPlaying()
                } else {
                    isPlaying = false
                    mView?.showAudioPause()
                }
            }
            11003 -> {
                if (msg.arg1 == 0) {
                    isPlayEnd = false
                    isPlaying = true
                    mView?.showAudioPlaying()
                }
            }
            11002 -> {
                if (msg.arg1 == 0) {
                    isPlaying = false
                    mView?.showAudioPause()
                }
            }
            10104 -> {
                isPlayEnd = true
                isPlaying = false
                // Both flags are reset whatever arg1 is; only arg1 0 also calls onStopAudio on the
                // model before the view shows pause.
                if (msg.arg1 == 0) {
                    model?.onStopAudio()
                    mView?.showAudioPause()
                } else {
                    mView?.showAudioPause()
                }
            }
            10100 -> {
                // msg.obj must be a Map<String, Long>; the unchecked cast throws
                // ClassCastException at the view call otherwise.
                mView?.updatePlayProgress(msg.obj as Map<String, Long>)
            }
            11005 -> {
                if (msg.arg1 == 0) {
                    mView?.finishActivity()
                }
            }
        }
        // Every message, handled here or not, also goes to the base presenter.
        return super.handleMessage(msg)
    }

    /**
     * Example: after message 10104 a tap replays from the start; while isPlaying is true it
     * pauses; otherwise it resumes. The flags only change when the model replies, not here.
     */
    fun playPauseAudio(audioUrl: String, encryptKey: String) {
        if (isPlayEnd) {
            playAudio(audioUrl, encryptKey)
        } else {
            if (isPlaying) {
                pauseAudio()
            } else {
                resumeAudio()
            }
        }
    }

    override fun onResume() {
        model?.onResume()
    }

    override fun onPause() {
        model?.onPause()
        // The model is told first, then playback is paused.
        pauseAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the model is destroyed, while the model still exists.
        stopAudio()
        model?.onDestroy()
    }

    fun deleteMessage(id: String?) {
        id?.let {
            model?.deleteMessage(id)
        }
    }

    /**
     * Calls the model's playAudio with the stored URL and key plus progress; if either stored
     * value is null nothing happens.
     */
    fun seekTo(progress: Int) {
        mUrl?.let { url ->
            mEncryptKey?.let { enKey ->
                model?.playAudio(url, enKey, progress)
            }
        }
    }

    private fun playAudio(audioUrl: String, encryptKey: String) {
        model?.playAudio(audioUrl, encryptKey)
    }

    private fun pauseAudio() {
        model?.pauseAudio()
    }

    private fun resumeAudio() {
        model?.resumeAudio()
    }

    private fun stopAudio() {
        model?.stopAudio()
    }

}
