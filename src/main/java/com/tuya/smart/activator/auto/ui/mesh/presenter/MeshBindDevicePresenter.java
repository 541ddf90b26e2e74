/*
 * Runs a Wi-Fi gateway Bluetooth mesh activation for devices found earlier, which arrive through
 * the fragment arguments. startConfig takes the home's first mesh and builds an activator from the
 * SSID, password and found devices. Its listener collects each activated device into addDevice.
 * onFinish reports overall success when at least one device was added and failure otherwise. The
 * outcome leaves as page-change events: 1001 with the device bundle after a delay on success, and
 * 1002 or a delayed 1001 on failure. onDestroy stops the activator.
 */
package com.tuya.smart.activator.auto.ui.mesh.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MeshBindDevicePresenter extends BindDevicePresenter {

    private static final String TAG = "MeshBindDevicePresenter jdoe";
    private ITuyaBlueMeshActivator iTuyaBlueMeshActivator;
    private ArrayList<SearchDeviceBean> foundDevice;
    private String mMeshName;
    /**
     * Filled only by onSuccess. It is created up front so onFinish can test its size and the
     * success page can send it even when empty.
     */
    private ArrayList<MeshUiBean> addDevice = new ArrayList<MeshUiBean>();

    public MeshBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);

        // The fragment must have arguments, or this throws. If the found-device key is missing,
        // foundDevice is null and the size() call in startConfig throws.
        foundDevice = fragment.getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        mMeshName = fragment.getArguments().getString("INTENT_CONFIG_MESH_NAME");
    }

    @Override
    public void startConfig() {
        super.startConfig();
        L.e(TAG, "startConfig:" + mSsid + " " + foundDevice.size());
        L.e(TAG, JSONObject.toJSONString(foundDevice));
        L.e(TAG, "meshName: " + mMeshName);

        BlueMeshBean meshBean = getFirstMesh();
        // Empty codes are not "1007", so this path goes straight to page 1002.
        if (meshBean == null) {
            L.e(TAG, "meshBean is null gw config fail");
            onConfigFailure("", "");
            return;
        }

        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setWifiSsid(mSsid)
                .setWifiPassword(mPassword)
                .setSearchDeviceBeans(foundDevice)
                .setVersion("2.2")
                .setBlueMeshBean(meshBean)
                .setHomeId(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId())
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String macAddress, DeviceBean devResp) {
                        L.d(TAG, "startConfig  success mac：" + macAddress);
                        // Each success records a UI item for the final bundle, then calls find and
                        // bind success in that order for the same device id.
                        MeshUiBean item = new MeshUiBean(devResp.getName(), devResp.getDevId(), devResp.getIconUrl(), devResp.getNodeId());
                        addDevice.add(item);
                        onFindDevSuccess(devResp.getDevId());
                        onBindSuccess(devResp.getDevId());
                    }

                    @Override
                    public void onError(String macAddress, String errorCode, String errorMsg) {
                        L.d(TAG, "mac:" + macAddress + "   errorCode: " + errorCode + " errorMsg: " + errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        L.d(TAG, "subDevBean onFinish: ");
                        if (addDevice.size() == 0) {
                            onConfigFailure("", "");
                        } else {
                            // Only the first added device's id is reported; the others reach the
                            // next page only through the bundle.
                            onConfigSuccess(addDevice.get(0).getDeviceId());
                        }
                    }
                });
        // Kept in a field so onDestroy can stop the activator.
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }

    @Override
    protected void onFindDevSuccess(String devId) {
        super.onFindDevSuccess(devId);
    }

    @Override
    protected void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        // The 2500 ms runnable reads addDevice when it runs, so devices added during the delay are
        // included in the bundle.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", addDevice);
                TuyaConfigEventSender.sendDevConfigChangePage(1001, bundle);
            }
        }, 2500);
    }

    @Override
    public void onConfigFailure(String errorCode, String errorMsg) {
        L.d(TAG, "onConfigFailure");
        // Code "1007" still leads to page 1001 after the same 2500 ms delay, but without the
        // device bundle. Any other code, including the empty one from startConfig and onFinish,
        // goes to 1002 at once. The base implementation is not called.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TuyaConfigEventSender.sendDevConfigChangePage(1001);
                }
            }, 2500);
        } else {
            TuyaConfigEventSender.sendDevConfigChangePage(1002);
        }
    }

    @Override
    public void stopConfig() {
        // Only finishes the activity; the activator is stopped later in onDestroy.
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iTuyaBlueMeshActivator != null) {
            iTuyaBlueMeshActivator.stopActivator();
        }
    }

    public BlueMeshBean getFirstMesh() {
        // Returns null when the home id is 0 or the mesh list is empty, otherwise the list's first
        // mesh. The home bean and its mesh list are dereferenced without null checks.
        if (TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId() != 0) {
            ITuyaHome mITuyaHome = TuyaHomeSdk.newHomeInstance(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId());
            List<BlueMeshBean> meshBeanList = mITuyaHome.getHomeBean().getMeshList();
            if (meshBeanList.size() > 0) {
                return meshBeanList.get(0);
            }
        }
        return null;
    }


}
