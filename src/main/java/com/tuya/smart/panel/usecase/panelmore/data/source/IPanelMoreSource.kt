package com.tuya.smart.panel.usecase.panelmore.data.source

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Builds the rows of a device or group "more" menu.
 */
interface IPanelMoreSource {

    fun setBaseData(devId: String, panelName: String?, panelPosition: String?)

    fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?)
}
