/*
 * Builds the panel's "more" menu from local group or device data and returns it through a result
 * callback. getMenuList stores the callback and then runs loadLocalConfig. That method looks up
 * mDevId as a group and as a device, fills an IMenuBean list through the collect methods and
 * passes it to handleDataList. Each collect path appends its items in a fixed order and ends with
 * an "other" subtitle, a 40 empty area and a remove item. callbackData forwards the final items to
 * the stored callback, so getMenuList must run first or the result is silently dropped.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_ADD_TO_DESKTOP
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_CREATE_GROUP
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_INFO
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_LINK
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_MULTI_CONTROL
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_NETWORK_CHECK
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_NET_INFO
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_OFFLINE_REMIND
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_OTA
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_SCENE_AUTO
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_SHARE
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_SYNC_CONTROL
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_DEVICE_THIRD_CONTROL
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_EMPTY
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_FEEDBACK
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_GATEWAY_MIGRATION
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_GROUP_MANAGE_DEVICE
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_GROUP_SCENE_AUTO
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_GROUP_SHARE
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_REMOVE
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_SHARE_DEVICE_FROM
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_SHOW_CONTROL
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag.Companion.TYPE_SUBTITLE_OTHER
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean

open class PanelMoreLocalSource(ctx: Context) : BasePanelMoreSource(ctx) {

    /**
     * Set only by getMenuList. While it is null, callbackData does nothing because of the safe
     * call.
     */
    protected var callback: ITuyaResultCallback<List<IUIItemBean>>? = null

    private var TAG = "PanelMoreLocalSource"
    /**
     * A group match wins: when mDevId resolves to a group, the device lookup result is ignored.
     */
    open fun loadLocalConfig() {
        var menuBeanList = arrayListOf<IMenuBean>()
        val groupBean = getGroupInfo(mDevId)
        val deviceBean = getDeviceInfo(mDevId)
        if (groupBean == null) {
            if(deviceBean != null){
                collectDeviceMenu(menuBeanList, deviceBean, mPanelName)
            }else{
                // With neither a group nor a device, only this log is written and handleDataList
                // still receives the empty list.
                L.e(TAG,"devicebean is null")
            }
        } else {
            collectGroupMenu(menuBeanList, groupBean, mPanelName)
        }
        handleDataList(menuBeanList)
    }

    /**
     * A shared group gets only the share items, with no device (null) and panelName as the source
     * text. An owned group gets base info from the group's icon and name plus the group items.
     */
    open fun collectGroupMenu(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean, panelName: String?) {
        if (mGroupBean.isShare) {
            getShareMenu(menuBeanList, null,panelName)
        } else {
            getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
            getGroupItem(menuBeanList, mGroupBean)
        }
        // Appended after both branches so that these three entries always close the group menu.
        getSectionOther(menuBeanList, TYPE_SUBTITLE_OTHER)
        getEmptyArea(menuBeanList, 40, TYPE_EMPTY)
        getRemoveItem(menuBeanList, mGroupBean, TYPE_REMOVE)
    }

    /**
     * A device whose isShare flag is set gets only the share items. Otherwise, sections are added
     * in this order: base info, sync and multi-control, admin items, general items, third-party
     * control, offline reminder, migration, network info and control display.
     */
    open fun collectDeviceMenu(menuBeanList: ArrayList<IMenuBean>, mDeviceBean: DeviceBean, panelName:String?) {
        val isShare = mDeviceBean.isShare
        if (isShare) {
            getShareMenu(menuBeanList, mDeviceBean,panelName)
        } else {
            menuBeanList.apply {
                getBaseInfo(this, mDeviceBean.iconUrl, mDeviceBean.name)
                getWelteTraInfo(this, mDeviceBean)
                getAdminDeviceInfo(this, mDeviceBean)
                getOtherDeviceInfo(this, mDeviceBean)
                // menuBeanList and this are the same list inside apply, so all helpers append to
                // one list.
                getSupportThirdControlList(menuBeanList, mDevId, TYPE_DEVICE_THIRD_CONTROL)
                getOfflineSupport(this, mDevId, TYPE_DEVICE_OFFLINE_REMIND)
                isSupportMigration(menuBeanList, TYPE_GATEWAY_MIGRATION)
                isSupportDeviceInfo(menuBeanList,mDeviceBean,TYPE_DEVICE_NET_INFO)

                // Uses isSharedDevice rather than the isShare flag checked above, so this step can
                // still add nothing for a device that reached this branch.
                isShowControl(this, mDeviceBean)
            }
        }
        // As in the group menu, the subtitle, empty area and remove item always end the device
        // list.
        getSectionOther(menuBeanList, TYPE_SUBTITLE_OTHER)
        getEmptyArea(menuBeanList, 40, TYPE_EMPTY)
        getRemoveItem(menuBeanList, mDeviceBean, TYPE_REMOVE)
    }

    /**
     * Called with a null device for shared groups, so getDevSync receives null in that case. The
     * panel name is passed as the source text, with true as the third argument.
     */
    open fun getShareMenu(menuBeanList: ArrayList<IMenuBean>, mDeviceBean: DeviceBean?, devFrom:String?) {
        menuBeanList.apply {

            getDevFrom(this,devFrom,true, TYPE_SHARE_DEVICE_FROM)
            getDevSync(this, mDeviceBean, TYPE_DEVICE_SYNC_CONTROL)
            getSupportThirdControlList(menuBeanList, mDevId, TYPE_DEVICE_THIRD_CONTROL)
            getOfflineSupport(this, mDevId, TYPE_DEVICE_OFFLINE_REMIND)

        }
    }


    /**
     * The sync item is requested for every user. The early return means multi-control and link are
     * requested only when isAdmin is true.
     */
    open fun getWelteTraInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        getDevSync(menuBeanList, mDeviceBean, TYPE_DEVICE_SYNC_CONTROL)
        if (!isAdmin) {
            return
        }
        getWelteTra(menuBeanList, mDeviceBean, TYPE_DEVICE_MULTI_CONTROL)
        getDevLink(menuBeanList, mDeviceBean, TYPE_DEVICE_LINK)
    }

    /**
     * Non-admins return before any item is requested, so sharing, OTA and group creation never
     * appear for them.
     */
    open fun getAdminDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        if (!isAdmin) {
            return
        }
        getDevShare(menuBeanList, mDeviceBean, TYPE_DEVICE_SHARE)
        getOTA(menuBeanList, mDeviceBean, TYPE_DEVICE_OTA)
        getCreateGroup(menuBeanList, mDeviceBean, TYPE_DEVICE_CREATE_GROUP)
    }

    open fun isShowControl(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        getControlShow(menuBeanList, mDeviceBean, TYPE_SHOW_CONTROL)
    }


    /**
     * These items are requested for every non-shared device, whether or not the user is an admin.
     */
    open fun getOtherDeviceInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean) {
        getDevInfo(menuBeanList, mDeviceBean, TYPE_DEVICE_INFO)
        getSceneSupport(menuBeanList, mDeviceBean, TYPE_DEVICE_SCENE_AUTO)
        getFeedBack(menuBeanList, TYPE_FEEDBACK)
        addToDeskTop(menuBeanList, mDevId, TYPE_ADD_TO_DESKTOP)
        getNetworkCheck(menuBeanList,mDeviceBean,TYPE_DEVICE_NETWORK_CHECK)
    }

    /**
     * Only reached for groups whose isShare flag is false, after their base info.
     */
    open fun getGroupItem(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean) {
        getGroupDeviceManage(menuBeanList, groupBean, TYPE_GROUP_MANAGE_DEVICE)
        getGroupShare(menuBeanList, groupBean, TYPE_GROUP_SHARE)
        getGroupSceneAuto(menuBeanList, TYPE_GROUP_SCENE_AUTO)
    }


    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

    /**
     * The callback is stored before loading, so a later call replaces an earlier caller's
     * callback.
     */
    override fun getMenuList(callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        loadLocalConfig()
    }

}
