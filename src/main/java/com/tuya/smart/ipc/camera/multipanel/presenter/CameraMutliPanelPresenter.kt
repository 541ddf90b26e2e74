/*
 * Runs a multi-camera grid screen. The constructor reads the sub-device ids, gateway id and home
 * id from the launching intent and builds a CameraMutliPanelModel that is handed the inherited
 * handler, and handleMessage turns each message code it receives into view updates such as record
 * state, mute icon, snapshot preview or sleep marker. User actions from the view (record,
 * snapshot, talk, mute, PTZ, focus, paging and focus changes) are forwarded to the model, with a
 * storage or microphone permission check first where files or audio are involved. onPause clears
 * pending handler messages before stopping talk and recording, and onDestroy releases the model
 * after the base presenter.
 */
package com.tuya.smart.ipc.camera.multipanel.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.base.utils.UrlRouterUtils
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.permission.PermissionChecker
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.ipc.camera.multipanel.model.CameraMutliPanelModel
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.utils.CheckPermissionUtils

/**
 * The context must be non-null when the presenter is built, because the model is created with
 * mContext!!.
 */
class CameraMutliPanelPresenter(context: Context?, intent: Intent, mView: ICameraMutliView) : BasePresenter(context) {
    private var mContext: Context? = context
    private var mView: ICameraMutliView = mView
    /**
     * Created once in init and used by every method for the camera list, current focus and the
     * recording, talk and mute state.
     */
    private val mModel: CameraMutliPanelModel

    init {
        val devIdList = intent.getStringArrayListExtra("subDeviceIds")
        val gwId = intent.getStringExtra("extra_camera_uuid")
        // A missing homeId extra yields 0.
        val mHomeId = intent.getLongExtra("homeId", 0)
        // mHandler comes from BasePresenter; passing it lets the model send messages that are
        // handled in handleMessage below.
        mModel = CameraMutliPanelModel(mContext!!, mHomeId, devIdList, gwId, mHandler)
    }

    fun getCameraDevices(): MutableList<MutilCamera> {
        return mModel.getCameraList()
    }

    fun renewCameraDevices(viewType: Int): MutableList<MutilCamera> {
        return mModel.getExistCameraMultiDevices(viewType)
    }

    /**
     * Every message, handled or not, is also passed to the base class, and its result is what this
     * method returns.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // device went to sleep
            10003 -> {
                handleSleep(msg)
            }
            // talk finished
            2023 -> {
                mView.talkOver()
            }
            // data initialised
            3104 -> {
                mView.initDataSuccess()
            }
            // preview tab state
            10001 -> {
                // An arg1 of 0 enables the preview tab; any other value disables it.
                if (msg.arg1 == 0) {
                    mView.isEnabledPreViewTab(true)
                } else {
                    mView.isEnabledPreViewTab(false)
                }
            }
            // playback
            10002 -> {
                mView.isEnabledPreViewTab(false)
            }
            // record started
            2019 -> {
                handleRecordBegin()
            }
            // record failed
            2018 -> {
                handleRecordFail()
            }
            // record finished
            2020 -> {
                handleRecordOver(msg)
            }
            // mute result
            2024 -> {
                if (msg.arg1 == 0) {
                    // On success obj must hold an Int for the mute state; on failure the toast is
                    // followed by the no-argument muteView.
                    val getMute = msg.obj as Int
                    mView.muteView(getMute)
                } else {
                    mView.showToast(R.string.fail)
                    mView.muteView()
                }
            }
            // snapshot result
            2017 -> {
                if (msg.arg1 == 0) {
                    // On success obj must be the saved image path, shown with the screenshot-saved
                    // text.
                    val snapshotPath = msg.obj as String
                    mView.showSnapShotView(snapshotPath, mContext?.getString(R.string.ipc_screenshot_saved_tips_android))
                } else {
                    mView.showToast(R.string.fail)
                }
            }

        }
        return super.handleMessage(msg)
    }

    private fun handleSleep(msg: Message) {
        // obj is compared with each devId by equality, so every grid index whose device matches is
        // marked, not just the first.
        val sleepDeviceId = msg.obj
        val cameraList = mModel.getCameraList()
        for (i in cameraList.indices) {
            if (cameraList[i].devId == sleepDeviceId) {
                mView.sleepStatus(i)
            }
        }
    }

    private fun handleRecordFail() {
        mView.stopRecordRefresh()
        mView.showToast(R.string.fail)
        // Turns the other controls back on after handleRecordBegin turned them off.
        mView.otherControllerBtnEableByRecordState(true)
    }


    private fun handleRecordBegin() {
        mView.startRecordRefresh()
        mView.otherControllerBtnEableByRecordState(false)
    }

    private fun handleRecordOver(msg: Message) {
        mView.stopRecordRefresh()
        mView.otherControllerBtnEableByRecordState(true)
        // An arg1 of 0 means obj holds the saved video path, which reuses the snapshot view with
        // the video-saved text.
        if (msg.arg1 == 0) {
            val recordPath = msg.obj as String
            mView.showSnapShotView(recordPath, mContext?.getResources()?.getString(R.string.ipc_video_saved_tips_android))
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed)
        }
    }

    fun stopVideoRecord() {
        mModel.stopRecordLocalMp4(true)
    }

    fun recordMp4Click() {
        // Works as a toggle, but only when requestPermission returns true; otherwise this call
        // does nothing more.
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            if (mModel.isRecording()!!) {
                mModel.stopRecordLocalMp4(true)
            } else {
                // The output path is derived from the currently focused device id.
                mModel.startRecordLocalMp4(IPCCameraUtils.recordPath(getCurrentDevId()))
            }
        }
    }


    fun isRecording(): Boolean? {
        return mModel.isRecording()
    }


    fun isPreview() {
        val preview = mModel.getCurrentCameraDevice()
        if (preview != null) {
            mView.updateTabLayout(mModel.getCurrentCameraDevice()?.isPreview!!)
        }
    }

    fun getCurrentFocusPostion(): Int? {
        return mModel.getCurrentFocusPostion()
    }

    fun getCurrentDevId(): String? {
        return mModel.getCurrentCameraDevice()?.getDevId()
    }

    fun changeLastFocusMultiCamera() {
        mModel.changeLastFocusMultiCamera()
    }

    /**
     * Returns true only when a non-null position differs from the current focus; in both branches
     * the tab layout is refreshed from the focused device's preview flag.
     */
    fun changeFocusNvrCamera(position: Int?): Boolean {
        val currentFocusPostion = mModel.getCurrentFocusPostion()
        var isChange = false
        // A null position never counts as a change, so the focus stays where it is.
        if (position != null && currentFocusPostion != position) {
            mModel.setFocusMutliCamera(position)
            mModel.getCurrentCameraDevice()?.deviceBean?.name?.let { mView.updateTitleName(it) }
            // Read after setFocusMutliCamera and passed with the new position, so the view can
            // redraw both grid items.
            val lastFocusPostion = mModel.getLastFocusPostion()
            mView.updateMutliCameraGridViewByItem(lastFocusPostion!!, position)
            mView.resetOperationView()
            val preview = mModel.getCurrentCameraDevice()
            if (preview != null) {
                mView.updateTabLayout(preview.isPreview!!)
            }
            isChange = true
        } else {
            val preview = mModel.getCurrentCameraDevice()
            if (preview != null) {
                mView.updateTabLayout(preview.isPreview!!)
            }
        }
        return isChange
    }

