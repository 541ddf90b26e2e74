/*
 * Controls a camera's AP mode over MQTT. checkAPModel and enableAPModel send requests through
 * mMQTTCamera, and the replies arrive as CameraNotifyModel events in onEventMainThread. Only
 * events whose hashCode equals this instance's identity hash are handled. AP-mode replies are
 * parsed into the cached apBean, and AP-switch replies update that cache's isAp and status fields.
 * Results reach the handler as message 2104 for queries and 2105 for switches, with 0 on success
 * paths and 1 on failure paths. onDestroy clears the cache.
 */
package com.tuya.smart.ipc.ap.model

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.model.BaseMqttModel
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.camera.utils.event.CameraNotifyEvent
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel.ACTION
import com.tuya.smart.ipc.ap.bean.APBean

class CameraAPModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BaseMqttModel(ctx, devId, handler), CameraNotifyEvent, ICameraAPModel {
    /**
     * Cached AP state. It is set only by IPC_AP_MODE replies and stays null until then, and again
     * after onDestroy.
     */
    private var apBean: APBean? = null
    private var TAG: String = "CameraAPModel"

    override fun isSupportApSyncTime(): Boolean? {
        // Null when mMQTTCamera is null.
        return mMQTTCamera?.isSupportAPsyncTime()
    }

    override fun checkAPModel() {
        // When offline, 2104 with 1 is sent at once and no query goes out.
        if (!inOnline()) {
            mHandler.sendMessage(MessageUtil.getMessage(2104, 1))
            return
        }
        mMQTTCamera?.let {
            it.getAPModel()
        }
    }


    override fun enableAPModel(apBean: APBean) {
        // Enable flag, SSID and password are sent to the camera as one JSON string.
        val `object` = JSONObject()
        `object`["ap_enable"] = apBean.apEnable
        `object`["ap_ssid"] = apBean.apssid
        `object`["ap_pwd"] = apBean.appwd
        mMQTTCamera?.let {
            it.enableAPSwitch(`object`.toJSONString())
        }
    }

    /**
     * Returns the cached bean, which is null until an AP-mode reply has arrived.
     */
    override fun getAPModel(): APBean? {
        return this.apBean
    }
    override fun onEventMainThread(event: CameraNotifyModel?) {
        // Events for other instances return before the superclass handler runs.
        if (event == null || event.hashCode != System.identityHashCode(this)) {
            return
        }
        event.action?.let {
            when (it) {
                // A null or empty payload reports 2104 with 1. Otherwise the payload is parsed
                // into apBean and passed on unchanged with 0.
                ACTION.IPC_AP_MODE -> if (event.obj == null || TextUtils.isEmpty(event.obj.toString())) {
                    mHandler.sendMessage(MessageUtil.getMessage(
                        2104,
                        1
                    )
                    )
                } else {
                    apBean = JSONObject.parseObject(event.obj.toString(), APBean::class.java)
                    mHandler.sendMessage(MessageUtil.getMessage(
                        2104,
                        0,
                        event.obj
                    )
                    )
                }
                ACTION.IPC_AP_SWITCH -> {
                    L.d(TAG, event.obj.toString())
                    // An empty payload sends no message at all. Parse errors are caught and
                    // reported as 2105 with 1.
                    if (!TextUtils.isEmpty(event.obj.toString())) {
                        try {
                            // This local shadows the field, so the cache is reached through
                            // this.apBean.
                            val apBean = JSONObject.parseObject(event.obj.toString(), APBean::class.java)
                            // apEnable 0 with errcode 0 sets isAp 0 and status 3. apEnable 1 with
                            // errcode 0 sets isAp 1 and status 2. A non-zero errcode sends 1. Any
                            // other apEnable value sends nothing.
                            if (apBean.apEnable == 0) {
                                if (apBean.errcode == 0) {
                                    // These updates apply only if an AP-mode reply has already
                                    // cached a bean, but the message is sent either way.
                                    this.apBean?.setIsAp(0)
                                    this.apBean?.setApStatus(3)
                                    mHandler.sendMessage(MessageUtil.getMessage(
                                        2105,
                                        0,
                                        event.obj
                                    )
                                    )
                                } else {
                                    mHandler.sendMessage(MessageUtil.getMessage(
                                        2105,
                                        1,
                                        event.obj
                                    )
                                    )
                                }
                            } else if (apBean.apEnable == 1) {
                                if (apBean.errcode == 0) {
                                    this.apBean?.setIsAp(1)
                                    this.apBean?.setApStatus(2)
                                    mHandler.sendMessage(MessageUtil.getMessage(
                                        2105,
                                        0,
                                        event.obj
                                    )
                                    )
                                } else {
                                    mHandler.sendMessage(MessageUtil.getMessage(
                                        2105,
                                        1,
                                        event.obj
                                    )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            mHandler.sendMessage(MessageUtil.getMessage(
                                2105,
                                1
                            )
                            )
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Reached for every matching event, whatever its action.
        super.onEventMainThread(event)
    }

    override fun isInitCamera(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The cache is cleared before the base class tears down.
        apBean = null
        super.onDestroy()
    }

    override fun isConnect(): Boolean {
        return false
    }
}
