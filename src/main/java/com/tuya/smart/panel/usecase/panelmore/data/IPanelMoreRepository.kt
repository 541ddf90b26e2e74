package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Loads the rows of a device or group "more" menu.
 */
interface IPanelMoreRepository {

    fun getMenuList(ctx: Context, devId: String, panelName: String?, panelPosition: String?,
                    callback: ITuyaResultCallback<List<IUIItemBean>>?)
}
