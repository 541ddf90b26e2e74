/*
 * Backs the "more" settings page of a single mesh device panel, adding mesh behaviour on top of
 * the inherited device presenter. updateDataTool loads the device bean from the SDK cache and
 * builds either a SIG mesh or a classic Bluetooth mesh device handle, and the removal and renaming
 * code then share that handle. Unbinding, renaming and starting a group dereference the cached
 * bean without a null check, so they rely on updateDataTool having found the device. Results go
 * back to the view through toasts and the inherited handler messages. onDestroy releases the mesh
 * handle and unregisters from the event bus.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.manager.SigMeshSearchManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.uitl.LightingDialogUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.tuyasmart.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class MeshDevPanelMorePresenter extends DevPanelMorePresenter implements PageCloseEvent {

    /**
     * Device bean read from the SDK cache by updateDataTool; stays null if the cache has no entry
     * for mDevId.
     */
    private DeviceBean mDevBean;
    /**
     * Mesh device handle created in updateDataTool, SIG mesh or classic mesh depending on the
     * bean's flag; used to remove and rename the sub-device and released in onDestroy.
     */
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    /**
     * Mesh id copied from the device bean; passed to the mesh handle factory and to the firmware
     * update route.
     */
    protected String mMeshId;
    private String mVendorId;
    private String mProductId;

    public static final String DEVICE_DEL = "DEVICE_DEL";
    /**
     * Identity code the user must hold for showRenameDialog to open the rename input.
     */
    public static final String DEVICE_SUB_INFO_EDIT = "DEVICE_SUB_INFO_EDIT";


    /**
     * The shared SIG mesh search is started as soon as the presenter is built, after the parent
     * constructor has run.
     */
    public MeshDevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        //开启搜索
        SigMeshSearchManager.getInstance().startSearch();
    }

    @Override
    public void updateDataTool() {
        // Each call replaces mDevBean and mDevice with fresh cache lookups for the same device id.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        // If the bean is missing, mesh id, category and product id keep their previous values,
        // which are null on a first call.
        if (mDevBean != null) {
            mMeshId = mDevBean.getMeshId();
            mVendorId = mDevBean.getCategory();
            mProductId = mDevBean.getProductId();
        }
        // SIG mesh devices need the SIG mesh factory; anything else, including a missing bean,
        // gets a classic Bluetooth mesh handle built from mMeshId.
        if (mDevBean != null && mDevBean.isSigMesh()) {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        } else {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        }
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr, boolean source) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(List<String> onlineDevIds, List<String> offlineDevIds, String bizCode) {

            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }


        });

    }

    @Override
    protected void checkUpdate() {
        OTABaseCheckManager.check(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans
                    , OTABaseCheckManager.CheckStatusEnum mode) {

                // SIG mesh devices with Wi-Fi use the in-app OTA screen. All others are routed
                // through the "update_firmware" URL with the device id, the mesh id and isNight
                // false as extras. The branch runs on any successful check, whatever list or
                // status comes back.
                if (mDevBean != null && mDevBean.isSigMeshWifi()) {
                    OTAUpdateActivity.gotoOTAActivity((Activity) mContext, mDevId, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", mDevId);
                    bundle.putString("meshId", mMeshId);
                    bundle.putBoolean("isNight", false);
                    UrlBuilder urlBuilder = new UrlBuilder(mContext, "update_firmware");
                    urlBuilder.putExtras(bundle);
                    UrlRouter.execute(urlBuilder);

                }
            }
        });
    }

    @Override
    protected void unBindDevice() {
        // Loading is shown before anything else and is hidden again in both callbacks.
        mView.showLoading();
        // 1. 通知面板关闭
        TuyaSdk.getEventBus().post(new SelfRemove());
        // Both outcomes post to mHandler so that the view updates run on the handler's thread.
        IResultCallback unBindCallback = new IResultCallback() {
            @Override
            public void onError(String errorCode, final String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();
                        ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();

                        ToastUtil.shortToast(mContext, R.string.device_has_unbinded);
                        // Other modules are told of the removal before MSG_REMOVED is sent to the
                        // inherited handler.
                        DeviceServiceManager.onDeviceRemoved(mDevId);
                        mHandler.sendEmptyMessage(MSG_REMOVED);
                    }
                });
            }
        };
        // Virtual devices are removed through a plain device instance, and real ones are removed
        // from the mesh by devId through the mesh handle. Both paths report to the same callback.
        if (mDevBean.isVirtual()) {
            TuyaHomeSdk.newDeviceInstance(mDevId).removeDevice(unBindCallback);
        } else {
            mTuyaBlueMeshDevice.removeMeshSubDev(mDevBean.getDevId(), unBindCallback);
        }

    }

    @Override
    protected void showUnBindShareDeviceDialog() {
        // Confirming hands off to the inherited unBindShareDevice; cancelling does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getString(com.tuya.smart.bluemesh.R.string.ty_simple_confirm_title),
                mContext.getString(com.tuya.smart.bluemesh.R.string.device_confirm_removeshare),
                mContext.getString(com.tuya.smart.bluemesh.R.string.ty_confirm),
                mContext.getString(com.tuya.smart.bluemesh.R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        unBindShareDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected void showUnBindDialog() {

        // Confirm starts unBindDevice, and both buttons return true from the listener.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getResources().getString(com.tuya.smart.bluemesh.R.string.cancel_connect),
                mContext.getResources().getString(com.tuya.smart.bluemesh.R.string.device_confirm_remove),
                mContext.getResources().getString(com.tuya.smart.bluemesh.R.string.ty_confirm),
                mContext.getResources().getString(com.tuya.smart.bluemesh.R.string.cancel), true, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object dialog) {
                        unBindDevice();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object dialog) {
                        return true;
                    }
                });
    }

    @Override
    protected void gotoAddGroup() {
        // Only SIG mesh devices can start group creation, which opens with the product id and
        // device id; classic mesh devices get a fixed toast instead.
        if (mDevBean.isSigMesh()) {
            GroupDeviceListActivity.startAdd(mContext, mProductId, mDevId);
        } else {
            mView.showToast("tuya mesh devices area not supported.");
        }
    }

    /**
     * Returns whether the mesh still has a free group id. With no cached groups the result is
     * true. Otherwise each group's local id is struck from the eight fixed ids, and any id left
     * over gives true. Example: groups with local ids 8001 and 8003 leave six ids, so the result
     * is true; groups holding all eight ids leave none, so it is false. The contains check ignores
     * local ids outside the list.
     */
    public boolean getEnableGroupId(String meshId) {
        List<GroupBean> groupBeans = TuyaHomeSdk.getDataInstance().getMeshGroupList(meshId);
        if (groupBeans == null || groupBeans.size() == 0) {
            return true;
        }
        String[] sigMeshAllowArray = new String[]{"8001", "8002", "8003", "8004", "8005", "8006", "8007", "8008"};
        // copy new list
        List<String> allGroupIds = new ArrayList<>();
        for (String id : sigMeshAllowArray) {
            allGroupIds.add(id);
        }
        // remove the ids already in use
        for (GroupBean groupBean : groupBeans) {
            if (allGroupIds.contains(groupBean.getLocalId())) {
                allGroupIds.remove(groupBean.getLocalId());
            }
        }
        return allGroupIds.size() != 0;
    }

    @Override
    protected void showRenameDialog() {
        // Without the DEVICE_SUB_INFO_EDIT identity code the dialog is not shown and nothing is
        // reported.
        if (!IdentityCacheManager.getInstance().isContainsCode(DEVICE_SUB_INFO_EDIT)) {
            return;
        }
        LightingDialogUtils.INSTANCE.showInputDialogNotEmpty(mContext, mContext.getString(com.tuya.smart.bluemesh.R.string.rename),
                "", "", mPanelName,
                mContext.getString(com.tuya.smart.bluemesh.R.string.save),
                mContext.getString(com.tuya.smart.bluemesh.R.string.cancel), true, true, new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // Length is checked before emptiness, and a rejected name returns false
                        // after a toast message goes to the handler. If the limit resource were
                        // 20, a 21-character name would fail here and an empty name would fail at
                        // the next check.
                        int limit = mContext.getResources().getInteger(com.tuya.smart.bluemesh.R.integer.change_device_name_limit);
                        int msg = R.string.ty_modify_device_name_length_limit;
                        if (name.length() > limit) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, msg));
                            return false;
                        }
                        if (name.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOAST, com.tuya.smart.bluemesh.R.string.device_name_is_null));
                            return false;
                        } else {
                            // Only a non-empty name within the limit reaches renameTitle.
                            renameTitle(name);
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void renameTitle(final String titleName) {
        // Renames through the mesh handle using the bean's devId. On success the name goes to
        // DeviceServiceManager and back to the view as a Result in MSG_RENAME_SUCCESS. On failure
        // only a toast with the SDK message is shown.
        mTuyaBlueMeshDevice.renameMeshSubDev(mDevBean.getDevId(), titleName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result(titleName);
                DeviceServiceManager.onDeviceNameChanged(mDevId, titleName);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_RENAME_SUCCESS, result));
            }
        });

    }


    @Override
    public void onEvent(PageCloseEventModel model) {
        // Any page-close event finishes this page's activity.
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mesh handle exists only if updateDataTool ran; its listener is unregistered before
        // the handle itself is destroyed.
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
            mTuyaBlueMeshDevice.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }
}
