/*
 * Converts a cached mesh device bean into the React Native WritableMap a panel reads as its device
 * info, optionally presenting it as a group. The result is close to TYRCTMeshPanelPresenter's
 * launch Bundle, but it is built from the shared TYRCTCommonUtil converters, and several fields
 * are filled differently. Room and home ids come from the family service, looked up by device id
 * or by group id.
 */
package com.tuya.smart.bluemesh.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.reactnative.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DeviceRNWrap {
    public DeviceRNWrap() {
    }

    /**
     * Device-mode shortcut; -1 is the sentinel that means no group.
     */
    public static WritableMap wrapRNDeviceBean(DeviceBean devBean) {
        return wrapRNDeviceBean(devBean, -1L);
    }

    /**
     * A null bean yields an empty map rather than null, so callers always get a map to send.
     */
    public static WritableMap wrapRNDeviceBean(DeviceBean devBean, long groupId) {
        WritableMap devInfo = Arguments.createMap();
        if(devBean == null) {
            return devInfo;
        } else {
            devInfo.putArray("schema", TYRCTCommonUtil.schemaParseToWritableArray(devBean.getSchemaMap()));
            devInfo.putMap("dps", TYRCTCommonUtil.parseToWritableMap(devBean.getDps()));
            devInfo.putString("icon", devBean.getIconUrl());
            devInfo.putString("devId", devBean.getDevId());
            devInfo.putString("gwId", devBean.getDevId());
            // capability falls back to 0 when the bean has no product, so the key is always
            // present.
            devInfo.putInt("capability", devBean.getProductBean() == null?0:devBean.getProductBean().getCapability());

            if(devBean.getDpName()!=null&&devBean.getDpName().size()>0){
                devInfo.putMap("dpName", TypesUtil.mapToNativeMap(devBean.getDpName()));
            }
            devInfo.putDouble("attribute", devBean.getAttribute());
            devInfo.putInt("ability", devBean.getAbility());
            devInfo.putString("ui", devBean.getUi());
            devInfo.putMap("uiConfig", TYRCTCommonUtil.parseToWritableMap(devBean.getUiConfig()));
            devInfo.putBoolean("isVDevice", false);
            // Text before the first underscore of ui, e.g. "abc_2" gives "abc".
            devInfo.putString("uiId", devBean.getUi().split("_")[0]);
            devInfo.putString("uiPhase", devBean.getUiPhase());
            devInfo.putString("productId", devBean.getProductId());
            devInfo.putMap("panelConfig", TYRCTCommonUtil.panelConfigToWritableMap(devBean.getPanelConfig()));
            devInfo.putBoolean("isLocalOnline", devBean.getIsLocalOnline());
            devInfo.putDouble("activeTime", devBean.getTime());
            // pcc here is the raw category string, not passed through ParseMeshUtils.
            devInfo.putString("pcc", devBean.getCategory());
            devInfo.putDouble("devAttribute", devBean.getDevAttribute());
            devInfo.putString("uuid", devBean.getUuid());
            devInfo.putString("nodeId", devBean.getNodeId());
            // Online state comes only from ParseMeshUtils.isMeshOnline, with no cloud-online
            // branch.
            devInfo.putBoolean("isOnline",ParseMeshUtils.isMeshOnline(devBean));
            L.i("DeviceRNWrap","DeviceBean.name = "+ devBean.name +"\uff0cdevBean.nodeId= "+devBean.getNodeId()+", isOnline = "+ParseMeshUtils.isMeshOnline(devBean));
            devInfo.putString("parentId", devBean.getParentId());
            /**
             * Additional mesh information. Difference between meshId and sigmeshId: meshId is the mesh gateway ID, and sigmeshId is the mesh network ID
             */
            devInfo.putString("meshId", devBean.getParentId());//mesh网关ID
            devInfo.putString("sigmeshId", devBean.getMeshId());//mesh网络ID
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            long roomId = 0L;
            long homeId = 0L;
            RoomBean roomBean;

            // Device mode names the entry after the device and finds its room by device id.
            if(groupId == -1L) {
                devInfo.putString("name", devBean.getName());
                if(familyService != null) {
                    homeId = familyService.getCurrentHomeId();
                    roomBean = familyService.getRoomBeanByDevIdFromCurrentFamily(devBean.getDevId());
                    if(roomBean != null) {
                        roomId = roomBean.getRoomId();
                    }
                }
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                // An uncached group still gets a name key, set to the empty string.
                devInfo.putString("name", groupBean != null?groupBean.getName():"");
                devInfo.putString("groupId", String.valueOf(groupId));
                if(familyService != null) {
                    homeId = familyService.getCurrentHomeId();
                    roomBean = familyService.getRoomBeanByGroupIdFromCurrentFamily(groupId);
                    if(roomBean != null) {
                        roomId = roomBean.getRoomId();
                    }
                }
            }

            // Ids default to 0 when the family service or room is missing, and are sent as doubles
            // for the JS side.
            devInfo.putDouble("roomId", roomId);
            devInfo.putDouble("homeId", homeId);
            return devInfo;
        }
    }

}
