/*
 * Builds the entries of a device or group panel's "more" settings menu. Each builder method
 * appends IMenuBean items, each with a float order and a tag, to a list the caller supplies. Items
 * are shown or hidden by admin rights, sharing, device attribute bits and services looked up at
 * call time. handleDataList sorts the list, keeps it as mMenuList and hands the converted items to
 * the subclass through callbackData. Asynchronous checks (third-party control, offline support,
 * migration) add items inside callbacks and call handleDataList again, so the menu can be
 * delivered several times. isAdmin is first set by getBaseInfo during construction and then
 * overwritten by setBaseData, so gated builders must run after setBaseData.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService
import com.tuya.smart.commonbiz.shortcut.device.domain.model.DeviceModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.tuya.smart.panel.usecase.panelmore.model.ShortcutModel
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService
import com.tuya.smart.panel.usecase.panelmore.utils.DataTransferUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.uispec.list.bean.IUIItemBean

/**
 * Subclasses implement callbackData and choose which builders to call, in which order, and with
 * which order values; items are shown sorted by those values, not in the order they were added.
 */
abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {
    private var TAG = "BasePanelMoreSource"
    /**
     * Receives the converted items after every handleDataList call, and again when
     * updateOfflineItem(Boolean) removes an item, so it can run several times for one menu.
     */
    protected abstract fun callbackData(data: List<IUIItemBean>)
    /**
     * Lowest gateway firmware version, compared with TuyaUtil.compareVersion in getCreateGroup, at
     * which a ZigBee sub-device may create groups.
     */
    val VERSION_1_0_2 = "1.0.2"
    /**
     * Stays empty until setBaseData runs; getControlShow and the offline status request read this
     * field rather than taking a parameter.
     */
    protected var mDevId: String = ""
    protected var position: String? = ""
    protected var mPanelName: String? = ""
    protected var isAdmin = false
    protected var isThirdControlSupport = true

    /**
     * handleDataList replaces this by reference, so it is the same list object the caller passed
     * in; the iterator-based updates below change that shared list in place.
     */
    protected var mMenuList: ArrayList<IMenuBean> = ArrayList()
    protected var mContext: Context
    /**
     * All uses go through ?., so if this is null the asynchronous checks do nothing and no
     * callback follows.
     */
    protected var mPanelMoreApiModel: PanelMoreApiModel? = PanelMoreApiModel()

    /**
     * If PanelMoreUseCaseService cannot be found, isAdmin keeps the value getBaseInfo() set from
     * the current home during construction.
     */
    override fun setBaseData(devId: String, panelName: String?, panelPosition: String?) {
        position = panelPosition
        mPanelName = panelName
        mDevId = devId
        val panelMoreUseCaseService = MicroContext.findServiceByInterface<PanelMoreUseCaseService>(
            PanelMoreUseCaseService::class.java.getName()
        )
        if (null != panelMoreUseCaseService) {
            isAdmin = panelMoreUseCaseService.isAdmin(devId)
        }
    }

    /**
     * Called from init, so an override runs before any subclass properties are initialized.
     * Without the family service the home id falls back to 0L; if no home bean is found for that
     * id, isAdmin stays false.
     */
    open fun getBaseInfo() {
        val absFamilyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService?>(
                AbsFamilyService::class.java.getName()
            )
        val mHomeId = if (absFamilyService != null) absFamilyService.currentHomeId else 0L
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mHomeId)
        if (homeBean != null) {
            isAdmin = homeBean.isAdmin
        }
    }

    /**
     * Header item: the click status is "1" for admins and "0" otherwise. Its order comes from the
     * fixed TYPE_DEVICE_IMG constant, not from a parameter.
     */
    open fun getBaseInfo(menuBeanList: MutableList<IMenuBean>, mIconUrl: String?, mName: String?) {
        val clickStatus = if (isAdmin) "1" else "0"
        val iMenuBean = IMenuBean()
        val map: MutableMap<String?, Any?> = HashMap()
        map["iconUrl"] = mIconUrl
        map["devName"] = mName
        map["devPosition"] = position
        iMenuBean.setData(map)
        iMenuBean.setClick(clickStatus)
        iMenuBean.setOrder(PanelMoreConfigTag.TYPE_DEVICE_IMG)
        iMenuBean.setTarget(R.id.action_show_dev_img.toString())
        iMenuBean.setTag(PanelMoreConfigTag.TAG_HEADER)
        menuBeanList.add(iMenuBean)
    }

    open fun getDeviceInfo(devId: String): DeviceBean? {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
    }

    /**
     * devId is parsed as a Long. A non-numeric id such as "abc" throws NumberFormatException,
     * which is caught and logged, so the result is null. A numeric id such as "12345" is looked
     * up, and the result is null if no group is found.
     */
    open fun getGroupInfo(devId: String): GroupBean? {
        var groupBean: GroupBean? = null
        try {
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(devId.toLong())
        } catch (e: Exception) {
            L.d(TAG, "not a group")
        } finally {
        }
        return groupBean
    }

    /**
     * Adds a section heading with no action, built by addSubHeadingItem.
     */
    open fun getSectionOther(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val title: String = mContext.getString(R.string.ty_device_detail_section_other)
        addSubHeadingItem(menuBeanList, title, order, PanelMoreConfigTag.TAG_OTHER_SECTION)
    }

    open fun getFeedBack(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val iMenuBean = IMenuBean(
            mContext.getString(R.string.help_and_feedback), "1",
            R.id.action_feedback.toString(), order, PanelMoreConfigTag.TAG_FEEDBACK
        )
        menuBeanList.add(iMenuBean)
    }

    /**
     * Shared devices get no network check item. For example, baseAttribute 0x401 and 0x400 gives
     * 0x400, so the item is added; 0x3FF gives 0, so it is not.
     */
    open fun getNetworkCheck(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // network check is offered only when this base attribute bit is set
        if (mDeviceBean.baseAttribute and 0x400L != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_device_network_status_init),
                    mContext.getString(R.string.ty_device_network_check_immediately),
                    "1",
                    R.id.action_dev_network_check.toString(),
                    order,
                    PanelMoreConfigTag.TAG_NETWORK_CHECK
                )
            )
        }
    }

    /**
     * Needs all four: admin, device not shared, otaUpgradeModes not null, and not empty. An empty
     * mode list adds nothing.
     */
    open fun getOTA(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        if (mDeviceBean.otaUpgradeModes == null) return
        val otaUpgradeModes: List<Int> =
            mDeviceBean.getOtaUpgradeModes()
        if (otaUpgradeModes.isNotEmpty()) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.check_firmware_update),
                    mContext.getString(R.string.firmware_no_update_title),
                    "1",
                    R.id.action_check_update.toString(),
                    order,
                    PanelMoreConfigTag.TAG_OTA,
                    false
                )
            )
        }
    }

    /**
     * Only for infrared Wi-Fi devices that are not shared, and only when the current home id is
     * not 0 and mDevId is set. setBaseData must therefore run first.
     */
    open fun getControlShow(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        if (!mDeviceBean.isInfraredWifi) {
            return
        }
        val absFamilyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService?>(
                AbsFamilyService::class.java.getName()
            )
        val mHomeId = if (absFamilyService != null) absFamilyService.currentHomeId else 0L
        if (mHomeId != 0L && !TextUtils.isEmpty(mDevId)) {
            val deviceService = MicroContext.findServiceByInterface<AbsDeviceService?>(
                AbsDeviceService::class.java.getName()
            ) ?: return
            // The current display setting for this home and device picks the subtitle text, open
            // or close.
            val status: Boolean = deviceService.infraredSubDevShownManager.getInfraredSubDevDisplaySettings(mHomeId, mDevId)
            val label = if (status) mContext.getString(R.string.ty_device_detail_open) else mContext.getString(
                R.string.ty_device_detail_close
            )
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_device_detail_display_remote_control),
                    label,
                    "1",
                    R.id.action_show_control.toString(),
                    order,
                    PanelMoreConfigTag.TAG_SHOW_CONTROL,
                    false
                )
            )
        }
    }

    open fun getDevInfo(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.ty_equipment_information),
                "1",
                R.id.action_dev_info.toString(),
                order,
                PanelMoreConfigTag.TAG_DEV_INFO
            )
        )
    }

    /**
     * Only shared devices get this row. The sharer name is the subtitle, and click status "0"
     * marks the row as not clickable.
     */
    open fun getDevFrom(
        menuBeanList: MutableList<IMenuBean>,
        devFrom: String?,
        isShare: Boolean,
        order: Float
    ) {
        if (!isShare) return
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.ty_share_beshared), devFrom, "0",
                R.id.action_dev_from.toString(), order, PanelMoreConfigTag.TAG_DEV_FROM
            )
        )
    }

    /**
     * The scene entry depends on a resource flag. Even with the flag set, BLE mesh, 433, ZigBee
     * and infrared Wi-Fi gateway types are left out.
     */
    open fun getSceneSupport(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (mContext.resources.getBoolean(R.bool.is_scene_support)) {
            if (mDeviceBean.isBleMeshWifi
                || mDeviceBean.is433Wifi
                || mDeviceBean.isZigBeeWifi
                || mDeviceBean.isInfraredWifi
            ) {
                return
            }
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_scene_and_automation),
                    "1", R.id.action_smart_and_auto.toString(), order,
                    PanelMoreConfigTag.TAG_SCENE_AUTO
                )
            )
        }
    }

    /**
     * A null device adds nothing. The 1L matters here: 1L shl 36 is 68719476736, while an Int
     * shifted by 36 uses only the low 5 bits (36 and 31 is 4) and would test 16 instead.
     */
    open fun getDevSync(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean?,
        order: Float
    ) {
        if (mDeviceBean == null) return
        //同步控制功能支持
        if (mDeviceBean.getAttribute() and (1L shl 36) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_sync_control_item),
                    "1",
                    R.id.action_sync_control.toString(),
                    order, PanelMoreConfigTag.TAG_SYNC_CONTROL
                )
            )
        }
    }

    /**
     * Needs a nonzero current home id and a non-empty devId. The shortcut plugin comes from
     * factory(mContext, 1), and the item is added only if the plugin reports that the shortcut can
     * be pinned.
     */
    open fun addToDeskTop(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        val absFamilyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService?>(
                AbsFamilyService::class.java.getName()
            )
        val mHomeId = absFamilyService?.currentHomeId ?: 0L
        if (mHomeId != 0L && !TextUtils.isEmpty(devId)) {
            val absShortcutService =
                MicroContext.getServiceManager().findServiceByInterface<AbsShortcutService?>(
                    AbsShortcutService::class.java.getName()
                )
            if (absShortcutService != null) {
                val deviceShortcutPlugin: IDeviceShortcutPlugin? =
                    absShortcutService.factory(mContext, 1)
                        as IDeviceShortcutPlugin?
                val shortcutModel: DeviceModel = ShortcutModel(mContext, devId, mHomeId)
                if (deviceShortcutPlugin!!.canPinShortcut(mContext, shortcutModel)) {
                    menuBeanList.add(
                        IMenuBean(
                            mContext.getString(R.string.panel_add_shortcut),
                            "1",
                            R.id.action_add_shortcut.toString(),
                            order, PanelMoreConfigTag.TAG_ADD_TO_DESKTOP
                        )
                    )
                }
            }
        }
    }

    /**
     * Only admins of devices that are not shared may share them.
     */
    open fun getDevShare(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isSharedDevice(mDeviceBean)) return
        val data = IMenuBean(
            mContext.getString(R.string.menu_title_share),
            "1",
            R.id.action_share.toString(), order,
            PanelMoreConfigTag.TAG_SHARE
        )
        menuBeanList.add(data)
    }

    /**
     * Not open, unlike the other builders. Needs admin rights and group support, and the device
     * must not be shared.
     */
    protected fun getCreateGroup(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (mDeviceBean.isSupportGroup) {
            if (isSharedDevice(mDeviceBean)) {
                return
            }
            //zigbee 蓝牙网关子设备，网关固件版本大于等于1.0.2才支持分组
            if (mDeviceBean.isZigBeeSubDev) {
                // For a ZigBee sub-device, the mesh id finds the parent gateway. A missing mesh id
                // or a missing gateway skips the item. A gateway cadv of "1.0.1" compares below
                // "1.0.2" and returns; "1.0.2" or higher adds the item.
                val meshId: String = mDeviceBean.getMeshId() ?: return
                val parentDetail: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(meshId)
                if (parentDetail == null || TuyaUtil.compareVersion(
                        parentDetail.cadv,
                        VERSION_1_0_2
                    ) < 0
                ) return
            }
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.group_create),
                    "1",
                    R.id.action_add_group.toString(),
                    order,
                    PanelMoreConfigTag.TAG_GROUP_CREATE
                )
            )
        }
    }

    /**
     * Only groups of type 0 get a share item. The title comes from the application context rather
     * than mContext.
     */
    open fun getGroupShare(menuBeanList: MutableList<IMenuBean>, groupBean: GroupBean, order: Float) {
        if (!isAdmin) return
        if (isSharedDevice(groupBean)) return
        if (groupBean.getType() == 0) {
            val data = IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_panel_share_group),
                "1",
                R.id.action_share.toString(),
                order,
                PanelMoreConfigTag.TAG_SHARE
            )
            menuBeanList.add(data)
        }
    }

    /**
     * Unlike getSceneSupport, groups are not filtered by device type; only the resource flag
     * decides.
     */
    open fun getGroupSceneAuto(menuBeanList: MutableList<IMenuBean>, order: Float) {
        if (mContext.resources.getBoolean(R.bool.is_scene_support)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_scene_and_automation),
                    "1",
                    R.id.action_smart_and_auto.toString(),
                    order,
                    PanelMoreConfigTag.TAG_SCENE_AUTO
                )
            )
        }
    }

    /**
     * Admin-only and not for shared devices. 1L shl 32 is 4294967296, a bit beyond Int range,
     * which is why a Long is shifted.
     */
    open fun getWelteTra(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) return
        if (isSharedDevice(mDeviceBean)) return
        //多控功能支持
        if (mDeviceBean.getAttribute() and (1L shl 32) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_device_bind_multi_control_link),
                    "1",
                    R.id.action_mutil_switch_link.toString(),
                    order,
                    PanelMoreConfigTag.TAG_MULTI_CONTROL
                )
            )
        }
    }

    /**
     * Admin-only and not for shared devices. (1 shl 29).toLong() is 536870912; an Int shift is
     * enough here because 29 is below 31.
     */
    open fun getDevLink(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        //联动功能支持
        if (mDeviceBean.getAttribute() and (1 shl 29).toLong() != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.menu_title_link),
                    "1",
                    R.id.action_link.toString(),
                    order,
                    PanelMoreConfigTag.TAG_DEV_LINK
                )
            )
        }
    }

    /**
     * The subtitle is the number of devices in the group as text; a null device list shows "0".
     */
    open fun getGroupDeviceManage(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isSharedDevice(groupBean)) return
        val deviceBeans: List<DeviceBean>? = groupBean.deviceBeans
        val count = deviceBeans?.size ?: 0
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.group_edit_devices),
                "" + count,
                "1",
                R.id.action_edit_group.toString(),
                order,
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV
            )
        )
    }

    /**
     * A spacer row with empty title and target and click status "0". value is passed through to
     * the bean unchanged.
     */
    open fun getEmptyArea(menuBeanList: MutableList<IMenuBean>, value: Int?, order: Float) {
        menuBeanList.add(IMenuBean("", "0", "", order, PanelMoreConfigTag.TAG_EMPTY, value))
    }

    /**
     * Shared devices always get a remove-share item. Otherwise only admins get a remove-device
     * item, so a non-admin owner of an unshared device gets no remove row.
     */
    open fun getRemoveItem(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        if (isSharedDevice(mDeviceBean)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_share_delete),
                    "1",
                    R.id.action_unconnect.toString(),
                    order,
                    PanelMoreConfigTag.TAG_REMOVE,
                    RemoveEnum.REMOVE_SHARE
                )
            )
        } else {
            if (isAdmin) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.cancel_connect),
                        "1",
                        R.id.action_unconnect.toString(),
                        order,
                        PanelMoreConfigTag.TAG_REMOVE,
                        RemoveEnum.REMOVE_DEVICE
                    )
                )
            }
        }
    }

    /**
     * Group form of the same rule: a shared group gets remove-share, and an admin of an unshared
     * group gets dismiss-group.
     */
    open fun getRemoveItem(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean, order: Float) {
        if (isSharedDevice(mGroupBean)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_share_delete),
                    "1",
                    R.id.action_unconnect.toString(),
                    order,
                    PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_SHARE
                )
            )
        } else {
            if (isAdmin) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.group_dismiss),
                        "1",
                        R.id.action_unconnect.toString(),
                        order,
                        PanelMoreConfigTag.TAG_REMOVE, RemoveEnum.REMOVE_GROUP
                    )
                )
            }
        }
    }

    /**
     * Runs asynchronously. Only a non-empty result adds the heading and control item and
     * re-delivers the menu. A null or empty result, or an error, leaves the list unchanged and
     * calls back nothing.
     */
    open fun getSupportThirdControlList(
        menuBeanList: ArrayList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        mPanelMoreApiModel?.updateThirdControl(devId, object : ITuyaResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>?) {
                if (result.isNullOrEmpty()) {
                    return
                } else {
                    addThirdControlData(menuBeanList, result, order)
                    handleDataList(menuBeanList)
                }

            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }

        })

    }

    /**
     * Runs asynchronously; the reply goes to updateOfflineItem with the same list and order.
     */
    open fun getOfflineSupport(menuBeanList: MutableList<IMenuBean>, devId: String, order: Float) {
        mPanelMoreApiModel?.getIsSupportOffLine(devId, object : OffLineInteractor.IsSupportOffLineCallback {
            override fun isSupportOffLine(isSupport: Boolean) {
                updateOfflineItem(menuBeanList, isSupport, order)
            }
        })
    }

    /**
     * The heading is placed at order - 0.1 so that it sorts just before the switch row; for order
     * 5.0 the heading gets 4.9. The status request then works on mMenuList, so the switch state
     * applies only to a list that handleDataList has already stored.
     */
    protected fun updateOfflineItem(menuBeanList: MutableList<IMenuBean>, isSupport: Boolean, order: Float) {
        if (!isSupport) return
        val title: String = mContext.getString(R.string.ty_activator_dev_off_line_warn)
        addSubHeadingItem(menuBeanList, title, order - 0.1f, PanelMoreConfigTag.TAG_OFFLINE_REMIND)
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.ty_activator_off_line_warn),
                "1", "", order, PanelMoreConfigTag.TAG_OFFLINE_REMIND,
                true
            )
        )
        getOfflineItemStatus()
    }

    /**
     * Subheadings are not clickable ("0"), have an empty target and are marked SUBHEADING for the
     * conversion step.
     */
    protected fun addSubHeadingItem(
        menuBeanList: MutableList<IMenuBean>,
        title: String, order: Float, tag: String?
    ) {
        val item = IMenuBean(title, "0", "", order, tag)
        item.setMenuTypeEnum(IMenuBean.MenuTypeEnum.SUBHEADING)
        menuBeanList.add(item)
    }

    /**
     * sortBy keeps equal orders in the order they were added, so rows sharing an order value stay
     * stable across repeated deliveries.
     */
    open fun sortMenu(mMenuBeanList: ArrayList<IMenuBean>) {
        if (mMenuBeanList.size > 1) {
            mMenuBeanList.sortBy { it.order }
        }
    }

    /**
     * Sets switch mode 1 or 0 on every TAG_OFFLINE_REMIND entry in mMenuList, which includes the
     * subheading that shares that tag. It then re-sorts and re-delivers the whole stored list.
     */
    open fun getOfflineItemStatus() {
        mPanelMoreApiModel?.getOffLineStatus(mDevId, object : OffLineInteractor.OffLineStatusCallback {
            override fun offLineStatus(boolean: Boolean) {
                val menuInfoIterator = mMenuList.iterator()
                while (menuInfoIterator.hasNext()) {
                    val menuInfo = menuInfoIterator.next()
                    if (menuInfo.tag == PanelMoreConfigTag.TAG_OFFLINE_REMIND) {
                        if (boolean) {
                            menuInfo.setSwitchMode(1)
                        } else {
                            menuInfo.setSwitchMode(0)
                        }
                    }
                }
                handleDataList(mMenuList)
            }
        })
    }

    /**
     * Runs asynchronously. A false result or an error adds nothing and triggers no callback; true
     * adds the migration row and re-delivers.
     */
    open fun isSupportMigration(menuBeanList: ArrayList<IMenuBean>, order: Float) {
        mPanelMoreApiModel?.checkSupportMigration(mDevId, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                if (!result) return
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.ty_migration_toolbar_title),
                        "1",
                        R.id.action_migration.toString(),
                        order,
                        PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE
                    )
                )
                handleDataList(menuBeanList)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    /**
     * Needs admin rights, devAttribute bit 0x1000 (0x1000 passes, 0x0FFF returns) and the pack
     * config flag, which defaults to true. Although it runs synchronously, it delivers the list
     * itself through handleDataList.
     */
    open fun isSupportDeviceInfo(menuBeanList: ArrayList<IMenuBean>, deviceBean: DeviceBean, order: Float) {
        if (!isAdmin) {
            return
        }
        if (0L == deviceBean.devAttribute and 0x1000L) {
            return
        }
        if (PackConfig.getBoolean("open_device_network", true)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.ty_net_pool_set_device_net),
                    "1",
                    R.id.action_device_net_info.toString(),
                    order,
                    PanelMoreConfigTag.TAG_DEVICE_NET_INFO
                )
            )
            handleDataList(menuBeanList)
        }
    }

    private fun isLowPowerDevice(data: DeviceBean): Boolean {
        return data.productBean != null && data.productBean.attribute and 0x1000L != 0L
    }

    /**
     * Works on mMenuList instead of a passed-in list. When offline mode is supported, each
     * matching item is marked true; when it is not, each match is removed through the iterator,
     * which avoids ConcurrentModificationException, and the menu is delivered unsorted right after
     * each removal.
     */
    protected fun updateOfflineItem(isSupport: Boolean) {

        val menuInfoIterator = mMenuList.iterator()
        while (menuInfoIterator.hasNext()) {
            val menuInfo = menuInfoIterator.next()
            if (menuInfo.tag == PanelMoreConfigTag.TAG_OFFLINE_REMIND) {
                if (isSupport) {
                    menuInfo.setData(true)
                    // Every matching item whose order differs from the section constant starts its
                    // own status request, so the subheading and the switch row can cause two
                    // requests.
                    if (menuInfo.order != PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND_SECTION) {
                        getOfflineItemStatus()
                    }
                } else {
                    menuInfoIterator.remove()
                    callbackData(DataTransferUtil.menu2IUIItemBean(mMenuList))
                }
            }
        }
    }


    /**
     * Attaches the result to every TAG_THIRD_CONTROL entry in mMenuList, including the heading
     * that the other overload adds with the same tag. Nothing is re-delivered here.
     */
    protected fun addThirdControlData(result: List<ThirdControlBean>) {
        val menuInfoIterator = mMenuList.iterator()
        while (menuInfoIterator.hasNext()) {
            val menuInfo = menuInfoIterator.next()
            if (menuInfo.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL) {
                menuInfo.setData(result)
            }
        }
    }


    /**
     * Removes entries with either third-party control tag from mMenuList in place. The UI does not
     * see the change until the list is delivered again.
     */
    protected fun removeThirdControlData() {
        val menuInfoIterator = mMenuList.iterator()
        while (menuInfoIterator.hasNext()) {
            val menuInfo = menuInfoIterator.next()
            if (menuInfo.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL || menuInfo.tag == PanelMoreConfigTag.TAG_THIRD_CONTROL_SECTION) {
                menuInfoIterator.remove()
            }
        }
    }


    /**
     * The heading gets order - 0.1 so that it sits just above the data row, which carries the
     * control list as its payload.
     */
    protected fun addThirdControlData(
        menuBeanList: MutableList<IMenuBean>,
        result: List<ThirdControlBean>, order: Float
    ) {
        val title: String = mContext.getString(R.string.ty_device_detail_section_control)
        addSubHeadingItem(menuBeanList, title, order - 0.1f, PanelMoreConfigTag.TAG_THIRD_CONTROL)
        menuBeanList.add(
            IMenuBean("", "0", "", order, PanelMoreConfigTag.TAG_THIRD_CONTROL, result)
        )
    }

    /**
     * Sorting must come before storing and converting, because later in-place updates and
     * re-deliveries rely on mMenuList already being in display order.
     */
    open fun handleDataList(menuBeanList: ArrayList<IMenuBean>) {
        sortMenu(menuBeanList)
        mMenuList = menuBeanList
        val list: List<IUIItemBean> =
            DataTransferUtil.menu2IUIItemBean(menuBeanList)
        callbackData(list)
    }

    /**
     * The order comes from the config bean rather than a parameter, and the bean's URL travels
     * with the item as its extra value.
     */
    open fun gotoWeb(menuBeanList: MutableList<IMenuBean>, panelMoreConfigBean: PanelMoreConfigBean) {
        val item = IMenuBean(
            panelMoreConfigBean.getTitle(), "1",
            R.id.action_goto_web.toString(),
            panelMoreConfigBean.getOrder(),
            PanelMoreConfigTag.TAG_H5, panelMoreConfigBean.getUrl()
        )
        menuBeanList.add(item)
    }

    open fun getIsAdmin(): Boolean {
        return isAdmin
    }

    /**
     * Open so subclasses can change how shared devices are detected; nearly every builder consults
     * this before adding an item.
     */
    open fun isSharedDevice(mDeviceBean: DeviceBean): Boolean {
        return mDeviceBean.isShare
    }

    open fun isSharedDevice(mGroupBean: GroupBean): Boolean {
        return mGroupBean.isShare
    }

    /**
     * Passes destruction on to the API model. Whether pending callbacks still arrive afterwards
     * depends on that model.
     */
    open fun onDestroy() {
        mPanelMoreApiModel?.onDestroy()
    }

    /**
     * Runs after the property initializers above, which come earlier in the class text. mContext
     * is set before getBaseInfo so that an override can use it.
     */
    init {
        mContext = ctx
        getBaseInfo()
    }
}
