package com.tuya.smart.camera.wifiswitch.activity

import android.os.Bundle

import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.wifiswitch.utils.WifiSwitchActivityUtils

/**
 * Camera WiFi功能抽象类，主要处理Activity的销毁逻辑
 * 在创建和销毁时调用WifiSwitchActivityUtils工具类的相关方法
 * Abstract class of the WIFI-relevant Activity, handle the logic of creating and destroying the Activity
 * This class calls the related methods of the WifiSwitchActivityUtils utility
 *
 */
abstract class BaseWifiActivity : BaseCameraActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and removed after super.onDestroy, so
        // WifiSwitchActivityUtils holds this activity for its whole lifetime between those two
        // calls.
        WifiSwitchActivityUtils.attachActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WifiSwitchActivityUtils.detachActivity(this)
    }

    /**
     * Delegates to WifiSwitchActivityUtils.finishActivity(), which can reach activities attached
     * by other screens too.
     */
    fun finishWifiActivity() {
        WifiSwitchActivityUtils.finishActivity()
    }

}
