/*
 * Builds and manages the cameras shown on a paged 2x2 multi-camera panel, and forwards user
 * actions to whichever camera has focus. On construction it registers for camera notify events and
 * loads the camera list on an IO thread, either from a list of sub-device ids or from the home's
 * "sp" devices. It pads the list with placeholder cameras to a multiple of PAGE_COUNT and swaps
 * offsets 1 and 2 of each page for the grid layout. Recording, mute, snapshot, talk, PTZ and focus
 * calls go to the focused camera's cameraP2P. Their results, and the notify events, reach the
 * presenter as SafeHandler messages with numeric codes.
 */
package com.tuya.smart.ipc.camera.multipanel.model

import android.content.Context
import android.text.TextUtils
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera
import com.tuya.smart.sdk.bean.DeviceBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class CameraMutliPanelModel(ctx: Context, private var mHomeId: Long, private var mSubDeviceIds: List<String>?, private var mDevId: String?, handler: SafeHandler) : BaseModel(ctx, handler), IMutliPanelModel, CameraNotifyEvent {
    /**
     * The camera that receives recording, mute, snapshot, talk and PTZ calls; null until
     * initCameraList finds one.
     */
    private var mCurrentFocusCameraDevice: MutilCamera? = null
    private var currentPosition: Int = 0     //当前获取焦点的Camera id
    private var lastPosition: Int = 0       //上一个获取焦点的Camera id
    private var isIPCGateWay = false   //是否为Nvr
    private val mMultiCameraList: ArrayList<MutilCamera> = ArrayList()
    /**
     * Placeholder cameras that pad the last page to PAGE_COUNT; kept apart so the two-camera view
     * can remove them and add them back.
     */
    private val mreNewMultiCameraList: ArrayList<MutilCamera> = ArrayList()
    /**
     * Cameras of the page last chosen by updateCurrentPageCameraList; disconnectCurrentPageCamera
     * acts on this list.
     */
    private val mPreviewCameraList: ArrayList<MutilCamera> = ArrayList()

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Registration here is undone in onDestroy. initData returns at once, so the list stays empty
     * until message 3104 is sent.
     */
    init {
        TuyaSmartSdk.getEventBus().register(this)
        initData()
    }

    /**
     * Returns "" rather than null for a null, negative or too-large position, e.g. position 8 on
     * an 8-item list.
     */
    override fun getMutliDeviceId(position: Int?): String = if (position == null || mMultiCameraList.size <= position || position < 0) "" else mMultiCameraList[position].devId

    override fun getCurrentCameraDeviceName(): String {
        // The !! makes this throw when no camera has focus or its deviceBean is null, so a focused
        // camera is a precondition.
        return mCurrentFocusCameraDevice?.deviceBean?.name!!
    }


    override fun getCurrentCameraDevice(): MutilCamera? = mCurrentFocusCameraDevice

    override fun getCameraList(): MutableList<MutilCamera> = mMultiCameraList

    /**
     * Ceiling division by 4, e.g. 9 cameras give 2 + 1 = 3 pages. After padding the size is
     * already a multiple of 4, except for an empty list, which gives 0.
     */
    override fun getViewPageCount(): Int {
        return if (mMultiCameraList.size % 4 == 0) {
            mMultiCameraList.size / 4
        } else {
            mMultiCameraList.size / 4 + 1
        }
    }

    override fun getLastFocusPostion(): Int = lastPosition

    /**
     * Pages are 1-based: index / PAGE_COUNT + 1 must equal page, so page 2 collects indices 4 to
     * 7.
     */
    override fun updateCurrentPageCameraList(page: Int) {
        mPreviewCameraList.clear()
        val tempPage: Int = page
        mMultiCameraList.forEachIndexed { index, multiCameraItem ->
            if (index / PAGE_COUNT + 1 == tempPage) {
                mPreviewCameraList.add(multiCameraItem)
            }
        }
    }

    override fun disconnectCurrentPageCamera(page: Int) {
        // Works only on mPreviewCameraList, so updateCurrentPageCameraList must have chosen the
        // page first.
        mPreviewCameraList.forEachIndexed { _, multiCameraItem ->
            run {
                multiCameraItem.deinit()
            }
        }
    }

    override fun getCurrentFocusPostion(): Int = currentPosition

    override fun changeLastFocusMultiCamera() {
        //当进入两人模式并获取焦点时，获取焦点的Camera跟上一个最近的Camera互换位置
        if (currentPosition % PAGE_COUNT == 1) {
            currentPosition += 1
        } else if (currentPosition % PAGE_COUNT == 2) {
            currentPosition -= 1
        }
    }

    override fun getExistCameraMultiDevices(viewType: Int): MutableList<MutilCamera> {
        // The swap must be undone while placeholders are still in the list, because
        // sortMultiCameraShow counts only full pages. The other view adds them back before
        // swapping again.
        if (viewType == TYPE_TWO) {
            sortMultiCameraShow(2, 3)
            mMultiCameraList.removeAll(mreNewMultiCameraList)
        } else {
            mMultiCameraList.addAll(mreNewMultiCameraList)
            sortMultiCameraShow(3, 2)
        }
        return mMultiCameraList
    }

    override fun setFocusMutliCamera(position: Int?) {
        // Before the new camera takes focus, the old one loses focus, gets muteValue 1 and has its
        // operation reset. position!! throws on null. Only an in-range position replaces the
        // focused device.
        lastPosition = currentPosition
        currentPosition = position!!
        mCurrentFocusCameraDevice?.setFocused(false)
        mCurrentFocusCameraDevice?.muteValue = 1
        mCurrentFocusCameraDevice?.resetOperation()
        if (position < mMultiCameraList.size
                && position >= 0) {
            mCurrentFocusCameraDevice = mMultiCameraList[position]
            mCurrentFocusCameraDevice?.setFocused(true)
        }
    }

    override fun isRecording(): Boolean? = mCurrentFocusCameraDevice?.isRecording

    override fun stopRecordLocalMp4(isCallback: Boolean) {
        // Acts only while recording. Either outcome clears the recording flag. With isCallback
        // true, message 2020 carries arg 0 plus the callback data on success, or arg 1 on failure.
        if (mCurrentFocusCameraDevice?.isRecording == true) {
            mCurrentFocusCameraDevice?.cameraP2P?.stopRecordLocalMp4(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    mCurrentFocusCameraDevice?.setRecording(false)
                    if (isCallback) mHandler.sendMessage(MessageUtil.getMessage(2020, 0, data))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mCurrentFocusCameraDevice?.setRecording(false)
                    if (isCallback) mHandler.sendMessage(MessageUtil.getMessage(2020, 1))
                }

            })
        }
    }

    override fun startRecordLocalMp4(videoPath: String) {
        val startTime = System.currentTimeMillis()
        // Success marks the camera recording and sends 2019; failure clears the flag and sends
        // 2018.
        mCurrentFocusCameraDevice?.cameraP2P?.startRecordLocalMp4(videoPath, mContext, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mCurrentFocusCameraDevice?.setRecording(true)
                mHandler.sendEmptyMessage(2019)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mCurrentFocusCameraDevice?.setRecording(false)
                mHandler.sendEmptyMessage(2018)
            }

        })
    }

    override fun setMute() {
        // Toggles the mute state: a stored 1 requests 0, and any other value (including null)
        // requests 1.
        var muteValue: Int = if (mCurrentFocusCameraDevice?.muteValue == 1) 0 else 1
        mCurrentFocusCameraDevice?.cameraP2P?.setMute(ICameraP2P.PLAYMODE.LIVE, muteValue, object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                // The device's reply, not the requested value, becomes the stored mute state and
                // is sent with message 2024, arg 0; failure sends 2024 with arg 1.
                muteValue = data.toInt()
                mCurrentFocusCameraDevice?.muteValue = muteValue
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
            }

        })
    }

    override fun setMute(playmode: ICameraP2P.PLAYMODE?, mute: Int?) {
        // A null mute does nothing and sends no message.
        mute?.let {
            mCurrentFocusCameraDevice?.cameraP2P?.setMute(playmode, it, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    val muteValue = data.toInt()
                    mCurrentFocusCameraDevice?.muteValue = muteValue
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue))
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    mHandler.sendMessage(MessageUtil.getMessage(2024, 1))
                }

            })
        }
    }

    override fun getMute(): Int? = mCurrentFocusCameraDevice?.muteValue

    override fun snapshot() {
        // The path is built from the focused device id; 2017 arg 0 carries the callback data, arg
        // 1 signals failure.
        val snapShotPath = IPCCameraUtils.recordSnapshotPath(mCurrentFocusCameraDevice?.devId)
        mCurrentFocusCameraDevice?.cameraP2P?.snapshot(snapShotPath, mContext,
                ICameraP2P.PLAYMODE.LIVE,
                object : OperationDelegateCallBack {
                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data))
                    }

                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        mHandler.sendMessage(MessageUtil.getMessage(2017, 1))
                    }
                })
    }

    override fun startTalk() {
        // 2022 means talk started; 2021 is sent on failure here and also by a failed stopTalk.
        mCurrentFocusCameraDevice?.cameraP2P?.startAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                mHandler.sendEmptyMessage(2022)
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                mHandler.sendEmptyMessage(2021)
            }

        })
    }

    override fun isTalking(): Boolean? = mCurrentFocusCameraDevice?.cameraP2P?.isTalking

    override fun stopTalk(isCallback: Boolean) {
        // Success sends 2023. With isCallback false, neither outcome sends a message.
        mCurrentFocusCameraDevice?.cameraP2P?.stopAudioTalk(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                if (isCallback) {
                    mHandler.sendEmptyMessage(2023)
                }
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                if (isCallback) {
                    mHandler.sendEmptyMessage(2021)
                }
            }

        })
    }

    override fun startPtz(direction: PTZDirection) {
        mCurrentFocusCameraDevice?.startPtz(direction)
    }

    override fun stopPtz() {
        mCurrentFocusCameraDevice?.stopPtz()
    }

    override fun setFocus(value: CameraFocus) {
        mCurrentFocusCameraDevice?.setFocus(value)
    }

    override fun stopFocus() {
        mCurrentFocusCameraDevice?.stopFocus()
    }

    /**
     * Unlike getMutliDeviceId, a null position throws through !!. An empty list gives the range
     * 0..-1, so every position returns null.
     */
    override fun getCameraDeviceId(position: Int?): String? = if (position!! in 0..(mMultiCameraList.size - 1)) {
        mMultiCameraList[position].devId
    } else {
        null
    }


    override fun issupportFocus(): Boolean? = mCurrentFocusCameraDevice?.isSupportFocus

    override fun issupportPtz(): Boolean? = mCurrentFocusCameraDevice?.isSupportPTZ


    override fun onEventMainThread(model: CameraNotifyModel?) {
        // Event bus callback. NVR_PREVIEW START maps to 10001 (arg 0 when status is 1, else 1).
        // CONNECT STOP forwards obj as 10002. SLEEP forwards the devId as 10003.
        if (model?.action == null || model == null) return
        when (model.action) {
            CameraNotifyModel.ACTION.NVR_PREVIEW -> if (model.subAction == CameraNotifyModel.SUB_ACTION.START) {
                if (model.status == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(10001, 0))
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(10001, 1))
                }
            }
            CameraNotifyModel.ACTION.CONNECT -> if (model.subAction == CameraNotifyModel.SUB_ACTION.STOP) {
                mHandler.sendMessage(MessageUtil.getMessage(10002, model.obj))
            }
            CameraNotifyModel.ACTION.SLEEP -> mHandler.sendMessage(MessageUtil.getMessage(10003, model.devId))
            else -> {}
        }
    }

    override fun onDestroy() {
        // Unregistering first stops events from arriving while the cameras are torn down.
        // Disposing then drops a still-pending list load's 3104 message.
        TuyaSmartSdk.getEventBus().unregister(this)
        destroyCameras()
        mCompositeDisposable.dispose()
    }

    fun initData() {
        // An exception inside initCameraList is caught and printed without calling onNext, so 3104
        // is never sent and the list may be partly filled.
        val dispose = Observable.create(ObservableOnSubscribe<String> { subscriber ->
            try {
                initCameraList()
                subscriber.onNext("init data Success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { mHandler.sendEmptyMessage(3104) }
        mCompositeDisposable.add(dispose)
    }

    private fun initCameraList(): ArrayList<MutilCamera> {
        // A non-empty sub-device list selects gateway mode. Each entry becomes a camera whose
        // channelId is its index in mSubDeviceIds.
        if (mSubDeviceIds != null && mSubDeviceIds!!.isNotEmpty()) {
            isIPCGateWay = true
            mSubDeviceIds?.let {
                for (i in 0 until it.size) {
                    val subDevId = it[i]
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(subDevId)
                    val item = MutilCamera()
                    item.deviceBean = deviceBean
                    item.channelId = i
                    mMultiCameraList.add(item)
                }
            }
            if (mMultiCameraList.isEmpty()) return mMultiCameraList
        } else {
            isIPCGateWay = false
            // A home id of 0 falls back to the current home.
            if (mHomeId == 0L) {
                mHomeId = FamilyManagerUtils.getCurrentHomeId()
            }
            val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId)
            val deviceList = homeBean?.deviceList
            // Drops infrared and camera sub-devices that may not be listed, before cameras are
            // picked.
            val remove = deviceList?.filter { deviceFilter(it) }
            if (remove != null && deviceList != null) {
                deviceList.removeAll(remove)
            }
            if (deviceList != null && deviceList.size > 0) {
                for (i in 0 until deviceList.size) {
                    val dev = deviceList[i]
                    val category = dev?.productBean?.category
                    // Only category "sp" becomes a camera. channelId is the index in the filtered
                    // device list, so it can skip numbers.
                    if (category == "sp") {
                        val item = MutilCamera()
                        item.deviceBean = dev
                        item.channelId = i
                        mMultiCameraList.add(item)
                    }
                }
            }
            if (mMultiCameraList.isEmpty()) return mMultiCameraList

            // Only the home branch sorts, by MutilCamera's own ordering; gateway cameras keep
            // channel order.
            mMultiCameraList.sort()
        }
        // Worked example: 6 cameras give 4 - 2 = 2 placeholders, for 8 items. 8 cameras give 4,
        // which equals PAGE_COUNT, so nothing is added. Every placeholder gets desplayOrder equal
        // to the size before padding.
        val multNum = PAGE_COUNT - mMultiCameraList.size % PAGE_COUNT
        if (multNum != PAGE_COUNT) {
            for (i in 1..multNum) {
                mreNewMultiCameraList.add(MutilCamera().apply {
                    desplayOrder = mMultiCameraList.size
                })
            }
            mMultiCameraList.addAll(mreNewMultiCameraList)
        }
        sortMultiCameraShow(3, 2)
        // The swap never moves index 0, so the gateway always focuses its first channel.
        if (isIPCGateWay) {
            mCurrentFocusCameraDevice = mMultiCameraList[0]
            currentPosition = 0
        } else if (mMultiCameraList.size > 0) {
            for (i in 0 until mMultiCameraList.size) {
                // A null mDevId focuses the first camera. Otherwise the camera with a matching
                // devId gets focus and its index; with no match, none is focused.
                if (mDevId == null) {
                    mCurrentFocusCameraDevice = mMultiCameraList[0]
                    break
                } else if (mDevId == mMultiCameraList[i].devId) {
                    mCurrentFocusCameraDevice = mMultiCameraList[i]
                    currentPosition = i
                    break
                }
            }
        }
        mCurrentFocusCameraDevice?.setFocused(true)
        return mMultiCameraList
    }

    /**
     * 过滤掉不可在摄像头列表中展示的红外子设备和摄像头子设备
     */
    private fun deviceFilter(dev: DeviceBean): Boolean {
        // Returns true for devices to remove: infrared sub-devices and "sp" sub-devices whose mesh
        // parent's product does not allow listing.
        return when {
            dev.isInfraredSubDev && !isSubDevAttrSupportShow(dev) -> true
            isIPCSubDevice(dev) && !isSubDevAttrSupportShow(dev) -> true
            else -> false
        }
    }

    /**
     * 子设备是否可以在摄像头列表中展示
     */
    private fun isSubDevAttrSupportShow(dev: DeviceBean): Boolean {
        val meshId = dev?.meshId
        val plugin: ITuyaDevicePlugin? = PluginManager.service(ITuyaDevicePlugin::class.java)
        // An empty meshId, a missing plugin or an unknown parent all give false, so such a
        // sub-device is filtered out.
        return !TextUtils.isEmpty(meshId) && (plugin?.dataInstance?.getDeviceBean(meshId)?.productBean?.isInfraredSubDevDisplayInList
                ?: false)
    }

    /**
     * A camera-category device counts as a sub-device only when it has a non-empty parentId.
     */
    private fun isIPCSubDevice(dev: DeviceBean): Boolean = (dev.productBean.category == "sp"
            && !TextUtils.isEmpty(dev.parentId))

    private fun sortMultiCameraShow(firstFromEnd: Int, secondFromEnd: Int) {
        // Runs once per full page of PAGE_COUNT items and ignores a partial trailing page. With
        // (3, 2) each page swaps its offsets 1 and 2. Swapping is its own inverse, so (2,
        // 3) undoes (3, 2).
        for (i in 1..(mMultiCameraList.size/PAGE_COUNT)) {
            // j is one past the end of page i. With (3, 2) and i = 2, j = 8 swaps indices 5 and 6.
            val j = PAGE_COUNT * i
            Collections.swap(mMultiCameraList, j - firstFromEnd, j - secondFromEnd)
        }
    }

    override fun destroyCameras() {
        // The try wraps the whole loop, so the first exception stops the remaining cameras from
        // being torn down. The list is cleared either way.
        try {
            mMultiCameraList.forEach {
                it.disconnect(null)
                it.destroyCamera()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mMultiCameraList.clear()
    }

    companion object {
        /**
         * Also the modulus for padding, paging, focus swapping and the layout swap.
         */
        private const val PAGE_COUNT = 4   //数量
        private const val TYPE_TWO = 2   //两人模式
    }
}