    /**
     * With spanRow 1 the page index becomes a 1-based group of four, so pages 0 to 3 give 1 and
     * page 5 gives 2; with spanRow 2 the page is used as is, and any other spanRow does nothing.
     * In each case the disconnect is requested before the list update.
     */
    fun changeCameraByPage(page: Int, spanRow: Int) {
        if (spanRow == 1) {
            val curPage = page / 4 + 1
            mModel.disconnectCurrentPageCamera(curPage)
            mModel.updateCurrentPageCameraList(curPage)
        } else if (spanRow == 2) {
            mModel.disconnectCurrentPageCamera(page)
            mModel.updateCurrentPageCameraList(page)
        }

    }

    /**
     * Returns true when the cell at position has a null or empty device id.
     */
    fun getMutliDeviceId(position: Int): Boolean {
        return TextUtils.isEmpty(mModel.getMutliDeviceId(position))
    }

    fun setMuteClick() {
        mModel.setMute()
    }

    fun snapshotClick() {
        // The snapshot is only taken when storage permission is already granted; the result
        // arrives later as a handler message.
        if (PermissionChecker.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10, R.string.pps_open_storage)) {
            mModel.snapshot()
        }
    }


    fun talkClick() {
        // Toggles talking: an active talk is stopped, otherwise talk starts only if microphone
        // permission is held, and if not, that permission is requested.
        if (mModel.isTalking() != null && mModel.isTalking()!!) {
            mModel.stopTalk(true)
        } else {
            // mContext must be an Activity here, or the cast throws a ClassCastException.
            if (CheckPermissionUtils(mContext as Activity).hasPermission(Manifest.permission.RECORD_AUDIO)) {
                mModel.startTalk()
                //默认添加为听
                if (mModel.getMute() != null && mModel.getMute() == 0) {
                    mModel.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
                }
            } else {

                PermissionChecker.requestPermission(mContext, Manifest.permission.RECORD_AUDIO, 11, R.string.pps_open_recording)
            }
        }
    }

    fun stopTalkClick() {
        // Does nothing when no talk is active or the talk state is null.
        if (mModel.isTalking() != null && mModel.isTalking()!!) {
            mModel.stopTalk(true)
        }
    }

    fun setPointDirection(direction: PTZDirection) {
        mModel.startPtz(direction)
    }

    fun setFocus(value: CameraFocus) {
        mModel.setFocus(value)
    }

    fun stopFocus() {
        mModel.stopFocus()
    }

    fun isSupportPtz(): Boolean? {
        return mModel.issupportPtz()
    }

    fun isSupportFocus(): Boolean? {
        return mModel.issupportFocus()
    }

    fun stopPTZ() {
        mModel.stopPtz()
    }


    fun onPause() {
        // Clearing queued messages first means results already waiting in the queue are not
        // delivered to the view after pause.
        mHandler?.removeCallbacksAndMessages(null)
        mModel.stopTalk(true)
        mModel.stopRecordLocalMp4(true)
        mModel.setMute(ICameraP2P.PLAYMODE.LIVE, 1)
        mModel.disconnectCurrentPageCamera(0)
    }

    override fun onDestroy() {
        // The base presenter is torn down before the model is released.
        super.onDestroy()
        mModel.onDestroy()
    }

    /**
     * 进入大图模式
     */
    fun gotoCameraPanel(position: Int) {
        // Nothing happens when the home data has no device bean for this id; otherwise its UI type
        // and name are passed to the router along with the id.
        val devId = mModel.getCameraDeviceId(position)
        var mDeviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        if (mDeviceBean != null) {
            val uiType = mDeviceBean.getUiType()
            val uiName = mDeviceBean.getUiName()

            UrlRouterUtils.gotoCameraTypeActivity(mContext, devId, uiType, uiName)
        }
    }
}
