/*
 * Builds the "more" settings menu for a device or group panel from a JSON config bundled in the
 * app assets. When the object is built, it reads the "deviceDetail" array into config beans and
 * gives them increasing order values in file order. getMenuList stores the result callback and
 * runs loadCloudConfig. That method picks the group or device path, permanently removes config
 * entries meant for the other kind, and walks the remaining entries in order, turning each type
 * into menu items through base-class builders. Types it does not recognise become a web entry, or
 * are handed to a PanelMoreMenuService found through MicroContext, whose async replies append to
 * the same list and run handleDataList again.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Subclasses can override readJsonConfig, getCloudDevList and getCloudGroupList to change where
 * the config comes from or how each entry type becomes menu items.
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {

    /**
     * Null until getMenuList runs, so callbackData does nothing before the first request, and each
     * new request replaces the earlier callback.
     */
    protected var callback: ITuyaResultCallback<List<IUIItemBean>>? = null
    /**
     * Filled only once, from init, and later narrowed by removeGroupConfig or removeDevConfig, so
     * entries removed on one load stay removed for the life of this instance.
     */
    protected var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = arrayListOf<PanelMoreConfigBean>()

    private val TAG = "PanelMoreCloudSource"
    private val JSON_FILE = "configList.json"
    private val JSON_LOCATION = "deviceDetail"

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below JSON_FILE, JSON_LOCATION and mJsonConfigList, or they would still be unset when the
     * file is read; mContext comes from the base constructor, which has already run.
     */
    init {
        readJsonConfig()
    }

    /**
     * Reads the whole asset as one string with fastjson, parses it as an object, takes the
     * "deviceDetail" value as a string and parses that into a list of config beans. Any exception,
     * such as a missing asset or bad JSON, is caught and logged, which leaves the list with
     * whatever had been added before the failure.
     */
    open fun readJsonConfig() {
        val `in`: InputStream
        try {
            `in` = mContext.assets.open(JSON_FILE)
            val reader = JSONReader(InputStreamReader(`in`, "utf-8"))
            val json = reader.readString()
            val stringObjectMap = JSONObject.parseObject(json)
            val deviceDetail = stringObjectMap.getString(JSON_LOCATION)
            val beanList =
                JSON.parseArray(deviceDetail, PanelMoreConfigBean::class.java)
            // Orders follow file position: the first entry gets 0.0, the second 1.0, the third
            // 2.0, and builders receive these as menuItem.order.
            var index = 0.0f
            for (b in beanList) {
                b.order = index
                index++
                mJsonConfigList?.add(b)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }

    }

    /**
     * A fresh list is built on every call. A group found for mDevId takes precedence over a device
     * with the same id. If neither is found, only an error is logged and handleDataList still
     * receives the empty list.
     */
    protected fun loadCloudConfig() {
        val menuBeanList = ArrayList<IMenuBean>()
        val groupBean: GroupBean? = getGroupInfo(mDevId)
        val deviceBean: DeviceBean? = getDeviceInfo(mDevId)
        if (groupBean == null) {
            if (deviceBean != null) {
                removeGroupConfig()
                getCloudDevList(menuBeanList)
            } else {
                L.e(TAG, "devicebean is null")
            }
        } else {
            removeDevConfig()
            getCloudGroupList(menuBeanList, groupBean)
        }
        handleDataList(menuBeanList)
    }

    /**
     * Used only on the device path, so the group-member management entry never reaches
     * getCloudDevList.
     */
    private fun removeGroupConfig() {
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter { it.type.equals(PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV) })
    }

    /**
     * Used only on the group path and removes the eight device-only tags; header, share, remove,
     * empty, scene and the other tags stay in the list.
     */
    private fun removeDevConfig() {
        //group部分的配置不改变
        mJsonConfigList!!.removeAll(mJsonConfigList!!.filter {
            (it.type.equals(PanelMoreConfigTag.TAG_DEV_INFO)
                    || it.type.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)
                    || it.type.equals(PanelMoreConfigTag.TAG_SYNC_CONTROL)
                    || it.type.equals(PanelMoreConfigTag.TAG_MULTI_CONTROL)
                    || it.type.equals(PanelMoreConfigTag.TAG_DEV_LINK)
                    || it.type.equals(PanelMoreConfigTag.TAG_OTA)
                    || it.type.equals(PanelMoreConfigTag.TAG_GROUP_CREATE)
                    || it.type.equals(PanelMoreConfigTag.TAG_NETWORK_CHECK))
        })
    }

    /**
     * Looks the device up again and returns the caller's list untouched if it is gone. Otherwise
     * it appends items in config order and returns the same list instance it was given. Shared
     * devices (isShare) get no header, scene or network-info item.
     */
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        val deviceBean = getDeviceInfo(mDevId) ?: return menuBeanList
        for (menuItem in mJsonConfigList!!) {
            when (menuItem.type) {
                PanelMoreConfigTag.TAG_HEADER -> {
                    if (!deviceBean.isShare) {
                        getBaseInfo(
                            menuBeanList,
                            deviceBean.iconUrl,
                            deviceBean.name
                        )
                    }
                }
                PanelMoreConfigTag.TAG_DEV_INFO -> {
                    getDevInfo(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_NETWORK_CHECK -> {
                    getNetworkCheck(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    if (!deviceBean.isShare) {
                        getSceneSupport(menuBeanList, deviceBean, menuItem.order)
                    }
                }
                PanelMoreConfigTag.TAG_THIRD_CONTROL -> {
                    getSupportThirdControlList(menuBeanList, mDevId, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE -> {
                    isSupportMigration(menuBeanList, menuItem.order)
                }
                PanelMoreConfigTag.TAG_DEVICE_NET_INFO -> {
                    if (!deviceBean.isShare) {
                        isSupportDeviceInfo(menuBeanList, deviceBean, menuItem.order)
                    }
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    getDevFrom(menuBeanList, mPanelName, deviceBean.isShare, menuItem.order)
                }
                PanelMoreConfigTag.TAG_OFFLINE_REMIND -> {
                    getOfflineSupport(menuBeanList, mDevId, menuItem.order)
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, menuItem.order)
                }
                PanelMoreConfigTag.TAG_DEV_LINK -> {
                    getDevLink(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SYNC_CONTROL -> {
                    getDevSync(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getDevShare(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_MULTI_CONTROL -> {
                    getWelteTra(menuBeanList, deviceBean, menuItem.order)
                }
                // Unlike most branches, this builder receives the device id rather than the bean.
                PanelMoreConfigTag.TAG_ADD_TO_DESKTOP -> addToDeskTop(
                    menuBeanList,
                    mDevId,
                    menuItem.order
                )
                PanelMoreConfigTag.TAG_OTA -> {
                    getOTA(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_GROUP_CREATE -> {
                    getCreateGroup(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    getFeedBack(menuBeanList, menuItem.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    // Empty spacer entries use the height from the config as well as the order.
                    getEmptyArea(menuBeanList, menuItem.height, menuItem.order)
                }
                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, deviceBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SHOW_CONTROL -> {
                    getControlShow(menuBeanList, deviceBean, menuItem.order)
                }
                else -> {
                    //extra config
                    if (!TextUtils.isEmpty(menuItem.url)) {
                        //web
                        gotoWeb(menuBeanList, menuItem)
                    } else if (!TextUtils.isEmpty(menuItem.type)) {
                        // The service is looked up again for each unmatched entry; if no
                        // implementation is registered, the entry is silently skipped.
                        val service = MicroContext.findServiceByInterface<PanelMoreMenuService>(
                            PanelMoreMenuService::class.java.name
                        )
                        if (service != null) {
                            // A synchronous item is added only when the service returns one.
                            val bean = service.insertDevMenuItem(
                                mContext,
                                menuItem.type,
                                isAdmin,
                                deviceBean,
                                menuItem.order
                            )
                            if (bean != null) {
                                menuBeanList.add(bean)
                            }
                            // The async variant is always called as well. Its callback appends to
                            // this same list and reruns handleDataList, so the list can grow after
                            // loadCloudConfig has returned, and each reply triggers another full
                            // pass.
                            service.insertDevMenuItemAsync(
                                mContext,
                                menuItem.type,
                                isAdmin,
                                deviceBean,
                                menuItem.order,
                                object : IMenuItemCallback {
                                    override fun setMenuItem(item: IMenuBean?) {
                                        if (item != null) {
                                            menuBeanList.add(item)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }
        // Returns the same list that was passed in, already filled.
        return menuBeanList
    }

    /**
     * Only the listed tags have group builders. Tags that removeDevConfig does not strip, such as
     * TAG_THIRD_CONTROL or TAG_SHOW_CONTROL, fall to the else branch and go to gotoWeb or to the
     * menu service under their own type.
     */
    open fun getCloudGroupList(
        menuBeanList: ArrayList<IMenuBean>,
        groupBean: GroupBean?
    ): List<IMenuBean> {
        if (groupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        for (menuItem in mJsonConfigList!!) {
            when (menuItem.type) {
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> {
                    getGroupDeviceManage(menuBeanList, groupBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    if (!groupBean.isShare) {
                        getGroupSceneAuto(menuBeanList, menuItem.order)
                    }
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, menuItem.order)
                }
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    // groups show no feedback entry
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getGroupShare(menuBeanList, groupBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    // Same sharing flag as the isShare property used in the other branches, read
                    // here through its getter.
                    getDevFrom(menuBeanList, mPanelName, groupBean.isShare(), menuItem.order)
                }
                PanelMoreConfigTag.TAG_HEADER -> {
                    // As on the device path, shared groups get no header.
                    if (!groupBean.isShare) {
                        getBaseInfo(
                            menuBeanList,
                            groupBean.iconUrl,
                            groupBean.name
                        )
                    }
                }
                PanelMoreConfigTag.TAG_REMOVE -> {
                    // Passes the group bean to the same getRemoveItem name used for devices.
                    getRemoveItem(menuBeanList, groupBean, menuItem.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, menuItem.height, menuItem.order)
                }
                else -> {
                    //extra config
                    if (!TextUtils.isEmpty(menuItem.url)) {
                        //web
                        gotoWeb(menuBeanList, menuItem)
                    } else if (!TextUtils.isEmpty(menuItem.type)) {
                        // The group path uses the same lookup as the device path; with no
                        // registered service, the entry adds nothing.
                        val service = MicroContext.findServiceByInterface<PanelMoreMenuService>(
                            PanelMoreMenuService::class.java.name
                        )
                        if (service != null) {
                            // The synchronous group item is added only when it is not null.
                            val bean = service.insertGroupMenuItem(
                                mContext,
                                menuItem.type,
                                isAdmin,
                                groupBean,
                                menuItem.order
                            )
                            if (bean != null) {
                                menuBeanList.add(bean)
                            }
                            // As on the device path, async replies append to the shared list and
                            // call handleDataList again after the loop has finished.
                            service.insertGroupMenuItemAsync(
                                mContext,
                                menuItem.type,
                                isAdmin,
                                groupBean,
                                menuItem.order,
                                object : IMenuItemCallback {
                                    override fun setMenuItem(item: IMenuBean?) {
                                        if (item != null) {
                                            menuBeanList.add(item)
                                            handleDataList(menuBeanList)
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }

        // The returned list is the caller's instance, which loadCloudConfig then passes to
        // handleDataList.
        return menuBeanList
    }

    /**
     * The callback is stored before loading starts, so data delivered through callbackData during
     * or after this load, including from async service replies, goes to this callback.
     */
    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        loadCloudConfig()
    }

    /**
     * Does nothing while no callback is stored.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }
}
