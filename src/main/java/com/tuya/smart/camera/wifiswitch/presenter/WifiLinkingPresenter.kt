/*
 * Runs one Wi-Fi connect attempt for a device: startLinking passes the SSID, password and tId to
 * the model and arms a two-minute timeout. Replies reach handleMessage through the base
 * presenter's handler. A success or failure code updates the view and cancels the timeout, while a
 * timer that fires first reports a timeout and stops MQTT receiving.
 */
package com.tuya.smart.camera.wifiswitch.presenter

import android.app.Activity
import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.tuya.smart.camera.wifiswitch.model.WifiLinkingModel
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class WifiLinkingPresenter(private val context: Context, private val mView: IWifiLinkingView, private val devId: String) : BasePresenter(context) {
    /**
     * Set when the attempt ends, either by the timeout task or by clearTimer, so the timer is
     * cancelled at most once.
     */
    var cleared = false
    private val mModel: WifiLinkingModel = WifiLinkingModel(context, mHandler, devId)
    private var tId = WifiSwitchUtils.generateTId(devId, Date().time)
    private val timer = Timer()

    companion object {
        const val TAG = "WifiLinkingPresenter"

        const val WAIT_TIME: Long = 1000 * 60 * 2
    }

    private fun startTimer() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                cleared = true
                (context as Activity).runOnUiThread {
                    mView.overTime()
                    WiFiSwitchManager.unReceiverMqtt()
                }
            }
        }, WAIT_TIME)
    }

    fun startLinking(ssid: String, passwd: String) {
        mModel.startLinking(ssid, passwd, tId)
        startTimer()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // reply to the wifi connect request
            WifiLinkingModel.MSG_GET_LINKING_STATUS_SUCCESS -> {
                val result = msg.obj as Result<*>
                L.d(TAG, "Device received reply message")
                val obj = result.obj as JSONObject
                // Any other code, such as -1 for a reply of another type or for another device, is
                // ignored and the timeout keeps running.
                when (WifiSwitchUtils.parseLoadConnectWifi(obj, devId)) {
                    1 -> {
                        // success
                        clearTimer()
                        mView.linkSuccess()
                    }
                    2 -> {
                        // fail
                        clearTimer()
                        mView.linkFail()
                    }
                }
            }
        }
        return super.handleMessage(msg)
    }

    fun clearTimer() {
        if (!cleared) {
            timer.cancel()
            cleared = true
        }
    }
}
