/*
 * Backs the recording-duration settings screen with two functions: the recording-time seek bar and
 * the recording-finish switch. The list is rebuilt from the supported functions on each
 * getListShowData call. Clicks and switch toggles go to the function whose id matches, and seek
 * bar moves publish the schema range entry at that position. When the device reports a change to
 * "ipc_recording_finish", a message is posted to the handler.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.ipc.panelmore.func.FuncRecordingFinishSwitch
import com.tuya.smart.ipc.panelmore.func.FuncSelectRecordingTime

class CameraRecordingTimeModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler),
    ICameraRecordingTimeModel {

    /**
     * Handed out by reference and cleared on each rebuild.
     */
    private val mData = mutableListOf<IDisplayableItem<*>>()
    private var mFuncList = mutableListOf<ICameraFunc>()

    companion object {
        const val MSG_RING_CLICK_SELECT = 1000

        const val UPDATE_DP_IPC_RECORDING_FINISH_ITEM = 1001

        const val DP_IPC_RECORDING_FINISH_ERROR = 1002

    }

    /**
     * Declared after the property initialisers, so mFuncList already exists when the functions are
     * added.
     */
    init {
        initAllFuncList()
    }

    override fun getListShowData(): MutableList<IDisplayableItem<*>> {
        initList()
        return mData
    }

    private fun initList() {
        mData.clear()
        mFuncList.forEach {
            if (it.isSupport()) {
                mData.addAll(it.getDisplayableItemClassType(mContext))
            }
        }
    }

    private fun initAllFuncList() {
        // Registration order sets display order: the duration seek bar rows come before the finish
        // switch rows.
        mFuncList.add(FuncSelectRecordingTime(mMQTTCamera))
        mFuncList.add(FuncRecordingFinishSwitch(mMQTTCamera))
    }

    override fun onOperateClickItem(id: String?) {
        mFuncList.forEach {
            if (it.getId() == id) {
                it.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    /**
     * Unlike clicks, this passes the new switch state through as the status argument.
     */
    fun onOperateSwitchItem(id: String?, isOpen: Boolean) {
        mFuncList.forEach {
            if (it.getId() == id) {
                it.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler)
            }
        }
    }

    override fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback) {
        if (TextUtils.equals(id, FuncSelectRecordingTime.ID)) {
            val enumSchemaBean: EnumSchemaExBean? =
                mMQTTCamera?.querySchemaPropertyByDPCode(
                    "ipc_recording_time",
                    EnumSchemaExBean::class.java
                )
            enumSchemaBean?.apply {
                enumSchemaBean.range ?: return
                // Range ["1","4","6"] with progress 2 publishes "6". A negative or too large
                // progress publishes nothing.
                if (enumSchemaBean.range.size > progress && progress >= 0) {
                    mMQTTCamera?.publishDP(
                        "ipc_recording_time",
                        enumSchemaBean.range[progress],
                        callback
                    )
                }
            }
        }
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        if (TextUtils.equals(dpCode, "ipc_recording_finish")) {
            // The message carries only its what code, with no DP value attached.
            mHandler.sendEmptyMessage(UPDATE_DP_IPC_RECORDING_FINISH_ITEM)
        }
    }


}
