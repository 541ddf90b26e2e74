/*
 * Backs the PIR alarm-interval settings screen. The alarm-interval function is registered once at
 * construction. Each getListShowData call rebuilds the shared mData list from the functions that
 * report support. Clicks go to the function with the matching id, and seek bar moves are turned
 * into a publish of the schema range entry at the chosen position.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumSchemaExBean
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.ipc.panelmore.func.FuncSelectAlarmInterval

class CameraPIRAlarmIntervalModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler), ICameraRecordingTimeModel {

    /**
     * Handed out by reference and cleared on every rebuild, so a caller holding an earlier result
     * sees the new contents.
     */
    private val mData = mutableListOf<IDisplayableItem<*>>()
    private var mFuncList = mutableListOf<ICameraFunc>()

    companion object {
        const val MSG_RING_CLICK_SELECT = 1000
    }

    /**
     * Runs after mData and mFuncList are initialised because it is declared after them. Placed
     * above them, mFuncList would still be null here.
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
        mFuncList.add(FuncSelectAlarmInterval(mMQTTCamera))
    }

    override fun onOperateClickItem(id: String?) {
        mFuncList.forEach {
            if (it.getId() == id) {
                it.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler)
            }
        }
    }

    override fun onProgressChanged(id: String?, progress: Int, callback: IPublishDpsCallback) {
        if (TextUtils.equals(id, FuncSelectAlarmInterval.ID)) {
            val enumSchemaBean: EnumSchemaExBean? =
                mMQTTCamera?.querySchemaPropertyByDPCode(
                    "pir_alarm_interval",
                    EnumSchemaExBean::class.java
                )
            enumSchemaBean?.apply {
                enumSchemaBean.range ?: return
                // Progress indexes the schema range directly and the raw range string is
                // published. For example, range ["0","2","3"] with progress 1 sends "2". A
                // negative or too large progress sends nothing.
                if (enumSchemaBean.range.size > progress && progress >= 0) {
                    mMQTTCamera?.publishDP(
                        "pir_alarm_interval", enumSchemaBean.range[progress], callback
                    )
                }
            }
        }
    }


}
