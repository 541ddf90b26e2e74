/*
 * Drives a device scan-and-configure screen. Each start method opens the activity that configures
 * one scanned device type, passing a request code or config id. The matching on...Result method
 * then fills two shared lists, one of bound devices and one of error beans, and either opens the
 * bind-success page through gotoConfigCompleteActivity or shows a failure dialog. The success
 * page's listener packs the device ids into an Intent for the view. mScanedDevBeans mirrors the
 * scan list so results can update status and extra data by config id. The Context is cast to
 * Activity throughout, so it must be one.
 */
package com.tuya.smart.activator.auto.ui.auto.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.view.IScanFindConfigView;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanConfigDevicePresenter extends BasePresenter {
    public static final int BACK_FROM_CONFIG_SUCCESS = 2222;

    /**
     * Request codes for the launched config screens; BLE and BLE+Wi-Fi both use 2047, so their
     * results share one code.
     */
    public static final int BACK_FROM_DEVICE_BIND_GW = 2046;
    public static final int BACK_FROM_DEVICE_BIND_BLE = 2047;
    public static final int BACK_FROM_DEVICE_BIND_SUB_MESH = 2048;
    public static final int BACK_FROM_DEVICE_BIND_GW_MESH = 2049;
    public static final int BACK_FROM_DEVICE_BIND_WIFI_LIGHTNING = 2050;


    protected Context mContext;
    /**
     * Rebuilt by each result handler before gotoConfigCompleteActivity; the registered listener
     * reads this list when it fires, so a later handler that clears it changes what that listener
     * sees.
     */
    private List<DeviceBean> mSuccessBeans = new ArrayList<>();
    protected List<TyDeviceActiveLimitBean> mConfigErrorDevs = new ArrayList<>();

    /**
     * Own list, but it holds the caller's bean objects, so status and extra updates here are
     * visible to whoever else holds those beans.
     */
    protected List<DeviceScanConfigBean> mScanedDevBeans = new ArrayList<>();

    private IScanFindConfigView mView;

    public ScanConfigDevicePresenter(Context context, IScanFindConfigView view) {
        super(context);
        mContext = context;
        mView = view;
    }

    /**
     * Replaces the contents rather than the reference, so the list stays non-null even when the
     * previous data is dropped.
     */
    public void setScanedDevBeans(List<DeviceScanConfigBean> configBeans) {
        mScanedDevBeans.clear();
        mScanedDevBeans.addAll(configBeans);
    }

    /**
     * The whole bean is serialized to JSON under "configBean"; the bind screen rebuilds it from
     * that string.
     */
    public void startBleConfig(DeviceScanConfigBean scanDeviceBean) {
        Intent intent2Bind = new Intent(mContext, FreeScanDeviceBindActivity.class);
        intent2Bind.putExtra("configBean", JSONObject.toJSONString(scanDeviceBean));
        ActivityUtils.startActivityForResult((Activity) mContext, intent2Bind, BACK_FROM_DEVICE_BIND_BLE, 0, false);
    }

    public void startBleWifiConfig(DeviceScanConfigBean scanDeviceBean) {
        // Only the config id is passed, not the serialized bean.
        SearchBleWifiConfigActivity.Companion.actionStart((Activity) mContext, BACK_FROM_DEVICE_BIND_BLE, scanDeviceBean.getDeviceConfigId());
    }

    /**
     * Mode 0 starts a mesh sub-device config from the bean's data, serialized as JSON.
     */
    public void startSubMeshConfig(DeviceScanConfigBean scanDeviceBean, String uuid) {
        String bleMeshJson = JSON.toJSONString(scanDeviceBean.getData());
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(mContext, bleMeshJson, 0, scanDeviceBean.getDeviceConfigId(), BACK_FROM_DEVICE_BIND_SUB_MESH, uuid);
    }

    /**
     * Mode 1 reopens the same dialog with the extra string stored by onMeshSubConfigResult, to
     * show an earlier result instead of configuring again.
     */
    public void showSubMeshResult(DeviceScanConfigBean scanDeviceBean, String uuid) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(mContext, scanDeviceBean.getExtra(), 1, scanDeviceBean.getDeviceConfigId(), BACK_FROM_DEVICE_BIND_SUB_MESH, uuid);
    }

    public void startGwMeshConfig(DeviceScanConfigBean scanDeviceBean) {
        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(mContext, JSON.toJSONString(scanDeviceBean.getData()), scanDeviceBean.getDeviceConfigId(), BACK_FROM_DEVICE_BIND_GW_MESH);
    }

    /**
     * Same bind screen and extra as startBleConfig, told apart only by the gateway request code.
     */
    public void gotoBindGatewayDeviceActivity(DeviceScanConfigBean scanDeviceBean) {
        Intent intent2Bind = new Intent(mContext, FreeScanDeviceBindActivity.class);
        intent2Bind.putExtra("configBean", JSONObject.toJSONString(scanDeviceBean));
        ActivityUtils.startActivityForResult((Activity) mContext, intent2Bind, BACK_FROM_DEVICE_BIND_GW, 0, false);
    }

    /**
     * No request code is given here; the lightning result comes back through
     * onWifiLightningConfigResult.
     */
    public void startWifiLightningDeviceConfig(List<DeviceScanConfigBean> devLists) {
        LightningDeviceBindActivity.openLightningBindAction(mContext, devLists);
    }

    public void cancelWifiLightningDeviceStatus(List<LightningSearchBean> searchBeans) {
        TyDeviceActivator.INSTANCE.newTyLightningSearchManager().cancelActive(searchBeans);
    }

    /**
     * Needs no network call: for each selected bean an error bean takes priority over a device
     * bean, and beans with neither are dropped. For example, selected A (error), B (device) and
     * unselected C give errors [A] and successes [B], and the page opens with type 8.
     */
    public void startGatewaySubDevs(List<DeviceScanConfigBean> scanDeviceBeans) {
        if (scanDeviceBeans == null || scanDeviceBeans.size() == 0) {
            return;
        }

        mConfigErrorDevs.clear();
        mSuccessBeans.clear();
        //filter beans
        for (DeviceScanConfigBean bean : scanDeviceBeans) {
            if (bean != null && bean.isSelected()) {
                if (bean.getErrorRespBean() != null) {
                    mConfigErrorDevs.add(bean.getErrorRespBean());
                } else if (bean.getDeviceBean() != null) {
                    mSuccessBeans.add(bean.getDeviceBean());
                }
            }
        }
        gotoConfigCompleteActivity(8, null);
    }

    /**
     * Returns silently when no home is current (id 0), without hiding the loading view. Only beans
     * without an error are sent to the cloud bind call. Successes are copied into mSuccessBeans
     * only after that call succeeds.
     */
    public void bindNewConfigDevs(List<DeviceScanConfigBean> configDevsFromRn) {
        long currentHomeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        if (currentHomeId == 0L) {
            return;
        }
        mConfigErrorDevs.clear();
        //filter beans
        List<String> devIds = new ArrayList<>();
        List<DeviceBean> devs = new ArrayList<>();

        for (DeviceScanConfigBean bean : configDevsFromRn) {
            if (bean != null && bean.isSelected()) {
                if (bean.getErrorRespBean() != null) {
                    mConfigErrorDevs.add(bean.getErrorRespBean());
                } else if (bean.getDeviceBean() != null) {
                    devIds.add(bean.getDeviceBean().getDevId());
                    devs.add(bean.getDeviceBean());
                }
            }
        }
        // With nothing to bind, the page still opens if some beans failed, so those errors can be
        // shown.
        if (devIds.size() == 0) {
            updateLoading();
            if (mConfigErrorDevs.size() > 0) {
                gotoConfigCompleteActivity(1, null);
            }
            return;
        }
        // Failure shows the SDK message as a toast and opens no page. updateLoading posts to the
        // UI thread, so it is safe to call from these callbacks.
        TuyaHomeSdk.newHomeInstance(currentHomeId).bindNewConfigDevs(devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                updateLoading();
                ToastUtil.shortToast(mContext, error);
            }

            @Override
            public void onSuccess() {
                mSuccessBeans.clear();
                mSuccessBeans.addAll(devs);
                updateLoading();
                gotoConfigCompleteActivity(1, null);
            }
        });
    }

    public void resetDevice(List<String> devIds, List<String> uuids) {
        TyDeviceActivator.INSTANCE.resetDevice(devIds, uuids);
    }

    /**
     * Hides the loading view on the UI thread; the null check covers a presenter built without a
     * view.
     */
    private void updateLoading() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }
        });
    }


    /**
     * The type records which flow reached this point: 1 cloud bind, 2 BLE, 3 gateway, 4 mesh
     * gateway, 5 mesh sub-device, 8 gateway sub-devices, 9 Wi-Fi lightning. The lists are handed
     * over first, then the page starts. The close-list flag is true only for exactly one success,
     * and then the listener is registered.
     */
    private void gotoConfigCompleteActivity(int type, String deviceConfigId) {
        TyBindSuccessManager.INSTANCE.setDeviceList(mSuccessBeans, mConfigErrorDevs);
        TyBindSuccessManager.INSTANCE.actionStartPage((Activity) mContext, 0, false);
        TyBindSuccessManager.INSTANCE.setCloseDeviceListPage(mSuccessBeans.size() == 1);
        TyBindSuccessManager.INSTANCE.registerResultListener(new IResultListener() {
            @Override
            public void finishAndBackActivity(boolean isPanelOpen, List<String> configFailureLists) {
                // With no successes the listener sends nothing back, which includes the
                // already-bound-only case from onBleConfigHasBindResult.
                if (mSuccessBeans == null || mSuccessBeans.isEmpty()) {
                    return;
                }
                // For gateway and lightning flows the BindDeviceManager data is dropped, even when
                // the activity is finishing.
                if (type == 3 || type == 9) {
                    //网关，移除数据
                    BindDeviceManager.getInstance().onDestroy();
                }
                if(((Activity)mContext).isFinishing()){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("isPanelOpen", isPanelOpen);
                intent.putExtra("devType", type);
                intent.putExtra("configId", deviceConfigId);
                // A mesh id is added only when the first success is a ZigBee sub-device; the other
                // devices are not checked.
                DeviceBean deviceBean = mSuccessBeans.get(0);
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    intent.putExtra("meshId", deviceBean.getMeshId());
                }
                // Empty ids are skipped, so successes with ids "a" and "" yield ["a"].
                ArrayList<String> successDeviceIds = new ArrayList<>();
                for (DeviceBean bean : mSuccessBeans) {
                    if (!TextUtils.isEmpty(bean.getDevId())) {
                        successDeviceIds.add(bean.getDevId());
                    }
                }
                if (configFailureLists != null && !configFailureLists.isEmpty()) {
                    intent.putStringArrayListExtra("config_failure_id_list", (ArrayList<String>) configFailureLists);
                }
                intent.putStringArrayListExtra("config_success_id_list", successDeviceIds);
                mView.onResultByBindDeviceSuccessPage(intent);
            }
        });
    }

    /**
     * Gateway results are read from BindDeviceManager rather than passed in. A failure opens the
     * dialog with type 3, which links to the network help topic.
     */
    public void onGatewayConfigResult(String configId, boolean isSuccess) {
        mSuccessBeans.clear();
        mConfigErrorDevs.clear();
        if (isSuccess) {
            List<DeviceBean> beans = BindDeviceManager.getInstance().getDevList();
            if (beans != null) {
                mSuccessBeans.addAll(beans);
            }
            List<TyDeviceActiveLimitBean> failureLists = BindDeviceManager.getInstance().getFailureList();
            if (failureLists != null) {
                mConfigErrorDevs.addAll(failureLists);
            }
            gotoConfigCompleteActivity(3, configId);
        } else {
            showFailureTip(3);
        }
    }

    /**
     * Same as onGatewayConfigResult, except it uses type 9 for the page and the dialog.
     */
    public void onWifiLightningConfigResult(String configId, boolean isSuccess){
        mSuccessBeans.clear();
        mConfigErrorDevs.clear();
        if (isSuccess) {
            List<DeviceBean> beans = BindDeviceManager.getInstance().getDevList();
            if (beans != null) {
                mSuccessBeans.addAll(beans);
            }
            List<TyDeviceActiveLimitBean> failureLists = BindDeviceManager.getInstance().getFailureList();
            if (failureLists != null) {
                mConfigErrorDevs.addAll(failureLists);
            }
            gotoConfigCompleteActivity(9, configId);
        } else {
            showFailureTip(9);
        }
    }

    /**
     * Looks up a help URL for the biz code and key, and opens a non-empty result through the
     * "tuyaweb" route under the bundle key "Uri". Lookup errors are ignored.
     */
    private void goHelpUrl(String bizCode, String faqKey){
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey (bizCode, faqKey, new IQurryDomainCallback (){
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty (result)) {
                    Bundle bundle = new Bundle ();
                    bundle.putString ("Uri", result);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));
                }
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The type chooses the help topic. Types 2, 4 and 6 use the mesh key, and all others use the
     * network key.
     */
    public void showFailureTip(int type) {

        FamilyDialogUtils.showCustomConfirmAndCancleDialog((Activity) mContext, "", "",
                LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout, null),
                mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // The help lookup runs from the cancel callback.
                        if (type == 2 || type == 4 || type == 6) {
                            //Mesh
                            goHelpUrl("faq","mesh4");
                        } else {
                            goHelpUrl("faq","network");
                        }

                        return true;
                    }
                });
    }

    /**
     * If the device is not in the local cache, a minimal bean with just the id and name stands in,
     * so the success page still lists it.
     */
    public void onBleConfigResult(String deviceConfigId, String devId, String name, boolean isSuccess) {

        if (isSuccess) {
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (devBean == null) {
                devBean = new DeviceBean();
                devBean.setDevId(devId);
                devBean.setName(name);
            }
            mSuccessBeans.clear();
            mSuccessBeans.add(devBean);
            mConfigErrorDevs.clear();

            gotoConfigCompleteActivity(2, deviceConfigId);
        } else {
            showFailureTip(2);
        }
    }

    /**
     * Used when the device is already bound elsewhere. The page gets one error bean and no
     * successes, so its listener returns early and no Intent reaches the view.
     */
    public void onBleConfigHasBindResult(String deviceConfigId, String errorCode, String errorMsg, String id, String iconUrl, String name) {
        TyDeviceActiveLimitBean errBean = new TyDeviceActiveLimitBean();
        errBean.setErrorCode(errorCode);
        errBean.setErrorMsg(errorMsg);
        errBean.setId(id);
        errBean.setIconUrl(iconUrl);
        errBean.setName(name);
        mSuccessBeans.clear();
        mConfigErrorDevs.clear();
        mConfigErrorDevs.add(errBean);
        gotoConfigCompleteActivity(2, deviceConfigId);
    }


    public void onMeshGatewayConfigResult(String configId, String devId, String name, boolean isSuccess) {
        if (isSuccess) {
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (devBean == null) {
                devBean = new DeviceBean();
                devBean.setDevId(devId);
                devBean.setName(name);
            }
            mConfigErrorDevs.clear();
            mSuccessBeans.clear();
            mSuccessBeans.add(devBean);
            gotoConfigCompleteActivity(4, configId);
        } else {
            showFailureTip(4);
        }
        // Runs for both outcomes, so the scan list marks the config id as succeeded or failed even
        // after the failure dialog.
        updateScanedDevBean(configId, isSuccess);

    }


    /**
     * Updates every bean whose config id matches, not just the first.
     */
    public void updateScanedDevBean(String deviceConfigId, boolean isSuccess) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), deviceConfigId)) {
                    // status code for a successful or failed config
                    bean.setConfigStatus(isSuccess ? 4099 : 4098);
                }
            }
        }
    }

    /**
     * A null list is ignored entirely. Duplicate ids are skipped, and so are ids missing from the
     * local cache. For example, ["a","a","b"] with only "a" cached gives successes [a]. The page
     * opens whenever the list is non-empty, even if none of its ids were cached.
     */
    public void onMeshSubConfigResult(String deviceConfigId, List<String> devIds, String extra) {
        if (devIds == null) {
            return;
        }
        mConfigErrorDevs.clear();
        mSuccessBeans.clear();
        for (String id : devIds) {
            if (isHasConfigSuccess(id)) {
                continue;
            }
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            if (devBean != null) {
                mSuccessBeans.add(devBean);
            }
        }
        // The extra is kept on the scan bean so showSubMeshResult can show this result again
        // later.
        DeviceScanConfigBean scanDeviceBean = getScanDevBeanByConfigId(deviceConfigId);
        if (scanDeviceBean != null) {
            scanDeviceBean.setExtra(extra);
        }
        // An empty id list counts as failure; the bean is marked failed and no page or dialog is
        // shown.
        if (devIds.size() == 0) {
            updateScanedDevBean(deviceConfigId, false);
        } else {
            gotoConfigCompleteActivity(5, deviceConfigId);
        }

    }

    /**
     * Linear scan by device id over the list being rebuilt, used to skip duplicates.
     */
    private boolean isHasConfigSuccess(String id) {
        for (DeviceBean bean : mSuccessBeans) {
            if (TextUtils.equals(bean.getDevId(), id)) return true;
        }
        return false;
    }

    /**
     * Returns the first bean with a matching config id, or null when none match or the list is
     * empty.
     */
    public DeviceScanConfigBean getScanDevBeanByConfigId(String deviceConfigId) {
        if (mScanedDevBeans != null && mScanedDevBeans.size() > 0) {
            for (DeviceScanConfigBean bean : mScanedDevBeans) {
                if (TextUtils.equals(bean.getDeviceConfigId(), deviceConfigId)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Only ids found in the local cache are removed. The remove callbacks are empty, so failures
     * go unreported.
     */
    public void removeDevList(List<String> removedList) {
        if (removedList == null || removedList.size() == 0) return;
        for(String devId : removedList){
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if(bean == null) continue;
            ITuyaDevice iDevice = TuyaHomeSdk.newDeviceInstance(devId);
            if(iDevice != null){
                iDevice.removeDevice(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }
}
