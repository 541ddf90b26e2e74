/*
 * Drives a React Native panel for a device group, extending RNPanelPresenter. The constructor
 * binds an ITuyaGroup to the group id and registers this object as its group listener and on the
 * SDK event bus. onDestroy releases both, so each instance must be destroyed once. Panel commands
 * go out through the group's publish methods, while title, device info and counts re-read the
 * group from the SDK's local cache on each call. Group callbacks are forwarded to mManager, and
 * the paused flag decides how a product change is reported.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.event.GroupInfoUpdateEventModel;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.rnplugin.tyrctpanelmanager.business.GroupBussiness;
import com.tuya.smart.rnplugin.tyrctpanelmanager.business.RNPanelBusiness;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuyasmart.stencil.event.GroupNameEditEvent;
import com.tuyasmart.stencil.event.type.GroupNameEditEventModel;

import java.util.List;
import java.util.Map;

public class RNGroupPanelPresenter extends RNPanelPresenter implements IGroupListener, GroupNameEditEvent {

    /**
     * Key for every cache lookup, SDK request and router bundle in this presenter; fixed for the
     * presenter's lifetime.
     */
    private final long mGroupId;
    private ITuyaGroup mTuyaGroup;
    private String mDevId;
    /**
     * Snapshot taken in the constructor. onGroupInfoUpdate compares fresh data against it but
     * never replaces it, so each later update is checked against the product id held at creation.
     * If the group was not cached then, it is null and onGroupInfoUpdate does nothing.
     */
    private GroupBean mGroupBean;
    private Dialog mRemovedDialog = null;
    private boolean isSelfRemove;

    public RNGroupPanelPresenter(Activity activity, long groupId, String devId) {
        super(activity);
        mGroupId = groupId;
        // The group instance must exist before the listener is registered on it; onDestroy calls
        // its onDestroy to release it.
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(groupId);
        mTuyaGroup.registerGroupListener(this);
        mDevId = devId;
        mGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        // This registration is what delivers both onEvent handlers below; onDestroy pairs it with
        // unregister.
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Passes code-keyed values straight to the group, unlike send, which takes a dps string.
     */
    public void publishDpCodes(Map<String, Object> uniqueKey, IResultCallback callback) {
        mTuyaGroup.publishDpCodes(uniqueKey, callback);
    }

    @Override
    public void getDp(String str, IResultCallback callback) {

    }

    /**
     * Reads the cache at call time, so it reflects membership changes; returns 0 once the group is
     * gone from the cache.
     */
    public int getGroupDeviceNum() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean == null) {
            return 0;
        }
        return groupBean.getDeviceNum();
    }

    /**
     * 获取添加了dpCode的设备数
     */
    public void getDeviceNumWithDpCode(String dpCode, IGroupDpCodeCountCallBack callback) {
        // A group that is no longer in the local cache is treated as not shared and counted
        // locally, so the callback is still answered.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        // Shared groups get the count from the server; all others count from the locally cached
        // device list.
        boolean isShare = groupBean != null && groupBean.isShare();
        if (isShare) {
            // 分享群组
            GroupBussiness groupBussiness = new GroupBussiness();
            groupBussiness.standardDpCount(mGroupId, dpCode, new Business.ResultListener<Integer>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Integer integer, String errorMsg) {
                    // Failures relay only the response's error code and message; the Integer
                    // payload is ignored.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Integer count, String errorMsg) {
                    callback.onSuccess(count);
                }
            });
        } else {
            // 非分享群组
            int count = 0;
            // A device counts when its product schema's dp code map contains dpCode. For example,
            // three members of which two list "switch_led" give 2. A null or empty list, and
            // devices with no product or schema, add nothing, so the count can be 0.
            List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(mGroupId);
            if (deviceBeanList != null && deviceBeanList.size() > 0) {
                for (DeviceBean deviceBean : deviceBeanList) {
                    ProductBean productBean = deviceBean.getProductBean();
                    if (productBean != null) {
                        ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
                        if (schemaInfo != null && schemaInfo.getDpCodeSchemaMap().containsKey(dpCode)) {
                            count++;
                        }
                    }
                }
            }
            callback.onSuccess(count);
        }
    }

    @Override
    public void send(String dps, IResultCallback callback) {
        // Uses the SDK's default publish mode; sendByIntranet and sendByInternet below force the
        // local or the internet channel.
        mTuyaGroup.publishDps(dps, callback);
    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        mTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    @Override
    public void sendByInternet(String dps, IResultCallback callback) {
        mTuyaGroup.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void gotoDpAlarmActivity(String dp, String title, int repeat, int themeColor) {
        Bundle bundle = new Bundle();
        // Both gateway and device extras carry mDevId, and the group id travels alongside them to
        // the "newAlarm" route.
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putLong("extra_group_id", mGroupId);
        bundle.putInt("extra_title_background_color", themeColor);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public void gotoAlarmActivity(String gwId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        // The method's argument is placed under extra_dp, while extra_gwid again gets mDevId.
        bundle.putString("extra_dp", gwId);
        bundle.putLong("extra_group_id", mGroupId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "groupAlarm", bundle));
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        RNPanelBusiness business = new RNPanelBusiness();
        // The group id is sent in decimal text form, e.g. 1234 becomes "1234", with the same
        // leading argument 1 that saveDeviceProperty uses.
        business.getDeviceProperty(1, mGroupId + "", new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map o, String s) {
                // A null callback is accepted; the result is then discarded.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map properties, String s) {
                if (callback != null) {
                    callback.onSuccess(properties);
                }
            }
        });
    }

    @Override
    public void saveDeviceProperty(String code, String value, IResultCallback callback) {
        RNPanelBusiness business = new RNPanelBusiness();
        business.saveDeviceProperty(1, mGroupId + "", code, value, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public String getTitle() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        // Returns an empty string rather than null when the group has left the cache, so callers
        // never get null from this method.
        if (groupBean == null) {
            return "";
        }
        return groupBean.getName();
    }

    @Override
    public WritableMap getDevInfo() {
        // Builds one representative DeviceBean from the group through PanelUtil and delegates to
        // the overload. Returns null when either the group or that bean is missing.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        DeviceBean deviceBean;
        if (groupBean != null) {
            deviceBean = PanelUtil.getDeviceBeanInstance(groupBean);
        } else {
            deviceBean = null;
        }
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }
        // Both ids stay 0 if the family service is not registered or if the group has no room in
        // the current home.
        long homeId = 0;
        long roomId = 0;
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getCurrentHomeId();
            RoomBean roomBean = familyService.getRoomBeanByGroupIdFromCurrentFamily(mGroupId);
            if (roomBean != null) {
                roomId = roomBean.getRoomId();
            }
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putArray("schema", TYRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
        writableMap.putMap("standSchemaModel", TYRCTCommonUtil.parseToWritableMap(deviceBean.getProductBean().getsSchema()));
        // Group panels are reported online unconditionally; isVDevice and pcc below are fixed
        // values too.
        writableMap.putBoolean("isOnline", true);
        writableMap.putMap("dps", TYRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
        writableMap.putMap("dpCodes", TYRCTCommonUtil.parseToWritableMap(deviceBean.getDpCodes()));
        writableMap.putInt("ability", deviceBean.getAbility());
        writableMap.putString("icon", deviceBean.getIconUrl());
        writableMap.putString("devId", deviceBean.getDevId());
        writableMap.putString("gwId", deviceBean.getDevId());
        // The name comes from the group, not from the representative device. It is left out if the
        // group is no longer cached.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            writableMap.putString("name", groupBean.getName());
        }
        // The attribute passes through its text form into a double, e.g. 12 becomes 12.0.
        writableMap.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        if (deviceBean.getProductBean() != null) {
            writableMap.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        writableMap.putString("groupId", String.valueOf(mGroupId));
        writableMap.putString("ui", deviceBean.getUi());
        writableMap.putString("verSw", deviceBean.getVerSw());
        writableMap.putBoolean("isShare", deviceBean.getIsShare());
        writableMap.putMap("uiConfig", TYRCTCommonUtil.parseToWritableMap(deviceBean.getUiConfig()));
        writableMap.putBoolean("isVDevice", false);
        writableMap.putString("uiId", deviceBean.getUi().split("_")[0]); // ux1_xxx -> ux1
        writableMap.putString("bv", deviceBean.getBv());
        writableMap.putString("uiPhase", deviceBean.getUiPhase());
        writableMap.putString("productId", deviceBean.getProductId());
        writableMap.putMap("panelConfig", TYRCTCommonUtil.panelConfigToWritableMap(deviceBean.getPanelConfig()));
        writableMap.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        writableMap.putString("pcc", "");
        writableMap.putString("nodeId", !TextUtils.isEmpty(deviceBean.getNodeId()) ? deviceBean.getNodeId() : "");
        // Ids are written as doubles because WritableMap offers int and double setters but none
        // for long.
        writableMap.putDouble("homeId", homeId);
        writableMap.putDouble("roomId", roomId);
        writableMap.putString("parentId", deviceBean.getMeshId());
        writableMap.putString("uuid", deviceBean.getUuid());
        writableMap.putDouble("activeTime", deviceBean.getTime());
        // dpName is omitted when null or empty, so the JS side sees no key rather than an empty
        // map.
        if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            writableMap.putMap("dpName", TypesUtil.mapToNativeMap(deviceBean.getDpName()));
        }
        return writableMap;
    }

    @Override
    public int getMenuType() {
        // Selects the menu variant that gotoMoreActivity passes to the "panelAction" route.
        return isShare() ? TYPE_MENU_GROUP_SHARE : TYPE_MENU_GROUP;
    }

    @Override
    public void gotoMoreActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("action","gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        bundle.putLong("extra_panel_group_id", mGroupId);
        bundle.putString("extra_panel_name", getTitle());
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "panelAction", bundle));
    }

    @Override
    public void onEvent(GroupNameEditEventModel groupNameEditEventModel) {
        // A group rename produces the same empty deviceChanged notification as an info update that
        // keeps the product id.
        mManager.deviceChanged();
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {
        // Group dp reports are forwarded unparsed; the groupId argument is not checked against
        // mGroupId.
        mManager.publishDps(dpStr);
    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) {
        mManager.publishDpCode(dpCodes);
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
        // Looks up the id given by the callback, not mGroupId. Nothing happens when either the
        // snapshot or the fresh bean is null.
        GroupBean newGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (mGroupBean != null && newGroupBean != null) {
            // A changed product id is reported to the user instead of refreshing the panel; any
            // other change just sends deviceChanged.
            if (!TextUtils.equals(mGroupBean.getProductId(), newGroupBean.getProductId())) {
                if (isPause) {
                    // While paused, the change is posted as a GroupInfoUpdateEventModel on the
                    // event bus instead of opening a dialog.
                    TuyaSmartSdk.getEventBus().post(new GroupInfoUpdateEventModel(groupId));
                } else {
                    if (!mContext.isFinishing()) {
                        // The dialog attaches to the foreground activity from ActivityStackUtil.
                        // Confirming routes to "devList"; cancelling does nothing.
                        FamilyDialogUtils.showDefaultConfirmDialog(ActivityStackUtil.getForeActivity(), "", mContext.getString(R.string.group_dp_info_update), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "devList"));
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });

                    }
                }
            } else {
                mManager.deviceChanged();
            }
        }
    }

    @Override
    public void onGroupRemoved(long groupId) {
        // Removal is only logged here; no event reaches the panel.
        L.d("RNPanelPresenter", "onRemoved" + groupId);
    }

    public void onEvent(SelfRemove event) {
        isSelfRemove = true;
    }

    /**
     * Set by onPause and cleared by onResume. It starts false, so updates before the first pause
     * take the dialog path.
     */
    private boolean isPause;

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTuyaGroup.onDestroy();
        // The dialog is dismissed only if one is stored and the activity is not already finishing.
        if (mRemovedDialog != null) {
            if (!mContext.isFinishing()) {
                mRemovedDialog.dismiss();
            }
        }
        // Matches the registration in the constructor; without it, the bus would keep delivering
        // to this presenter after destruction.
        TuyaSmartSdk.getEventBus().unregister(this);
    }
}
