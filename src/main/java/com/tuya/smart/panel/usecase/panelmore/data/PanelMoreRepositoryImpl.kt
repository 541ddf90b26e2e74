/*
 * Chooses the source that loads the device "more" menu and passes the request to it. getMenuList
 * stores the context first, because readJsonConfig reads the asset file through it. The cloud
 * source is used only when the asset has a non-empty deviceDetail array and enableJsonConfig is
 * true. Otherwise the local source is used. The chosen source gets the device id, panel name and
 * position before its menu list is requested.
 */
package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreCloudSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreLocalSource
import com.tuya.smart.uispec.list.bean.IUIItemBean

import java.io.InputStreamReader

/**
 * MoreMenu数据加载
 */
open class PanelMoreRepositoryImpl : IPanelMoreRepository {
    protected lateinit var iPanelMoreSource: IPanelMoreSource
    protected lateinit var mContext: Context
    protected var mJsonConfigList: List<PanelMoreConfigBean>? = null
    private val JSON_FILE = "configList.json"
    private val JSON_LOCATION = "deviceDetail"

    protected var enableJsonConfig: Boolean = true

    override fun getMenuList(ctx: Context, devId: String, panelName: String?, panelPosition: String?, callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        mContext = ctx
        // readJsonConfig is evaluated before the flag, so the asset is opened even when
        // enableJsonConfig is false.
        iPanelMoreSource = if (readJsonConfig() && enableJsonConfig) PanelMoreCloudSource(ctx) else PanelMoreLocalSource(ctx)
        iPanelMoreSource.setBaseData(devId, panelName, panelPosition)
        iPanelMoreSource.getMenuList(callback)
    }

    /**
     * Returns true only when configList.json opens and its deviceDetail value parses to at least
     * one PanelMoreConfigBean. Any exception, such as a missing file or bad JSON, is caught and
     * leaves false.
     */
    open fun readJsonConfig(): Boolean {
        var result = false
        try {
            val stream = mContext.assets.open(JSON_FILE)
            val buffer = InputStreamReader(stream, "utf-8")
            val reader = JSONReader(buffer)
            val strResult = reader.readString()
            val fastJsonObj = JSONObject.parseObject(strResult)
            val fastJsonArray = JSON.parseArray(fastJsonObj.getString(JSON_LOCATION), PanelMoreConfigBean::class.java)
            if (fastJsonArray.size > 0) result = true
        } catch (e: Exception) {
        }
        return result
    }
}
