/*
 * Builds and maintains the ordered list of setting items shown on a camera's settings page, and
 * routes user actions on those items back to the device. The constructor picks one build path from
 * the device kind and state: AP mode, base station, shared device, the "TOSEECamera" UI, or the
 * default path. The default path first looks up whether the product is a 4G one, then chooses
 * offline, frozen, privacy or full online items. Async callbacks rebuild or patch the shared
 * mAllFuncList and post MSG_UPDATE_LIST to the handler so the view re-reads getListShowData.
 * Device notifications for firmware, PIR, motion tracking and sleep arrive through
 * onEventMainThread and are turned into handler messages or a list rebuild.
 */
package com.tuya.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.base.bean.ProductConfigBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.camera.utils.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;
import com.tuya.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.tuya.smart.ipc.panelmore.func.FaceDetectModel;
import com.tuya.smart.ipc.panelmore.func.FaceDetectModelTitle;
import com.tuya.smart.ipc.panelmore.func.FuncBaseCameraMode;
import com.tuya.smart.ipc.panelmore.func.FuncBaseDisplayAdjust;
import com.tuya.smart.ipc.panelmore.func.FuncBaseFirmWareInfo;
import com.tuya.smart.ipc.panelmore.func.FuncBaseMotionMonitor;
import com.tuya.smart.ipc.panelmore.func.FuncBaseNightMode;
import com.tuya.smart.ipc.panelmore.func.FuncBaseNightVisionMode;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSetting;
import com.tuya.smart.ipc.panelmore.func.FuncBaseSoundCheck;
import com.tuya.smart.ipc.panelmore.func.FuncBellChimeManager;
import com.tuya.smart.ipc.panelmore.func.FuncCameraAP;
import com.tuya.smart.ipc.panelmore.func.FuncDevElectric;
import com.tuya.smart.ipc.panelmore.func.FuncDevFrom;
import com.tuya.smart.ipc.panelmore.func.FuncDevInfo;
import com.tuya.smart.ipc.panelmore.func.FuncDevOffline;
import com.tuya.smart.ipc.panelmore.func.FuncDevOfflineTitle;
import com.tuya.smart.ipc.panelmore.func.FuncDevShareRemove;
import com.tuya.smart.ipc.panelmore.func.FuncDeviceConfigInfo;
import com.tuya.smart.ipc.panelmore.func.FuncDeviceFaultReport;
import com.tuya.smart.ipc.panelmore.func.FuncDeviceSleepSwitch;
import com.tuya.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.tuya.smart.ipc.panelmore.func.FuncIPCGatewyModel;
import com.tuya.smart.ipc.panelmore.func.FuncIPCGatewyModelTitle;
import com.tuya.smart.ipc.panelmore.func.FuncModifyDevName;
import com.tuya.smart.ipc.panelmore.func.FuncOnvifSetting;
import com.tuya.smart.ipc.panelmore.func.FuncOtherSupport;
import com.tuya.smart.ipc.panelmore.func.FuncPIRSensitivitySetting;
import com.tuya.smart.ipc.panelmore.func.FuncPIRSetting;
import com.tuya.smart.ipc.panelmore.func.FuncPresetPoint;
import com.tuya.smart.ipc.panelmore.func.FuncRemoteUnlock;
import com.tuya.smart.ipc.panelmore.func.FuncRemoveDev;
import com.tuya.smart.ipc.panelmore.func.FuncRestartDev;
import com.tuya.smart.ipc.panelmore.func.FuncRestartStationDev;
import com.tuya.smart.ipc.panelmore.func.FuncSDSetting;
import com.tuya.smart.ipc.panelmore.func.FuncSDSettingTitle;
import com.tuya.smart.ipc.panelmore.func.FuncSirenAdjust;
import com.tuya.smart.ipc.panelmore.func.FuncStationAlarmSetting;
import com.tuya.smart.ipc.panelmore.func.FuncStationCloudStore;
import com.tuya.smart.ipc.panelmore.func.FuncStationDoorbellSetting;
import com.tuya.smart.ipc.panelmore.func.FuncStationIndicatorLight;
import com.tuya.smart.ipc.panelmore.func.FuncStationSDSetting;
import com.tuya.smart.ipc.panelmore.func.FuncTitle;
import com.tuya.smart.ipc.panelmore.func.FuncVideoCloudStore;
import com.tuya.smart.ipc.panelmore.func.FuncVideoCloudStoreTitle;
import com.tuya.smart.ipc.panelmore.func.FuncVideoLayout;
import com.tuya.smart.ipc.panelmore.func.FuncVoiceAdjustSetting;
import com.tuya.smart.ipc.panelmore.func.FuncWifi;
import com.tuya.smart.ipc.panelmore.utils.DynamicSettingManager;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel {

    private static final String TAG = "CameraSettingModel";
    /**
     * Every item shown on the page, in build order; the init methods append to it, and
     * getListShowData hands it to DynamicSettingManager for sorting.
     */
    private final List<ICameraFunc> mAllFuncList = new ArrayList<>();
    /**
     * PIR choice stored by setPIRValue and sent only when publishPIR runs; it stays null until a
     * mode is picked.
     */
    private PIRMode mPIRMode = null;
    /**
     * Third-party control entries whose attribute bit is set on this device; filled by
     * getThirdSupportList and shown as one FuncOtherSupport item.
     */
    private final ArrayList<ThirdControlBean> mThirdSupportList = new ArrayList<>();
    /**
     * Set to null in onDestroy, so it must not be used after that.
     */
    private PanelMoreBusiness panelMoreBusiness;
    /**
     * Used only for the product-config lookup; it is also set to null in onDestroy.
     */
    private HBusiness hBusiness;
    //是否支持离线推送通知功能
    private boolean isSupportOfflineNotice;
    //是否打开离线推送通知
    private boolean isOfflineNotice;

    //判断是否是4G设备
    private boolean isProductConfig4g;

    /**
     * Created in getOfflineNotice and reused by setOfflineNotice, so toggling the offline notice
     * does nothing until the online path has run; onDestroy clears it.
     */
    private OffLineInteractor offLineInteractor;
    private final AbsDeviceService mAbsDeviceService;
    /**
     * Preferences scoped to this device id; they supply the AP support flag and the stored
     * call-mode count.
     */
    private final SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * The branch order matters: AP mode is checked before station, share and TOSEE UI, so a
     * locally reachable camera in AP mode always gets the AP item set. Only the final branch goes
     * through the product-config lookup, and with it the offline, frozen, privacy and online
     * handling. With no device bean nothing is built and the list stays empty.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        panelMoreBusiness = new PanelMoreBusiness();
        hBusiness = new HBusiness();
        mAbsDeviceService = (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        sharedPreferencesUtil = new SharedPreferencesUtil(mContext, getDevId());
        if (mDeviceBean == null) {
            L.e(TAG, "deviceBean is null");
            return;
        }
        if (isApModeOpen()) {
            initApModeDeviceItems();
            return;
        }
        if (isStation()) {
            initStationItems();
            return;
        }
        if (isShare()) {
            initShareItems();
            return;
        }
        if (isToco()) {
            initTocoItems();
        } else {
            getProductConfig();
        }
    }

    /**
     * Builds only the basic, advanced, gateway and storage sections, with no public header items
     * and no "other" section, then asks the view to refresh.
     */
    public void initApModeDeviceItems() {
        initBasic();
        initSenior();
        initGateway();
        initStorage();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * Base-station layout. The basic, storage and advanced section headers carry support flags
     * computed from the station's capabilities, so a header can be hidden when nothing under it
     * applies. The online-only items are skipped when the station is offline, but the cloud store
     * entry and the "other" section are added in both cases.
     */
    private void initStationItems() {
        initPublicItems();
        if (inOnline()) {
            boolean basicSupport = mMQTTCamera.isSupportStationIndicatorLight();
            mAllFuncList.add(new FuncDynamicTitle("cameraSetting_basicSectionHeaderCfgItem", R.string.ipc_settings_page_basic_function_txt, basicSupport));
            mAllFuncList.add(new FuncStationIndicatorLight(mMQTTCamera));
            mAllFuncList.add(new FuncSDSettingTitle(isSupportStationStorage(mMQTTCamera)));
            mAllFuncList.add(new FuncStationSDSetting(MSG_CLICK_STATION_STORAGE, mMQTTCamera));
            FuncTitle title = new FuncTitle(-1);
            title.setNameResId(R.string.ipc_setting_advanced_setting);
            title.setSupport(isSupportStationAdvancedSet(mMQTTCamera));
            mAllFuncList.add(title);
            mAllFuncList.add(new FuncStationAlarmSetting(MSG_CLICK_STATION_DETECTION_ALARM, mMQTTCamera));
            mAllFuncList.add(new FuncStationDoorbellSetting(MSG_CLICK_STATION_DOORBELL, mMQTTCamera));
        }
        mAllFuncList.add(new FuncStationCloudStore(MSG_CLICK_VIDEO_CLOUD_DISK, mMQTTCamera));
        initOther();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * Returns true when the station offers detection or doorbell settings; a null manager yields
     * false.
     */
    private boolean isSupportStationAdvancedSet(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        if (cameraDeviceManager == null) {
            return false;
        }
        return cameraDeviceManager.isSupportStationDetection() || cameraDeviceManager.isSupportStationDoorbellSet();
    }

    /**
     * Items for a device shared with this user. The basic section appears only when the per-device
     * preference "callmode_count" equals 2; a missing value reads as -1, so the section is hidden
     * by default. The list is posted at once, and the sharer's name is filled in later by
     * updateShareFrom when the request succeeds. A failed request leaves the FuncDevFrom item
     * unchanged.
     */
    private void initShareItems() {
        mAllFuncList.add(new FuncDevFrom());
        mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));
        if (sharedPreferencesUtil.getIntValue("callmode_count", -1) == 2) {
            mAllFuncList.add(new FuncDynamicTitle("cameraSetting_basicSectionHeaderCfgItem", R.string.ipc_settings_page_basic_function_txt));
            mAllFuncList.add(new FuncBaseSetting(MSG_CLICK_BASE));
        }
        mAllFuncList.add(new FuncDynamicTitle("cameraSetting_otherSectionHeaderCfgItem", R.string.ipc_settings_page_other_function_txt));
        mAllFuncList.add(new FuncDevShareRemove(MSG_CLICK_REMOVE_SHARE));
        if (mDeviceBean != null) {
            panelMoreBusiness.getShareDevFromInfo(mDeviceBean.getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                    updateShareFrom(shareInfoBean);
                }
            });
        }
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * Layout for devices whose UI name is "TOSEECamera": public items, then electric, base, PIR,
     * sound check, motion monitor and SD card items only while online, then the "other" section.
     */
    private void initTocoItems() {
        initPublicItems();
        if (inOnline()) {
            mAllFuncList.add(new FuncDevElectric(mMQTTCamera, MSG_CLICK_ELECTRIC));
            mAllFuncList.add(new FuncBaseSetting(MSG_CLICK_BASE));
            mAllFuncList.add(new FuncPIRSetting(mMQTTCamera, MSG_CLICK_PIR));
            mAllFuncList.add(new FuncBaseSoundCheck(mMQTTCamera));
            mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mMQTTCamera));
            mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mMQTTCamera));
        }
        initOther();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * Offline layout: header items, cloud storage and the "other" section. The list is not cleared
     * first, so it assumes nothing was added before.
     */
    public void setOfflineModeAction() {
        initPublicItems();
        initAddValueService();
        initOther();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * Starts two independent requests, third-party controls and offline notice support. Each
     * callback calls initAllFuncList, which clears and rebuilds everything, so the list may be
     * rebuilt up to three times as results arrive in any order.
     */
    public void setOnlineModeAction() {
        getThirdSupportList();
        getOfflineNotice();
    }

    /**
     * Clears the list first, because sleepDeal can switch an already built online page into
     * privacy mode. Only the sleep switch is offered under the basic header, so the user can wake
     * the camera.
     */
    public void setPrivacyModeAction() {
        mAllFuncList.clear();
        initPublicItems();
        FuncTitle tip = new FuncTitle(-1);
        tip.setNameResId(R.string.ipc_settings_page_basic_function_txt);
        mAllFuncList.add(tip);
        mAllFuncList.add(new FuncDeviceSleepSwitch(mMQTTCamera, MSG_CLICK_DEVICE_SWITCH));
        initAddValueService();
        initOther();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    /**
     * A frozen device gets the same items as an offline one.
     */
    public void setFrozenModeAction() {
        setOfflineModeAction();
    }

    /**
     * 获取离线通知状态
     */
    private void getOfflineNotice() {
        // Two chained queries: support is asked first, and the open/closed status is fetched only
        // when support is true. The list is rebuilt after each answer so the offline section
        // reflects whatever is known so far.
        offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
        offLineInteractor.getIsSupportOffLine(getDevId(), new OffLineInteractor.IsSupportOffLineCallback() {
            @Override
            public void isSupportOffLine(boolean isSupport) {
                isSupportOfflineNotice = isSupport;
                initAllFuncList();
                if (!isSupport) {
                    return;
                }
                // offLineInteractor is nulled in onDestroy; this check stops the second query if
                // the page was destroyed while the first was pending.
                if (offLineInteractor != null) {
                    offLineInteractor.getOffLineStatus(getDevId(), new OffLineInteractor.OffLineStatusCallback() {
                        @Override
                        public void offLineStatus(boolean isOpen) {
                            isOfflineNotice = isOpen;
                            initAllFuncList();
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询第三方控制设置
     */
    private void getThirdSupportList() {
        // On failure the list is still rebuilt, just without third-party controls, so the page
        // does not wait on this call.
        panelMoreBusiness.queryThirdControlList(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdControlBean> arrayList, String s) {
                initAllFuncList();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdControlBean> arrayList, String s) {
                // Cleared before filtering so a repeated call does not duplicate entries.
                mThirdSupportList.clear();
                if (arrayList != null && arrayList.size() > 0) {
                    for (ThirdControlBean bean : arrayList) {
                        // A control is kept only when its bit is set in the device attribute mask.
                        // For example, with attribute 5 (binary 101), sign 2 tests 1 << 2 = 4 and
                        // 5 & 4 = 4, so it is kept; sign 1 tests 2 and 5 & 2 = 0, so it is
                        // dropped.
                        if (mDeviceBean != null && ((mDeviceBean.getAttribute() & (1 << bean.getAttributeSign())) != 0)) {
                            mThirdSupportList.add(bean);
                        }
                    }
                }
                initAllFuncList();
            }
        });
    }

    /**
     * AP mode needs the device's AP-model value to parse as JSON with "is_ap" equal to 1, and the
     * device must also be online on the local network. A null or unparsable value throws inside
     * the try, is caught, and leaves apModeObj null, so the result is false.
     */
    private boolean isApModeOpen() {
        Object apmode = mMQTTCamera.getCurrentApModel();
        JSONObject apModeObj = null;
        try {
            apModeObj = JSONObject.parseObject(apmode.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer.valueOf(1).equals(...) returns false rather than throwing when "is_ap" is absent
        // and getInteger returns null.
        if (apModeObj != null && Integer.valueOf(1).equals(apModeObj.getInteger("is_ap")) && mDeviceBean != null && mDeviceBean.getIsLocalOnline()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是隐私模式
     */
    private boolean isPrivateMode() {
        // Privacy mode requires both sleep support and sleep being on.
        return mMQTTCamera.isSupportSleep() && mMQTTCamera.isSleepOpen();
    }

    /**
     * Decides whether the product counts as 4G. A non-empty value cached under
     * "spu_ipc_product_config_4g" in preferences keyed by product id skips the network call.
     * Otherwise the config is fetched for a one-element JSON array holding the product id, and the
     * cache is filled when the matching entry has config metas. A failed lookup shows a
     * network-error toast and falls back to the offline layout instead of continuing.
     */
    private void getProductConfig() {
        if (mDeviceBean == null) {
            return;
        }
        String productId = mDeviceBean.getProductId();
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, productId);
        String product4g = sharedPreferencesUtil.getStringValue("spu_ipc_product_config_4g", null);
        // TextUtils.isEmpty treats both null and "" as not cached, so an empty stored value is
        // fetched again each time.
        if (TextUtils.isEmpty(product4g)) {
            List<String> productList = new ArrayList<>();
            productList.add(productId);
            String productCode = JSONArray.toJSONString(productList);
            hBusiness.getProductConfig(productCode, new Business.ResultListener<ArrayList<ProductConfigBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ProductConfigBean> arrayList, String s) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, R.string.network_error));
                    setOfflineModeAction();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductConfigBean> arrayList, String s) {
                    if (arrayList != null && arrayList.size() > 0) {
                        for (ProductConfigBean configBean : arrayList) {
                            // Only the entry whose product id matches is used; the loop stops
                            // there whether or not metas were present.
                            if (productId.equals(configBean.getProductId())) {
                                if (configBean.getConfigMetas() != null) {
                                    String trafficRenewal4g = configBean.getConfigMetas().getTrafficRenewal4g();
                                    sharedPreferencesUtil.putStringValue("spu_ipc_product_config_4g", trafficRenewal4g);
                                    isProductConfig4g = true;
                                }
                                break;
                            }
                        }
                    }
                    // Runs even when no matching entry was found, in which case isProductConfig4g
                    // stays false and the non-4G path is taken.
                    showModeAction();
                }
            });

        } else {
            isProductConfig4g = true;
            showModeAction();
        }
    }

    /**
     * Decision order: offline first; then a 4G product goes through the freeze check; otherwise
     * privacy mode if sleep is on, else the full online layout.
     */
    private void showModeAction() {
        if (!inOnline()) {
            setOfflineModeAction();
        } else if (isProductConfig4g) {
            getFrozenStatue();
        } else {
            if (isPrivateMode()) {
                setPrivacyModeAction();
            } else {
                setOnlineModeAction();
            }
        }
    }

    /**
     * A 4G device whose status is "FREEZE" gets the frozen layout, and any other status gets the
     * online layout. A failed request shows a toast and also uses the frozen layout.
     */
    private void getFrozenStatue() {
        panelMoreBusiness.getDeviceFreeze(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, R.string.network_error));
                setFrozenModeAction();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                String status = jsonObject.getString("status");
                if ("FREEZE".equals(status)) {
                    setFrozenModeAction();
                } else {
                    setOnlineModeAction();
                }
            }
        });
    }

    /**
     * Header items shared by every layout except the share and AP-mode paths. The room name
     * defaults to "" when the device is not in a room. The rename item needs the device bean for
     * its icon. Wi-Fi appears only while online.
     */
    private void initPublicItems() {
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(getDevId());
        String roomName = "";
        if (roomBean != null) {
            roomName = roomBean.getName();
        }
        if (mDeviceBean != null) {
            mAllFuncList.add(new FuncModifyDevName(getDeviceName(), mDeviceBean.getIconUrl(), roomName, MSG_CLICK_RENAME));
        }
        mAllFuncList.add(new FuncDevInfo(MSG_CLICK_DEV_INFO));
        mAllFuncList.add(new FuncDeviceConfigInfo(MSG_CLICK_DEV_CONFIG_INFO));
        if (inOnline()) {
            mAllFuncList.add(new FuncWifi(mMQTTCamera, MSG_CLICK_WIFI_SETTING));
        }
    }

    /**
     * Adds one combined item only for an online device with at least one matching third-party
     * control.
     */
    private void initThirdSupport() {
        if (mDeviceBean != null && mDeviceBean.getIsOnline() && mThirdSupportList != null && mThirdSupportList.size() > 0) {
            mAllFuncList.add(new FuncOtherSupport(-1, mThirdSupportList));
        }
    }

    /**
     * Full rebuild used by the online path. Clearing first makes repeated calls from the async
     * callbacks idempotent. The section order here is the build order, and the displayed order
     * comes from DynamicSettingManager. When the device is offline only the public items and the
     * "other" section are added.
     */
    private void initAllFuncList() {
        mAllFuncList.clear();
        if (mDeviceBean == null) {
            return;
        }
        initPublicItems();
        if (inOnline()) {
            initThirdSupport();
            initBasic();
            initSenior();
            initGateway();
            initStorage();
            initAI();
            initAddValueService();
            initOffline();
        }
        initOther();
        mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    private void initBasic() {
        // Each item is added unconditionally; the shown code passes the camera manager to most
        // items but does not decide here whether each one applies.
        mAllFuncList.add(new FuncDynamicTitle("cameraSetting_basicSectionHeaderCfgItem", R.string.ipc_settings_page_basic_function_txt));
        mAllFuncList.add(new FuncDeviceSleepSwitch(mMQTTCamera, MSG_CLICK_DEVICE_SWITCH));
        mAllFuncList.add(new FuncBaseSetting(MSG_CLICK_BASE));
        mAllFuncList.add(new FuncBaseNightVisionMode(mMQTTCamera, MSG_CLICK_NIGHT_MODE));
        mAllFuncList.add(new FuncBaseNightMode(mMQTTCamera, MSG_ON_NIGHT_MODE_CLICK));
        mAllFuncList.add(new FuncBaseDisplayAdjust(mMQTTCamera, MSG_ON_DISPLAY_ADJUST_CLICK));
        mAllFuncList.add(new FuncVoiceAdjustSetting(MSG_CLICK_VOICE_VOLUME_ADJUST, mMQTTCamera));
        mAllFuncList.add(new FuncBaseCameraMode(mMQTTCamera, MSG_CAMERA_MODE_CLICK));
    }

    private void initSenior() {
        // The advanced header's visibility flag is true when any one of the capabilities checked
        // by isSupportHeightLevel is present.
        boolean seniorSupport = isSupportHeightLevel(mMQTTCamera);
        mAllFuncList.add(new FuncDynamicTitle("cameraSetting_advanceSectionHeaderCfgItem", R.string.ipc_setting_advanced_setting, seniorSupport));
        // AP item only when the device preferences hold "mode_ap_support" as true.
        if (isSupportAp()) {
            mAllFuncList.add(new FuncCameraAP(MSG_CLICK_CAMERA_AP));
        }
        mAllFuncList.add(new FuncBaseMotionMonitor(MSG_CLICK_MOTION_MONITOR, mMQTTCamera));
        mAllFuncList.add(new FuncPIRSetting(mMQTTCamera, MSG_CLICK_PIR));
        mAllFuncList.add(new FuncPIRSensitivitySetting(mMQTTCamera, MSG_CLICK_PIR_SENSITIVITY));
        mAllFuncList.add(new FuncDevElectric(mMQTTCamera, MSG_CLICK_ELECTRIC));
        mAllFuncList.add(new FuncBellChimeManager(mMQTTCamera, MSG_CLICK_CHIME));
        mAllFuncList.add(new FuncSirenAdjust(mMQTTCamera, MSG_ON_SIREN_ADJUST_CLICK));
        mAllFuncList.add(new FuncVideoLayout(mMQTTCamera, MSG_ON_VIDEO_LAYOUT_CLICK));
        mAllFuncList.add(new FuncPresetPoint(mMQTTCamera, MSG_ON_PRESET_POINT_CLICK));
        mAllFuncList.add(new FuncOnvifSetting(MSG_ON_VIF, mMQTTCamera));
        mAllFuncList.add(new FuncRemoteUnlock(MSG_ON_REMOTE_UNLOCK, mMQTTCamera));
    }

    private void initGateway() {
        mAllFuncList.add(new FuncIPCGatewyModelTitle(getDevId()));
        mAllFuncList.add(new FuncIPCGatewyModel(getDevId(), MSG_IPC_SETTINGS_GATEWAY_DEV_LIST));
    }

    private void initAddValueService() {
        mAllFuncList.add(new FuncVideoCloudStoreTitle(mMQTTCamera, false));
        // isProductConfig4g is passed so the cloud item can reflect the 4G result from
        // getProductConfig.
        mAllFuncList.add(new FuncVideoCloudStore(MSG_CLICK_VIDEO_CLOUD_STORE, mMQTTCamera, isProductConfig4g));
    }

    private void initAI() {
        mAllFuncList.add(new FaceDetectModelTitle(mMQTTCamera));
        mAllFuncList.add(new FaceDetectModel(mMQTTCamera, MSG_FACE_DETECT_CLICK));
    }

    private void initStorage() {
        mAllFuncList.add(new FuncSDSettingTitle(supportSDCard(mMQTTCamera)));
        mAllFuncList.add(new FuncSDSetting(MSG_CLICK_SD_STORAGE, mMQTTCamera));
    }

    private void initOffline() {
        // Both items receive the values last set by the getOfflineNotice callbacks; before those
        // arrive both flags are false.
        mAllFuncList.add(new FuncDevOfflineTitle(isSupportOfflineNotice));
        mAllFuncList.add(new FuncDevOffline(MSG_ON_OFFLINE_NOTICE_CLICK, isSupportOfflineNotice, isOfflineNotice));
    }

    /**
     * Closing section. The fault report item depends on the identity cache containing
     * "device_fault_report". Firmware info and restart need the device online. Removal is offered
     * unless the device is a sub-device of an NVR or DVR gateway. The early return ends the method
     * before the restart items when offline.
     */
    private void initOther() {
        mAllFuncList.add(new FuncDynamicTitle("cameraSetting_otherSectionHeaderCfgItem", R.string.ipc_settings_page_other_function_txt));
        if (IdentityCacheManager.getInstance().isContainsCode("device_fault_report")) {
            mAllFuncList.add(new FuncDeviceFaultReport(MSG_CLICK_DEV_FAULT_REPORT));
        }
        if (inOnline()) {
            mAllFuncList.add(new FuncBaseFirmWareInfo(MSG_CLICK_FIRM_WARE_NIFO, mIPCOTAManager));
        }
        if (!isNvrSubDevice(mDeviceBean)) {
            mAllFuncList.add(new FuncRemoveDev(MSG_CLICK_REMOVE));
        }
        if (!inOnline()) {
            return;
        }
        // NVR/DVR base stations get the station restart item, every other device the ordinary
        // restart.
        if (isNvrDevice(mDeviceBean)) {
            mAllFuncList.add(new FuncRestartStationDev(MSG_CLICK_STATION_RESTART, mMQTTCamera));
        } else {
            mAllFuncList.add(new FuncRestartDev(MSG_CLICK_RESTART, mMQTTCamera));
        }
    }

    /**
     * Reads "mode_ap_support" from the per-device preferences, defaulting to false.
     */
    private boolean isSupportAp() {
        if (sharedPreferencesUtil != null) {
            return sharedPreferencesUtil.getBooleanValue("mode_ap_support", false);
        }
        return false;
    }

    /**
     * True if the device reports any one of the listed capabilities; one true is enough to show
     * the advanced section header.
     */
    private boolean isSupportHeightLevel(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        return cameraDeviceManager.isSupportMotionMonitor() || cameraDeviceManager.isSupportMotionMonitorSensitivity()
                || cameraDeviceManager.querySupportByDPCode("motion_area_switch") || cameraDeviceManager.isSupportMotionTracking()
                || cameraDeviceManager.isSupportHumanFilter() || cameraDeviceManager.isSupportPetFilter()
                || cameraDeviceManager.isSupportObjectOutline() || cameraDeviceManager.isSoundCheckOpen()
                || cameraDeviceManager.isSupportSoundSensitivity() || cameraDeviceManager.isSupportCRYSoundSwitch()
                || cameraDeviceManager.isSupportMotionMonitorAllTimeOpen() || cameraDeviceManager.isSupportMotionMonitorSeparation()
                || cameraDeviceManager.isSupportTriggerSiren() || cameraDeviceManager.isSupportPIR()
                || cameraDeviceManager.isSupportElectric() || cameraDeviceManager.isSupportDoorBellRingStatus()
                || cameraDeviceManager.isSupportChime() || cameraDeviceManager.isSupportSirenVolumeProgress()
                || cameraDeviceManager.isSupportSirenDurationProgress() || cameraDeviceManager.isSupportVideoLayout()
                || cameraDeviceManager.isSupportPresetPointSwitch() || cameraDeviceManager.isSupportOnvif()
                || cameraDeviceManager.isSupportRemoteUnlock() || cameraDeviceManager.isSupportIpcPIR()
                ;

    }

    /**
     * Storage is treated as present only when the station reports a storage type that is an
     * Integer above 0. A non-Integer value leaves type at 0 and yields false.
     */
    private boolean isSupportStationStorage(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        if (!cameraDeviceManager.isSupportStationStorageType()) {
            return false;
        }
        Object storageType = cameraDeviceManager.getStationStorageType();
        int type = 0;
        if (storageType instanceof Integer) {
            type = (int) storageType;
        }
        return type > 0;
    }

    /**
     * True only when SD status is supported and its value is an Integer other than 5; a missing or
     * non-Integer value yields false.
     */
    private boolean supportSDCard(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        boolean supportSDCard = false;
        if (cameraDeviceManager.isSupportSDcardStatus()) {
            Object sdCard = cameraDeviceManager.getSDCardStatusValue();
            if (sdCard instanceof Integer && ((Integer) sdCard).intValue() != 5){
                supportSDCard = true;
            }
        }
        return supportSDCard;
    }

    /**
     * Writes the sharer name into the first FuncDevFrom item and refreshes once; the list holds a
     * single such item in the share layout.
     */
    private void updateShareFrom(ShareInfoBean shareInfoBean) {
        for (ICameraFunc func : mAllFuncList) {
            if (func instanceof FuncDevFrom) {
                FuncDevFrom devFrom = (FuncDevFrom) func;
                devFrom.setShareFrom(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                break;
            }
        }
    }

    @Override
    public void onOperateClickItem(String operateId) {
        for (ICameraFunc item : mAllFuncList) {
            if (item.getId().equals(operateId)) {
                item.onOperate(operateId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void onOperateSwitchItem(String operateId, boolean isOpen) {
        for (ICameraFunc item : mAllFuncList) {
            if (item.getId().equals(operateId)) {
                item.onOperate(operateId, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
            }
        }
    }

    @Override
    public void renameTitle(String name) {
        mMQTTCamera.getTuyaDevice().renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(MSG_RENAME_FAIL, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void updateDeviceName() {
        if (mDeviceBean != null) {
            for (ICameraFunc func : mAllFuncList) {
                if (func instanceof FuncModifyDevName) {
                    ((FuncModifyDevName) func).setDeviceName(mDeviceBean.getName());
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                    break;
                }
            }
        }
    }

    @Override
    public void updateDevicePosition() {
        if (mDeviceBean != null) {
            for (ICameraFunc func : mAllFuncList) {
                if (func instanceof FuncModifyDevName) {
                    RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDeviceBean.getDevId());
                    String roomName = "";
                    if (roomBean != null) {
                        roomName = roomBean.getName();
                    }
                    ((FuncModifyDevName) func).setRoomName(roomName);
                    mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                    break;
                }
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        return DynamicSettingManager.getInstance().getSortedDisplayItem(mContext, mAllFuncList);
    }

    @Override
    public int getPIRValue() {
        int value = 0;
        try {
            Object obj = mMQTTCamera.getPIR();
            if (obj instanceof Integer) {
                value = (int) obj;
            } else if (obj != null) {
                value = Integer.parseInt(String.valueOf(obj));
            }
        } catch (NumberFormatException e) {
        }
        return value;
    }

    @Override
    public void setPIRValue(PIRMode mode) {
        mPIRMode = mode;
    }

    @Override
    public void publishPIR() {
        if (mPIRMode != null) {
            mMQTTCamera.setPIR(mPIRMode);
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_NOCHANGE);
        }
    }

    @Override
    public void restartDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartDevice(true);
        }
    }

    @Override
    public void enableMotionTracking(boolean enter) {
        mMQTTCamera.enableMotionTracking(enter);
    }

    @Override
    public void removeDevice() {
        if (mMQTTCamera.getTuyaDevice() == null) {
            return;
        }
        selfRemove = true;
        TuyaSmartSdk.getEventBus().post(new SelfRemove());
        mMQTTCamera.getTuyaDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_REMOVE_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
                if (mAbsDeviceService != null && mDeviceBean != null) {
                    mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                }
            }
        });

    }

    @Override
    public void checkVersion() {
        mIPCOTAManager.checkFirmwareVersionUpdate();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        if (notifyModel.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(notifyModel);
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.PIR) {
            pirDeal(notifyModel, notifyModel.getHashCode() == System.identityHashCode(this));
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            motionTracking(notifyModel);
        } else if (notifyModel.getAction() == CameraNotifyModel.ACTION.SLEEP) {
            sleepDeal(notifyModel);
        }
    }

    /**
     * Rebuilds as privacy or online only when the sleep change was requested by this instance;
     * other notifications are logged and ignored.
     */
    private void sleepDeal(CameraNotifyModel notifyModel) {
        L.i(TAG, notifyModel.toString());
        if (notifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        L.i(TAG, "isPrivateMode =" + isPrivateMode());
        if (isPrivateMode()) {
            setPrivacyModeAction();
        } else {
            setOnlineModeAction();
        }
    }

    /**
     * Failure is shown only to the instance that sent the request, while success is posted
     * regardless of sender.
     */
    private void pirDeal(CameraNotifyModel notifyModel, boolean isMe) {
        if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
            if (isMe) {
                mHandler.sendEmptyMessage(MSG_PIR_ERROR);
            }
        } else {
            mHandler.sendEmptyMessage(MSG_PIR_SUC);
        }
    }

    /**
     * Unlike PIR, both outcomes are posted without checking which instance sent the request.
     */
    private void motionTracking(CameraNotifyModel notifyModel) {
        if (notifyModel.getStatus() == CameraNotifyModel.STATUS_FAIL) {
            mHandler.sendEmptyMessage(MSG_MOTION_TRACKING_ERROR);
        } else {
            mHandler.sendEmptyMessage(MSG_MOTION_TRACKING_SUC);
        }
    }

    /**
     * REQUEST_STATUS passes the notification payload on as a successful version check. OVER calls
     * ActivityUtils.finishCamera. Other sub-actions are ignored.
     */
    private void firmwareVersionDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case REQUEST_STATUS:
                L.d(TAG, "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(MSG_FIRMWARE_VERSION_CHECK_SUCC, notifyModel.getObj());
                break;
            case OVER:
                L.d(TAG, "get a firmwareVersionDeal OVER");
                ActivityUtils.finishCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeShareDevice() {
        if (mDeviceBean != null) {
            selfRemove = true;
            TuyaSmartSdk.getEventBus().post(new SelfRemove());
            panelMoreBusiness.removeShareDev(mDeviceBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    resultError(MSG_REMOVE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    mHandler.sendEmptyMessage(MSG_REMOVE_SUCC);
                    if (mAbsDeviceService != null && mDeviceBean != null) {
                        mAbsDeviceService.onDeviceRemoved(mDeviceBean.getDevId());
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        panelMoreBusiness.onDestroy();
        panelMoreBusiness = null;
        hBusiness.onDestroy();
        hBusiness = null;
        offLineInteractor = null;
        super.onDestroy();
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (mDeviceBean != null) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public void restartStationDevice() {
        if (mMQTTCamera != null) {
            mMQTTCamera.enableRestartStationDevice(true);
        }
    }

    @Override
    public void setOfflineNotice(final boolean isOpen) {
        if (offLineInteractor != null) {
            offLineInteractor.updateOfflineStatus(getDevId(), isOpen, new OffLineInteractor.UpdateOfflineStatusListener() {
                @Override
                public void onUpdateSuccess(UpdateOffLineBean updateOffLineBean) {
                    //后续对已保存的isOfflineNotice更新值.
                    isOfflineNotice = isOpen;
                    //更新功能列表offline功能的状态.
                    for (ICameraFunc func : mAllFuncList) {
                        if (func instanceof FuncDevOffline) {
                            ((FuncDevOffline) func).setSupport(isOfflineNotice);
                            mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                            break;
                        }
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_OFFLINE_NOTICE,
                            0, updateOffLineBean));
                }

                @Override
                public void onUpdateFailure(boolean b) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_OFFLINE_NOTICE, 1));
                }
            });
        }
    }

    /**
     * Matches the device's UI name exactly; a null bean gives false.
     */
    private boolean isToco() {
        return mDeviceBean != null && "TOSEECamera".equals(mDeviceBean.getUiName());
    }

    private boolean isStation() {
        return mDeviceBean != null && "ipcBaseStation".equals(mDeviceBean.getUiName());
    }

    private boolean isSubDevice(DeviceBean deviceBean) {
        if (deviceBean != null && deviceBean.getMeshId() != null) {
            DeviceBean gatewayDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
            return gatewayDevice != null;
        }
        return false;
    }

    /**
     * True for a base-station UI whose own product category is "nvr" or "dvr". A device missing
     * from the home cache, or one with no product bean, yields false.
     */
    private boolean isNvrDevice(DeviceBean deviceBean) {
        if (deviceBean != null && "ipcBaseStation".equals(deviceBean.getUiName())) {
            DeviceBean gatewayDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
            if (gatewayDevice == null || gatewayDevice.getProductBean() == null) {
                return false;
            }
            String category = gatewayDevice.getProductBean().getCategory();
            return "nvr".equals(category) || "dvr".equals(category);
        }
        return false;
    }

    /**
     * 是否是NVR子设备
     */
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        // Looks up the gateway through the device's mesh id and checks that gateway's category for
        // "nvr" or "dvr". No mesh id, an unknown gateway or a missing product bean yields false.
        if (deviceBean != null && deviceBean.getMeshId() != null) {
            DeviceBean gatewayDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getMeshId());
            if (gatewayDevice == null || gatewayDevice.getProductBean() == null) {
                return false;
            }
            String category = gatewayDevice.getProductBean().getCategory();
            return "nvr".equals(category) || "dvr".equals(category);
        }
        return false;
    }


}
