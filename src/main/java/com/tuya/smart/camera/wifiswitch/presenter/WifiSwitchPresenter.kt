/*
 * Fetches and shows the Wi-Fi networks a device can see. Construction immediately asks the model
 * for the list with the current tId, and handleMessage turns a list reply into beans for the view.
 */
package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Message
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.camera.wifiswitch.model.WifiSwitchModel
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import java.util.Date

class WifiSwitchPresenter(context: Context, private val mView: IWifiSwitchView, val devId: String) : BasePresenter(context) {
    private val mModel: WifiSwitchModel = WifiSwitchModel(context, mHandler, devId)
    /**
     * Regenerated after each accepted list reply, so a later getWifiList call sends a fresh tId.
     */
    private var tId = WifiSwitchUtils.generateTId(devId, Date().time)

    init {
        getWifiList()
    }

    fun getWifiList() {
        mModel.getWifiList(tId)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // reply to the wifi list request
            WifiSwitchModel.MSG_GET_LIST_SUCCESS -> {
                val result = msg.obj as Result<*>
                val parseLoadGetListJson = WifiSwitchUtils.parseLoadGetListJson(result.obj as JSONObject)
                // A null result means the reply was not of type wifiList, so the view and tId stay
                // unchanged.
                parseLoadGetListJson?.run {
                    mView.updateList(parseLoadGetListJson)
                    // tId refresh
                    tId = WifiSwitchUtils.generateTId(devId, Date().time)
                }
            }
        }
        return super.handleMessage(msg)
    }
}
