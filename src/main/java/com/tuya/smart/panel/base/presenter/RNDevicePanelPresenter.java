/*
 * Connects one device, chosen by mDevId, to a React Native panel. It wraps an SDK device handle
 * and a gateway handle for that id, and forwards the panel's commands and queries to them. Device,
 * sub-device and event-bus callbacks go back to the panel manager mManager as data points, online
 * flags and info maps. getDevInfo(DeviceBean) builds those maps for the panel's own device and for
 * each gateway sub-device. The constructor resolves the device and registers listeners, then
 * starts the OTA check; onDestroy releases the device handle, the gateway listener and the upgrade
 * manager.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.TypesUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager;
import com.tuya.smart.rnplugin.tyrctpanelmanager.business.RNPanelBusiness;
import com.tuya.smart.rnplugin.tyrctpanelmanager.utils.PanelUtil;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.DeviceRelinkEvent;
import com.tuyasmart.stencil.event.ScanEvent;
import com.tuyasmart.stencil.event.type.DevRelinkEventModel;
import com.tuyasmart.stencil.event.type.ScanEventModel;
import com.tuyasmart.stencil.global.model.TuyaSmartTasteDevice;

import java.util.List;
import java.util.Map;

public class RNDevicePanelPresenter extends RNPanelPresenter implements IDevListener, ScanEvent,
        DeviceRelinkEvent {
    private static final String TAG = RNDevicePanelPresenter.class.getSimpleName();
    private ITuyaDevice mDevice;
    private ITuyaGateway mGateWayDevice;
    private ISubDevListener mGateWaySubListener;
    /**
     * Only written here, set to true when a SelfRemove event arrives.
     */
    private boolean isSelfRemove;
    /**
     * Copied from the cached DeviceBean in updateTuyaDevice and handed to the OTA upgrade check;
     * stays false if the bean was never found.
     */
    private boolean mShare;
    protected OTAUpgradeManager mUpgradeManager;
    /**
     * When true, no device listener is registered, device info comes from TuyaSmartTasteDevice,
     * and opening More also posts a toast message.
     */
    private boolean mIsTasteDevice = false;
    private final String mDevId;

    /**
     * Handler message codes read in handleMessage; MSG_TASTE is 1011.
     */
    private static final int MSG_TASTE_MENU_CLICK = 1010;
    private static final int MSG_TASTE = MSG_TASTE_MENU_CLICK + 1;

    public RNDevicePanelPresenter(Activity activity, String devId) {
        this(activity, devId, false);
    }

    /**
     * mDevId and mIsTasteDevice must be assigned before updateTuyaDevice, which reads both;
     * initUpgrade runs last so that mShare is already known.
     */
    public RNDevicePanelPresenter(Activity activity, String devId, boolean isTasteDevice) {
        super(activity);
        mDevId = devId;
        mIsTasteDevice = isTasteDevice;
        updateTuyaDevice();
        initUpgrade();
    }

    /**
     * Runs at construction and again on a relink of this device, each time creating a new device
     * handle and a new gateway with its own sub-device listener. When the bean is missing, mShare
     * keeps its earlier value.
     */
    private void updateTuyaDevice() {
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        if (null != devBean) {
            mShare = devBean.getIsShare();
        }
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initGateWay();
    }

    /**
     * Sub-device callbacks report node ids; each is resolved to a real device id under this
     * gateway before publishing, and ids with no cached bean are dropped.
     */
    private void initGateWay() {
        mGateWayDevice = TuyaHomeSdk.newGatewayInstance(mDevId);
        mGateWaySubListener = new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String devId, String dpStr) {
                DeviceBean subDevBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, devId);
                if (subDevBean != null) {
                    String subId = subDevBean.getDevId();
                    // 433module 特殊处理
                    if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId).is433Wifi()) {
                        mManager.publishWifiSubDevDpDataChange(subId, dpStr);
                    } else {
                        mManager.publishSubDevDps(subId, dpStr);
                    }
                }
            }

            @Override
            public void onSubDevRemoved(String devId) {
                // Unlike the dp and status callbacks, these look the id up directly as a device
                // id; if no bean is cached, getDevInfo yields null and that null is published.
                DeviceBean removeDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.publishSubDevAddOrRemove(devId, "rm", getDevInfo(removeDevBean));
            }

            @Override
            public void onSubDevAdded(String devId) {
                DeviceBean removeDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.publishSubDevAddOrRemove(devId, "add", getDevInfo(removeDevBean));
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                DeviceBean removeDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.publishSubInfoUpdate(devId, getDevInfo(removeDevBean));
            }

            @Override
            public void onSubDevStatusChanged(List<String> stringList, List<String> onlineStatusList) {
                // Both lists are handled the same way, each resolvable node id getting a fresh
                // info map, so an id present in both lists is published twice.
                for (String devId : stringList) {
                    DeviceBean subDevBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, devId);
                    if (subDevBean != null) {
                        mManager.publishSubInfoUpdate(subDevBean.getDevId(), getDevInfo(subDevBean));
                    }
                }

                for (String devId : onlineStatusList) {
                    DeviceBean subDevBean = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, devId);
                    if (subDevBean != null) {
                        mManager.publishSubInfoUpdate(subDevBean.getDevId(), getDevInfo(subDevBean));
                    }
                }
            }
        };
        mGateWayDevice.registerSubDevListener(mGateWaySubListener);
    }

    private void initUpgrade() {
        mUpgradeManager = new OTAUpgradeManager();
        // The check is posted to the UI thread and runs after the constructor's device lookup has
        // set mShare.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUpgradeManager.upgrade(mContext, mDevId, isBLEDevice(), mShare);
            }
        });
    }

    private boolean isZigbeeSub() {
        DeviceBean mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return mDevBean != null && mDevBean.isZigBeeSubDev();
    }

    private boolean isBLEDevice() {
        DeviceBean mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // True only when the cached bean exists and its ability equals 5; a missing bean gives
        // false.
        return mDevBean != null && mDevBean.getAbility() == 5;
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        mDevice.getDp(dpId, callback);
    }

    @Override
    public void send(String cmds, IResultCallback callback) {
        // No publish mode is given here, so the SDK picks the channel; the two methods below force
        // local or cloud delivery.
        mDevice.publishDps(cmds, callback);
    }

    @Override
    public void sendByIntranet(String cmds, final IResultCallback callback) {
        mDevice.publishDps(cmds, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }
    @Override
    public void sendByInternet(String dps, final IResultCallback callback) {
        mDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void getDpsInfo(List<Integer> dpp, IResultCallback callback) {
        // Asks the device to report the listed dp ids.
        mDevice.getInitiativeQueryDpsInfoWithDpsArray(dpp, callback);
    }


    @Override
    public void gotoDpAlarmActivity(String dp, String taskName, int repeadMode, int bgColor) {
        Bundle bundle = new Bundle();
        // The gateway id and device id extras both carry mDevId.
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dp);
        bundle.putString("extra_task_name", taskName);
        bundle.putInt("extra_repeat_mode", repeadMode);
        bundle.putInt("extra_title_background_color", bgColor);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public void gotoAlarmActivity(String dp) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dp);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", bundle));
    }

    private boolean isDevExist() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return bean != null;
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        if (!isDevExist()) {
            // Answers at once with error code "11002" when the device is no longer in the cache,
            // without a network call.
            callback.onError("11002", "device is removed");
        } else {
            RNPanelBusiness business = new RNPanelBusiness();
            business.getDeviceProperty(0, mDevId, new Business.ResultListener<Map>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Map obj, String s) {
                    // The callback is checked for null before each reply from the request.
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Map obj, String s) {
                    if (callback != null) {
                        callback.onSuccess(obj);
                    }
                }
            });
        }
    }

    @Override
    public void saveDeviceProperty(String code, String data, IResultCallback callback) {
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
        } else {
            RNPanelBusiness business = new RNPanelBusiness();
            business.saveDeviceProperty(0, mDevId, code, data, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean obj, String s) {
                    if (callback != null) {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean obj, String s) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public int getMenuType() {
        // Sharing takes precedence: whenever isShare() is true the share menu is used, whatever
        // the group support.
        if (isShare()){
            return TYPE_MENU_SHARE;
        } else {
            return isSupportGroup() ? TYPE_MENU_DEV_SUPPORT_GROUP : TYPE_MENU_DEV_UNSUPPORT_GROUP;
        }
    }

    private boolean isSupportGroup() {
        DeviceBean mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return mDevBean != null && mDevBean.isSupportGroup();
    }

    /**
     * Returns the flag for gotoMoreActivity and, as a side effect, posts MSG_TASTE_MENU_CLICK so a
     * toast shows for taste devices.
     */
    private boolean isTasteDeviceMoreClick() {
        if (mIsTasteDevice) {
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
        }
        return mIsTasteDevice;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.i("<==>", "Report dps：" + dpStr);
        // Any report whose id differs from the panel's device is treated as sub-device data.
        if (TextUtils.equals(devId, mDevId)) {
            mManager.publishDps(dpStr);
        } else {
            mManager.publishSubDevDps(devId, dpStr);
        }
    }

    @Override
    public void onRemoved(String devId) {
        L.d(TAG, "onRemoved" + devId);
    }

    public void onEvent(final SelfRemove self) {
        isSelfRemove = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mUpgradeManager) {
            mUpgradeManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every message, including the two handled here, is also passed on to the superclass handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.showToast(mContext, R.string.taste_device_support);
                break;
            case MSG_TASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onEvent(ScanEventModel scanEventModel) {
        mManager.scanResult(scanEventModel);
    }

    @Override
    public void onEvent(DevRelinkEventModel devRelinkEventModel) {
        // On a relink of this device the panel is told it is online; for devices that are not BLE
        // the handles and listeners are rebuilt.
        if (devRelinkEventModel.getId().equals(mDevId)) {
            mManager.notifyDevOnline(true);
            if (!isBLEDevice()) {
                updateTuyaDevice();
            }
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        mManager.notifyDevOnline(online);
        checkLocalOnline(devId);
    }

    /**
     * Reads the local-online flag from the cache after each status or network change; nothing is
     * sent when the bean is missing.
     */
    private void checkLocalOnline(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            mManager.notifyDevLocalOnline(deviceBean.getIsLocalOnline());
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        mManager.networkChanged(status);
        checkLocalOnline(devId);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        mManager.deviceChanged();
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first, then the device handle, the gateway listener and the
        // upgrade manager are released.
        super.onDestroy();
        mDevice.onDestroy();
        if (null != mGateWayDevice) {
            mGateWayDevice.unRegisterSubDevListener();
        }
        if (null != mUpgradeManager) {
            mUpgradeManager.onDestroy();
        }
        ToastUtil.cancel();
    }

    @Override
    public String getTitle() {
        DeviceBean mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // A missing bean gives an empty title rather than null.
        if (mDevBean == null) return "";

        return mDevBean.getName();
    }

    @Override
    public WritableMap getDevInfo() {
        // Taste devices come from their own store, not from the home SDK cache.
        DeviceBean deviceBean = mIsTasteDevice ? TuyaSmartTasteDevice.getInstance().getDev(mDevId) :
                TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return getDevInfo(deviceBean);
    }

        @Override
        public WritableMap getDevInfo(DeviceBean deviceBean) {
            // A null bean gives a null map, which the gateway callbacks pass on unchanged.
            if(deviceBean == null) return null;

            // React Native maps have no long type, so ids and times are sent as doubles.
            long homeId = PanelUtil.getHomeId(mContext);
            long roomId = PanelUtil.getRoomId(deviceBean.getDevId());
            WritableMap devValue = Arguments.createMap();
        // common
        devValue.putArray("schema", TYRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
        devValue.putBoolean("isOnline", deviceBean.getIsOnline());
        devValue.putMap("dps", TYRCTCommonUtil.parseToWritableMap(deviceBean.getDps()));
        // The attribute is turned into a string and parsed back as a double, so 12 becomes "12"
        // and then 12.0.
        devValue.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        if (deviceBean.getProductBean() != null) {
            // capability is omitted entirely when there is no product bean.
            devValue.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        devValue.putInt("ability", (deviceBean.getAbility()));
        devValue.putString("icon", deviceBean.getIconUrl());
        devValue.putString("devId", deviceBean.getDevId());
        // gwId is filled with the device's own id.
        devValue.putString("gwId", deviceBean.getDevId());
        devValue.putString("name", deviceBean.getName());
        devValue.putString("ui", deviceBean.getUi());
        devValue.putString("verSw", deviceBean.getVerSw());
        devValue.putBoolean("isShare", deviceBean.getIsShare());
        devValue.putMap("uiConfig",TYRCTCommonUtil.parseToWritableMap(deviceBean.getUiConfig()));
        devValue.putBoolean("isVDevice",mIsTasteDevice);
        // Takes the text before the first underscore, so "abc_1.0" gives "abc"; with no underscore
        // the whole ui string is used.
        devValue.putString("uiId",deviceBean.getUi().split("_")[0]);//uiId: ui.uiId
        devValue.putString("bv",deviceBean.getBv());
        devValue.putString("uiPhase",deviceBean.getUiPhase());
        devValue.putString("productId",deviceBean.getProductId());
        devValue.putMap("panelConfig",TYRCTCommonUtil.panelConfigToWritableMap(deviceBean.getPanelConfig()));
        devValue.putBoolean("isLocalOnline",deviceBean.getIsLocalOnline());
        devValue.putString("pcc","");
        // A null or empty node id is sent as "".
        devValue.putString("nodeId",!TextUtils.isEmpty(deviceBean.getNodeId())?deviceBean.getNodeId() : "");
        devValue.putDouble("homeId",homeId);
        devValue.putDouble("roomId",roomId);
        devValue.putString("parentId",deviceBean.getMeshId());
        devValue.putString("uuid",deviceBean.getUuid());
        devValue.putDouble("activeTime",deviceBean.getTime());
        devValue.putDouble("devAttribute",deviceBean.getDevAttribute());

        // dpName is added only when the map is non-empty.
        if(deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            devValue.putMap("dpName", TypesUtil.mapToNativeMap(deviceBean.getDpName()));
        }

        return devValue;
    }

    @Override
    public void gotoMoreActivity() {
        // isTasteDeviceMoreClick is evaluated first, so the taste toast is queued before the More
        // screen opens.
        PanelUtil.gotoMoreActivity(mContext, isTasteDeviceMoreClick(), getMenuType(),  mDevId, getTitle(), -1L);
    }

    // Logs long messages in chunks of at most 3072 characters
    public static void e(String tag,String msg) {
        // Nothing is logged when the tag or the message is null or empty.
        if (tag != null && tag.length() != 0 && msg != null && msg.length() != 0) {
            if ((long)msg.length() <= 3072L) {
                L.e(tag, msg);
            } else {
                // Each pass logs the first 3072 characters and strips that text from msg; the
                // remainder, at most 3072 characters, is logged after the loop. For example, 7000
                // characters log as 3072, 3072 and 856.
                while(msg.length() > 3072) {
                    String logContent = msg.substring(0, 3072);
                    msg = msg.replace(logContent, "");
                    L.e(tag, logContent);
                }

                L.e(tag, msg);
            }
        }
    }

}
