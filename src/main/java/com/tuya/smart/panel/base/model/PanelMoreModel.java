/*
 * Builds the "more" settings menu for a device or group panel as rows of IMenuBean items, which
 * MenuUtils converts into a MenuBean list. It also filters third-party control options against a
 * device's attribute bitmask. The constructor looks up the current home through the family
 * micro-service and caches the admin flag in a static field. getMenuBeanList then stores the
 * caller's position text in a second static field and dispatches on the menu type to one builder
 * method. Since both fields are static, every builder sees the values left by the latest
 * constructor run and the latest getMenuBeanList call on any instance; device data is read from
 * TuyaHomeSdk's data instance at the moment of each call.
 */
package com.tuya.smart.panel.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.MenuUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PanelMoreModel extends BaseModel implements IThirdControlPanelMore {
    /**
     * Menu type codes accepted by getMenuBeanList; codes 3 and 10 both lead to the same group
     * menu, and any code not listed here yields an empty list.
     */
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_GROUP_PACK = 10;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    private static final int TYPE_APP = 1;
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_GROUP = 7;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;
    public static final String VERSION_1_0_2 = "1.0.2";

    /**
     * Static, so one value serves every instance; it is written only by getHomeBaseInfo and only
     * when a home bean is found, otherwise it keeps the initial false or whatever an earlier
     * instance stored.
     */
    private static boolean isAdmin = false;                      //记录当前自己在面板中的身份

    /**
     * Subtitle of the device-position item, also used to decide whether that item is shown; static
     * and overwritten by each getMenuBeanList call, and never null because updatePosition maps
     * null and empty input to the empty string.
     */
    private static String position = "";

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public PanelMoreModel(Context context){
        super(context);
        // The admin flag is read once per construction, so a later change of home or role is only
        // seen after a new instance is created.
        getHomeBaseInfo();
    }

    /**
     * 获取家庭信息 的 管理员权限
     */
    private void getHomeBaseInfo() {
        // When the family service cannot be found, homeId stays 0 and that value is still passed
        // to getHomeBean; isAdmin is only touched if a bean comes back.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = 0;
        if (absFamilyService != null) {
            homeId = absFamilyService.getCurrentHomeId();
        }

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);

        if (homeBean != null) {
            isAdmin = homeBean.isAdmin();
        }
    }

    private void updatePosition(String pos) {
        if (!TextUtils.isEmpty(pos)) {
            position = pos;
        } else {
            position = "";
        }
    }

    @Override
    public List<MenuBean> getMenuBeanList(Context context, String mDevId, int type, String name, String pos) {
        // Must run before the dispatch, because the device builders read the static position both
        // to decide whether the position item appears and to fill its subtitle.
        updatePosition(pos);
        switch (type) {
            case TYPE_MENU_DEV_UNSUPPORT_GROUP:
                return getDeviceMenuWithoutSupportGroup(mDevId, name);
            case TYPE_MENU_DEV_SUPPORT_GROUP:
                return getDeviceMenuWithSupportGroup(mDevId);
            case TYPE_MENU_GROUP:
            case TYPE_MENU_GROUP_PACK:
                return getGroupMenu(mDevId, name);
            case TYPE_MENU_SHARE:
                return getShareDeviceMenuWithoutSupportGroup(mDevId, name);
            case TYPE_MENU_GROUP_SHARE:
                return getShareGroupMenu(mDevId, name);
            case TYPE_MENU_MESH_SUPPORT_GROUP:
                return getMeshDeviceMenu(mDevId, name);
            case TYPE_MENU_MESH_GROUP:
                return getMeshGroupMenu(name);
            case TYPE_MENU_MESH_UNSUPPORT_GROUP:
                return getMeshWithoutSupportGroupMenu(mDevId, name);
            case TYPE_MENU_SMART_GATEWAY:
                return getZigbeeGWDeviceMenuWithoutGroup(mDevId, name);
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public Map<String, Object> getDevDps(String mDevId) {
        return TuyaHomeSdk.getDataInstance().getDps(mDevId);
    }

    /**
     * One-row menu for a shared group: an optional sync-control item, then always the shared-from
     * item with name as subtitle and flag "0" where the other items use "1"; the id is resolved
     * with getDeviceBean, and neither isAdmin nor position is read.
     */
    private List<MenuBean> getShareGroupMenu(String devId, String name) {
        //分享的群组菜单
        IMenuBean rowMenuOne;

        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        // Sync control is offered only when the attribute bitmask has the 0x1000000000L bit set; a
        // missing bean skips the item instead of failing.
        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_share_beshared), name, "0",
                String.valueOf(R.id.action_dev_from));
        rowMenu.add(rowMenuOne);

        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(rowMenu);

        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Unlike the other device builders, this one adds the network-check item without any condition
     * and offers no sync-control or multi-control items; the second row holds check-update only
     * for admins and is added to the result even when empty.
     */
    private List<MenuBean> getZigbeeGWDeviceMenuWithoutGroup(String mDevId, String name) {

        TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);

        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> listRowMenu = new ArrayList<>();

        // The fault-report item depends only on the identity cache containing the code
        // device_fault_report, not on the device or on the admin flag.
        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report")) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_fault_report), "", "1",
                    String.valueOf(R.id.action_device_fault_report));

            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.rename_device), name, "1",
                String.valueOf(R.id.action_rename));

        rowMenu.add(rowMenuOne);

        // Shown for admins, or for anyone once a non-empty position was passed in; for example
        // isAdmin false with position "" hides it, while position "Room 2" shows it with "Room 2"
        // as subtitle.
        if (isAdmin || !TextUtils.isEmpty(position)) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.device_position), position, "1",
                    String.valueOf(R.id.action_dev_position));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean("",
                TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1",
                String.valueOf(R.id.action_dev_network_check));
        rowMenu.add(rowMenuOne);

        // The action id of each item is passed as the decimal string of its resource id.
        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1",
                String.valueOf(R.id.action_dev_info));
        rowMenu.add(rowMenuOne);

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_device_config), "", "1",
                String.valueOf(R.id.action_device_config));
        rowMenu.add(rowMenuOne);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        if (isAdmin) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.check_update), "1",
                    String.valueOf(R.id.action_check_update));
            rowMenu2.add(rowMenuOne);
        }

        listRowMenu.add(rowMenu);
        listRowMenu.add(rowMenu2);


        return MenuUtils.IMenuBeansChangeToMenuBeans(listRowMenu);
    }


    /**
     * First row keeps the same order as the other device menus (fault report, rename, position,
     * network check, sync control, multi-control, info, config), each optional item gated by its
     * own check; a null bean only drops the bean-dependent items.
     */
    private List<MenuBean> getMeshDeviceMenu(String devId, String name) {
        //获取 mesh添加 进来的设备 菜单
        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> listRowMenu = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report") ) {

            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_fault_report), "", "1",
                    String.valueOf(R.id.action_device_fault_report));

            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.rename_device), name, "1",
                String.valueOf(R.id.action_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin || !TextUtils.isEmpty(position)) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.device_position), position, "1",
                    String.valueOf(R.id.action_dev_position));
            rowMenu.add(rowMenuOne);
        }

        // Network check is added only when the bean reports both isSigMesh and isBleMeshWifi;
        // either false hides it.
        if (devBean != null && devBean.isSigMesh() && devBean.isBleMeshWifi()) {
            rowMenuOne = new IMenuBean("",
                    TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1",
                    String.valueOf(R.id.action_dev_network_check));
            rowMenu.add(rowMenuOne);
        }

        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        // Multi-control needs both admin rights and the 0x100000000L attribute bit; for example
        // attribute 0x1100000000L has this bit and the sync-control bit set, so an admin sees both
        // items and a non-admin only sync control.
        if (isAdmin && devBean != null && (devBean.getAttribute() & 0x100000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1",
                    String.valueOf(R.id.action_mutil_switch_link));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1",
                String.valueOf(R.id.action_dev_info));
        rowMenu.add(rowMenuOne);

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_device_config), "", "1",
                String.valueOf(R.id.action_device_config));
        rowMenu.add(rowMenuOne);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        // The second row is always appended, so the result has two rows even when this one stays
        // empty for a non-admin.
        if (isAdmin) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.check_update), "1",
                    String.valueOf(R.id.action_check_update));

            rowMenu2.add(rowMenuOne);
        }

        listRowMenu.add(rowMenu);
        listRowMenu.add(rowMenu2);

        return MenuUtils.IMenuBeansChangeToMenuBeans(listRowMenu);
    }

    /**
     * Same items and gates as getMeshDeviceMenu except that check-update also depends on the
     * device category.
     */
    private List<MenuBean> getMeshWithoutSupportGroupMenu(String devId, String devName) {

        //获取 mesh 设备不支持群组的菜单
        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> listRowMenu = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report")) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_fault_report), "", "1",
                    String.valueOf(R.id.action_device_fault_report));

            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.rename_device), devName, "1",
                String.valueOf(R.id.action_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin || !TextUtils.isEmpty(position)) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.device_position), position, "1",
                    String.valueOf(R.id.action_dev_position));
            rowMenu.add(rowMenuOne);
        }
                /* mesh附属设备长连检测 */
        if (devBean != null && devBean.isSigMesh() && devBean.isBleMeshWifi()) {
            rowMenuOne = new IMenuBean("",
                    TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1",
                    String.valueOf(R.id.action_dev_network_check));
            rowMenu.add(rowMenuOne);
        }

        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        if (isAdmin && devBean != null && (devBean.getAttribute() & 0x100000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1",
                    String.valueOf(R.id.action_mutil_switch_link));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1",
                String.valueOf(R.id.action_dev_info));
        rowMenu.add(rowMenuOne);

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_device_config), "", "1",
                String.valueOf(R.id.action_device_config));
        rowMenu.add(rowMenuOne);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        // Only the first comma-separated token of the category is tested; for example "x04,y05"
        // gives "x04", which ends with "04", so no check-update item, while "x05,y04" keeps it.
        if (isAdmin && devBean != null && !(devBean.getCategory().split(",")[0]).endsWith("04")) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.check_update), "1",
                    String.valueOf(R.id.action_check_update));

            rowMenu2.add(rowMenuOne);
        }

        listRowMenu.add(rowMenu);
        listRowMenu.add(rowMenu2);

        return MenuUtils.IMenuBeansChangeToMenuBeans(listRowMenu);


    }

    /**
     * Same layout as the other device menus; network check is gated on the device being neither a
     * ZigBee sub-device nor low-power per isLowPowerDevice, and check-update on admin and not a
     * 433 sub-device.
     */
    private List<MenuBean> getDeviceMenuWithoutSupportGroup(String devId, String name) {
        //获取不支持群组的设备菜单
        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> listRowMenu = new ArrayList<>();

        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report")) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_fault_report), "", "1",
                    String.valueOf(R.id.action_device_fault_report));

            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.rename_device), name, "1",
                String.valueOf(R.id.action_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin || !TextUtils.isEmpty(position)) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.device_position), position, "1",
                    String.valueOf(R.id.action_dev_position));
            rowMenu.add(rowMenuOne);
        }

        // A missing bean hides the network check here, whereas the gateway menu shows it
        // regardless of the bean.
        if (devBean != null && !devBean.isZigBeeSubDev() && !isLowPowerDevice(devBean)) {
            rowMenuOne = new IMenuBean("",
                    TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1",
                    String.valueOf(R.id.action_dev_network_check));
            rowMenu.add(rowMenuOne);
        }

        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        if (isAdmin && devBean != null && (devBean.getAttribute() & 0x100000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1",
                    String.valueOf(R.id.action_mutil_switch_link));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1",
                String.valueOf(R.id.action_dev_info));
        rowMenu.add(rowMenuOne);

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_device_config), "", "1",
                String.valueOf(R.id.action_device_config));
        rowMenu.add(rowMenuOne);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        // Check-update needs admin rights, a bean and is433SubDev false; any of these failing
        // leaves the second row empty.
        if (isAdmin && devBean != null && !devBean.is433SubDev()) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.check_update), "1",
                    String.valueOf(R.id.action_check_update));

            rowMenu2.add(rowMenuOne);
        }

        listRowMenu.add(rowMenu);
        listRowMenu.add(rowMenu2);

        return MenuUtils.IMenuBeansChangeToMenuBeans(listRowMenu);

    }

    /**
     * Static, so it never reads isAdmin or position; it builds the same one-row layout as
     * getShareGroupMenu: an optional sync-control item when the 0x1000000000L bit is set, then the
     * shared-from item with flag "0".
     */
    private static List<MenuBean> getShareDeviceMenuWithoutSupportGroup(String devId, String name) {
        //分享的设备无法编辑群组
        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();

        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_share_beshared), name, "0",
                String.valueOf(R.id.action_dev_from));
        rowMenu.add(rowMenuOne);

        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(rowMenu);

        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Unlike the other builders, the rename subtitle is taken from the bean's own name rather than
     * a passed-in name, so the menu can only be built when the device is found.
     */
    private List<MenuBean> getDeviceMenuWithSupportGroup(String devId) {
        //支持群组的设备菜单
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // No bean means no menu at all: an empty list, not an empty row.
        if (devBean == null) {
            return new ArrayList<>();
        }
        String name = devBean.getName();

        IMenuBean rowMenuOne;
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        ArrayList<ArrayList<IMenuBean>> listRowMenu = new ArrayList<>();

        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report")) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_fault_report), "", "1",
                    String.valueOf(R.id.action_device_fault_report));

            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.rename_device), name, "1",
                String.valueOf(R.id.action_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin || !TextUtils.isEmpty(position)) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.device_position), position, "1",
                    String.valueOf(R.id.action_dev_position));
            rowMenu.add(rowMenuOne);
        }

        if (devBean != null && !devBean.isZigBeeSubDev() && !isLowPowerDevice(devBean)) {
            rowMenuOne = new IMenuBean("",
                    TuyaSdk.getApplication().getString(R.string.ty_device_network_check_immediately), "1",
                    String.valueOf(R.id.action_dev_network_check));
            rowMenu.add(rowMenuOne);
        }

        if (devBean != null && (devBean.getAttribute() & 0x1000000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_sync_control_item), "1",
                    String.valueOf(R.id.action_sync_control));
            rowMenu.add(rowMenuOne);
        }

        if (isAdmin && devBean != null && (devBean.getAttribute() & 0x100000000L) != 0) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_device_bind_multi_control_link), "1",
                    String.valueOf(R.id.action_mutil_switch_link));
            rowMenu.add(rowMenuOne);
        }

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.ty_equipment_information), "1",
                String.valueOf(R.id.action_dev_info));
        rowMenu.add(rowMenuOne);

        rowMenuOne = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_lamp_repair_device_config), "", "1",
                String.valueOf(R.id.action_device_config));
        rowMenu.add(rowMenuOne);

        ArrayList<IMenuBean> rowMenu2 = new ArrayList<>();

        if (isAdmin && devBean != null && !devBean.is433SubDev()) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.check_update), "1",
                    String.valueOf(R.id.action_check_update));

            rowMenu2.add(rowMenuOne);
        }

        listRowMenu.add(rowMenu);
        listRowMenu.add(rowMenu2);

        return MenuUtils.IMenuBeansChangeToMenuBeans(listRowMenu);
    }

    /**
     * Rename is always present with name as subtitle; editing the group's devices is offered only
     * to admins, so a non-admin gets a single-item row.
     */
    private static List<MenuBean> getGroupMenu(String groupId, String name) {
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        IMenuBean rowMenuOne;

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.group_rename), name, "1",
                String.valueOf(R.id.action_group_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.group_edit_devices), "1",
                    String.valueOf(R.id.action_edit_group));
            rowMenu.add(rowMenuOne);
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans = new ArrayList<>();
        menuBeans.add(rowMenu);

        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    /**
     * Builds the same items with the same admin gate as getGroupMenu, keyed only by name.
     */
    private static List<MenuBean> getMeshGroupMenu(String name) {
        ArrayList<IMenuBean> rowMenu = new ArrayList<>();
        IMenuBean rowMenuOne;

        rowMenuOne = new IMenuBean(
                TuyaSdk.getApplication().getString(R.string.group_rename), name, "1",
                String.valueOf(R.id.action_group_rename));

        rowMenu.add(rowMenuOne);

        if (isAdmin) {
            rowMenuOne = new IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.group_edit_devices), "1",
                    String.valueOf(R.id.action_edit_group));
            rowMenu.add(rowMenuOne);
        }
        ArrayList<ArrayList<IMenuBean>> menuBeans  = new ArrayList<>();
        menuBeans.add(rowMenu);

        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }

    @Override
    public List<ThirdControlBean> getThirdControlList(String devId,ArrayList<ThirdControlBean> thirdControlBeans) {
        return getSuppotList(devId,thirdControlBeans);
    }

    @Override
    public boolean isWitch(String uuid) {
        return false;
    }

    /**
     * 获取三方支持列表
     */
    private List<ThirdControlBean> getSuppotList(String devId,ArrayList<ThirdControlBean> thirdControlBeans) {
        List<ThirdControlBean> controlBeans = new ArrayList<>();
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);


        if (devBean != null) {
            for (int i = 0; i < thirdControlBeans.size(); i++) {
                ThirdControlBean bean = thirdControlBeans.get(i);
                // For example attributeSign 3 gives mask 1L<<3 = 8; attribute 10 (binary 1010)
                // ANDed with 8 is 8, so the bean is kept. Java uses only the low six bits of a
                // long shift count, so a sign of 64 tests bit 0.
                if ((devBean.getAttribute() & (((long) 1) << bean.getAttributeSign())) != 0) {
                    controlBeans.add(bean);
                }
            }
        }

        return controlBeans;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Low-power means the product bean exists and its attribute has the 0x1000L bit set; a device
     * without a product bean counts as not low-power.
     */
    private static boolean isLowPowerDevice(DeviceBean devBean){
        return devBean.getProductBean()!=null&&(devBean.getProductBean().getAttribute() & 0x1000L) != 0;
    }
}
