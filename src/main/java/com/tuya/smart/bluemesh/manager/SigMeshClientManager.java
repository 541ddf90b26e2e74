/*
 * Keeps a single SIG mesh client for the current home's first SIG mesh and passes its events on to
 * listeners registered per device id. startClient checks the feature flag and Bluetooth
 * permissions and calls initMesh when no mesh is held. It then merges the mesh's device list with
 * the cached sub-device list and starts the SDK client right away if the merged list is not empty.
 * The private IMeshDevListener turns node ids into device beans through mTuyaSigMesh and calls the
 * IDevListener stored under each devId. onDestroy releases the SDK objects and clears the held
 * mesh so that the next startClient looks it up again.
 */
package com.tuya.smart.bluemesh.manager;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.sdk.device.presenter.TuyaSigMeshDevListCacheManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.util.PermissionUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigMeshClientManager {

    public static final String TAG = "SigMeshClientManager";

    private static final long HANDLER_DELAY_MILLIS = 200L;

    /**
     * Mesh currently held. It is null until initMesh accepts a bean with a non-empty mesh id, and
     * onDestroy sets it back to null.
     */
    private SigMeshBean mSigMeshBean;
    /**
     * SIG mesh handle created in initMesh. The event listener resolves node ids through it.
     */
    private ITuyaBlueMeshDevice mTuyaSigMesh;

    /**
     * Holds one listener per devId, so a second registration for the same devId replaces the
     * first.
     */
    private Map<String, IDevListener> mListenerMap = new HashMap();

    private Handler mHandler = new Handler();

    /**
     * Scan time passed to the SDK client: 1000 * 60 * 2 = 120000 ms, which is two minutes.
     */
    private static final long BLE_SEARCH_TIME = 1000L * 60 * 2;

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class ViewHolder {
        private static SigMeshClientManager instance = new SigMeshClientManager();
    }

    public static SigMeshClientManager getInstance() {
        return ViewHolder.instance;
    }


    private IMeshDevListener iMeshDevListener = new IMeshDevListener() {
        @Override
        public void onDpUpdate(String meshId, String dps, boolean onLine) {
            // Events are dropped while no mesh is held. After that check, the node id is mapped to
            // a bean so the listener can be found by devId.
            if (mSigMeshBean != null) {
                DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(meshId);
                if (deviceBean != null) {
                    IDevListener iDevListener = mListenerMap.get(deviceBean.getDevId());
                    if (iDevListener != null) {
                        iDevListener.onDpUpdate(deviceBean.getDevId(), dps);
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(List<String> onLine, List<String> offline, String serviceId) {
            if (onLine != null) {
                L.d(TAG, "onStatusChanged  onLine:" + onLine.toString());
            }
            if (offline != null) {
                L.d(TAG, "onStatusChanged  offline:" + offline.toString());
            }

            // The flag that is sent comes from each bean's getIsOnline, whichever list the node id
            // was in.
            if (onLine != null) {
                for (String meshId : onLine) {
                    DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(meshId);
                    if (deviceBean != null) {
                        notifyDeviceStatusChange(deviceBean, deviceBean.getIsOnline());
                    }
                }
            }

            if (offline != null) {
                for (String meshId : offline) {
                    DeviceBean deviceBean = mTuyaSigMesh.getMeshSubDevBeanByNodeId(meshId);
                    if (deviceBean != null) {
                        notifyDeviceStatusChange(deviceBean, deviceBean.getIsOnline());
                    }
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(String meshId, boolean online) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.d(TAG, "onDevInfoUpdate:" + devId);
            IDevListener iDevListener = mListenerMap.get(devId);
            if (iDevListener != null) {
                iDevListener.onDevInfoUpdate(devId);
            }
        }

        @Override
        public void onRemoved(String devId) {
            L.d(TAG, "onRemoved:" + devId);
            IDevListener iDevListener = mListenerMap.get(devId);
            if (iDevListener != null) {
                iDevListener.onRemoved(devId);
            }
        }

        @Override
        public void onRawDataUpdate(byte[] bytes) {

        }

    };

    /**
     * For a device with isBleMeshWifi set, the sub devices are looked up under that device's own
     * devId, not the mesh id. Each sub device's listener gets the same passed flag rather than its
     * own status.
     */
    private void notifyDeviceStatusChange(DeviceBean deviceBean, boolean onLine) {
        if (deviceBean.isBleMeshWifi()) {
            IDevListener wifiIDevListener = mListenerMap.get(deviceBean.getDevId());
            if (wifiIDevListener != null) {
                wifiIDevListener.onStatusChanged(deviceBean.getDevId(), onLine);
            }
            List<DeviceBean> meshDeviceBeanList = TuyaHomeSdk.getDataInstance().getSubDeviceBean(deviceBean.getDevId());
            for (DeviceBean bean : meshDeviceBeanList) {
                IDevListener iDevListener = mListenerMap.get(bean.getDevId());
                if (iDevListener != null) {
                    iDevListener.onStatusChanged(bean.getDevId(), onLine);
                }
            }
        } else {
            IDevListener iDevListener = mListenerMap.get(deviceBean.getDevId());
            if (iDevListener != null) {
                iDevListener.onStatusChanged(deviceBean.getDevId(), onLine);
            }
        }
    }

    public void startClient() {
        L.e(TAG, "startClient mSigMeshBean = " + mSigMeshBean);
        // Returns at once when the app resource is_need_blemesh_support is false.
        if (!TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_blemesh_support)) {
            L.e(TAG, "mesh not support");
            return;
        }
        // Both BLUETOOTH_ADMIN and BLUETOOTH must be declared; if either one is missing, nothing
        // is started.
        if (!PermissionUtil.checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH_ADMIN)
                || !PermissionUtil.checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH)) {
            L.e(TAG, "permission not define");
            return;
        }

        // The SIG mesh is looked up only on the first call or after onDestroy. If the home id is
        // 0, no lookup is done and the method returns below.
        if (mSigMeshBean == null) {
            SigMeshBean blueMeshBean = null;
            L.d(TAG, "FamilyManager.getInstance().getCurrentHomeId() = " + FamilyManager.getInstance().getCurrentHomeId());
            if (FamilyManager.getInstance().getCurrentHomeId() != 0L) {
                ITuyaHome instance = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
                if (instance.getHomeBean() == null) {
                    L.e(TAG, "getHomeBean is null");
                    return;
                }
                List<SigMeshBean> meshList = instance.getHomeBean().getSigMeshList();
                if (meshList != null && !meshList.isEmpty()) {
                    // Only the home's first SIG mesh is used.
                    blueMeshBean = meshList.get(0);
                }
            }
            if (blueMeshBean == null) {
                L.e(TAG, "SigMeshBean is null");
                return;
            }

            initMesh(blueMeshBean);
            // initMesh ignores an empty mesh id and leaves mSigMeshBean null.
            if (mSigMeshBean == null) {
                L.e(TAG, "mesh id is empty");
                return;
            }

        }
        // Built as a fresh list so that adding the cached entries does not change the list
        // returned by the SDK.
        List<DeviceBean> meshDeviceList = new ArrayList<>();
        // 合并 mesh 设备列表与缓存中的子设备列表
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mSigMeshBean.getMeshId());
        meshDeviceList.addAll(deviceBeanList);

        List<DeviceBean> subDevList = TuyaSigMeshDevListCacheManager.getInstance().getSubDevList(mSigMeshBean.getMeshId());

        meshDeviceList.addAll(subDevList);

        // Only whether the merged list is empty matters, so duplicates across the two sources have
        // no effect. For example, 0 mesh devices plus 1 cached sub device still starts the client.
        if (!meshDeviceList.isEmpty()) {
            // Starts right away, with no handler delay.
            TuyaHomeSdk.getTuyaSigMeshClient().startClient(mSigMeshBean, BLE_SEARCH_TIME);
        }

    }

    public void stopClient() {
        TuyaHomeSdk.getTuyaSigMeshClient().stopClient();
    }

    public void startSearch() {
        TuyaHomeSdk.getTuyaSigMeshClient().startSearch();
    }

    public void stopSearch() {
        TuyaHomeSdk.getTuyaSigMeshClient().stopSearch();
    }

    public void initMesh(SigMeshBean sigMeshBean) {
        L.d(TAG, "initMesh mSigMeshBean = " + mSigMeshBean);
        // When a mesh is held and a new bean is given, the old mesh is released first. That
        // happens even if the new id is empty, which leaves no mesh held. A null bean keeps the
        // current one.
        if (mSigMeshBean != null && sigMeshBean != null) {
            onDestroy();
        }
        if (sigMeshBean == null || TextUtils.isEmpty(sigMeshBean.getMeshId())) return;
        mSigMeshBean = sigMeshBean;
        mTuyaSigMesh = TuyaHomeSdk.newSigMeshDeviceInstance(mSigMeshBean.getMeshId());
        mTuyaSigMesh.registerMeshDevListener(iMeshDevListener);
        TuyaHomeSdk.getTuyaSigMeshClient().initMesh(mSigMeshBean.getMeshId(), GlobalConfig.DEBUG);
    }

    /**
     * Each step checks for null, so with nothing held this call only stops the client.
     */
    public void onDestroy() {
        if (mSigMeshBean != null) {
            TuyaHomeSdk.getTuyaSigMeshClient().destroyMesh(mSigMeshBean.getMeshId());
        }
        if (mTuyaSigMesh != null) {
            mTuyaSigMesh.unRegisterMeshDevListener();
            mTuyaSigMesh.onDestroy();
        }
        // Clearing the bean makes the next startClient look up the home's mesh again.
        mSigMeshBean = null;
        stopClient();
    }


    public void registerMeshDevListener(String devId, IDevListener iDevListener) {
        mListenerMap.put(devId, iDevListener);
    }

    /**
     * The entry is removed only when the stored listener equals the given one, so an older owner
     * cannot remove a newer registration.
     */
    public void unregisterMeshDevListener(String devId, IDevListener iDevListener) {
        IDevListener temp = mListenerMap.get(devId);
        if (temp != null) {
            if (iDevListener.equals(temp)) {
                mListenerMap.remove(devId);
            }
        }
    }

    // 已连接时查询子设备在线状态，否则启动连接
    public void requestMeshStatus() {
        // When connected, a local online-status query is sent with no callback, so its result is
        // not reported here.
        if (TuyaHomeSdk.getTuyaSigMeshClient().getStatus() == MeshClientStatusEnum.CONNECTED) {
            if (mTuyaSigMesh != null) {
                mTuyaSigMesh.queryAllOnLineStatusByLocal(null);
            }
        } else {
            // Any status other than CONNECTED leads to a full startClient.
            startClient();
        }

    }
}
