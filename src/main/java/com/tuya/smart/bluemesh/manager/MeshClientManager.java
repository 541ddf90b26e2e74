/*
 * Keeps a single Bluetooth mesh client for the current home's first mesh and passes mesh events on
 * to listeners registered per device id. startClient checks the feature flag and Bluetooth
 * permissions, calls initMesh when no mesh is held, then starts the SDK client after a one-second
 * delay if the mesh has devices. The private IMeshDevListener turns node ids into device beans
 * through mTuyaBlueMesh and calls the IDevListener stored under that bean's devId. onDestroy
 * releases the SDK objects, clears the held mesh and cancels a pending delayed start, so the next
 * startClient picks the mesh again.
 */
package com.tuya.smart.bluemesh.manager;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.util.PermissionUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.app.GlobalConfig;
import com.tuyasmart.stencil.manager.FamilyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeshClientManager {

    public static final String TAG = "MeshClientManager";

    private static final long HANDLER_DELAY_MILLIS = 1000L;

    /**
     * Mesh currently held. It is null until initMesh accepts a bean with a non-empty mesh id, and
     * onDestroy sets it back to null. The event listener and startClient both depend on it.
     */
    private BlueMeshBean mBlueMeshBean;
    /**
     * Handle created in initMesh for the held mesh. The event listener uses it to turn node ids
     * into device beans, and onDestroy unregisters and destroys it.
     */
    private ITuyaBlueMeshDevice mTuyaBlueMesh;

    /**
     * Holds one listener per devId, so a second registration for the same devId replaces the
     * first.
     */
    private Map<String, IDevListener> mListenerMap = new HashMap();

    /**
     * Built with the no-argument Handler constructor, so delayed starts run on the Looper of the
     * thread that first calls getInstance.
     */
    private Handler mHandler = new Handler();

    /**
     * Scan time passed to the SDK client: 1000 * 60 * 2 = 120000 ms, which is two minutes.
     */
    private static final long BLE_SEARCH_TIME = 1000L * 60 * 2;

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class ViewHolder {
        private static MeshClientManager instance = new MeshClientManager();
    }

    public static MeshClientManager getInstance() {
        return ViewHolder.instance;
    }


    private IMeshDevListener iMeshDevListener = new IMeshDevListener() {
        @Override
        public void onDpUpdate(String meshId, String dps, boolean onLine) {
            // Events are dropped while no mesh is held, for example after onDestroy.
            if (mBlueMeshBean != null) {
                // The meshId argument is a node id. It is mapped to a device bean so that the
                // listener can be found by devId.
                DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBeanByNodeId(meshId);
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

            // Both lists are handled the same way. The flag that is sent comes from the bean's own
            // getIsOnline, not from the list that held the node id.
            if (onLine != null) {
                for (String meshId : onLine) {
                    DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBeanByNodeId(meshId);
                    if (deviceBean != null) {
                        notifyDeviceStatusChange(deviceBean, deviceBean.getIsOnline());
                    }
                }
            }

            if (offline != null) {
                for (String meshId : offline) {
                    DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBeanByNodeId(meshId);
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
     * A device with isBleMeshWifi set also updates the rest of the mesh. Its own listener gets the
     * passed flag, then each sub device of the held mesh gets its listener called with that bean's
     * own getIsOnline. Any other kind of device notifies only its own listener.
     */
    private void notifyDeviceStatusChange(DeviceBean deviceBean, boolean onLine) {
        if (deviceBean.isBleMeshWifi()) {
            IDevListener wifiIDevListener = mListenerMap.get(deviceBean.getDevId());
            if (wifiIDevListener != null) {
                wifiIDevListener.onStatusChanged(deviceBean.getDevId(), onLine);
            }
            if (mBlueMeshBean != null) {
                List<DeviceBean> meshDeviceBeanList = TuyaHomeSdk.getDataInstance().getSubDeviceBean(mBlueMeshBean.getMeshId());
                for (DeviceBean bean : meshDeviceBeanList) {
                    IDevListener iDevListener = mListenerMap.get(bean.getDevId());
                    if (iDevListener != null) {
                        iDevListener.onStatusChanged(bean.getDevId(), bean.getIsOnline());
                    }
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
        L.e(TAG, "startClient");
        // Returns at once when the app resource is_need_blemesh_support is false.
        if (!TuyaSdk.getApplication().getResources().getBoolean(R.bool.is_need_blemesh_support)) {
            L.e(TAG, "mesh not support");
            return;
        }
        // Both BLUETOOTH_ADMIN and BLUETOOTH must be declared; if either one is missing, nothing
        // is started.
        if (!PermissionUtil.checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH_ADMIN)
                || !PermissionUtil.checkIsRegistPer(TuyaSdk.getApplication(), Manifest.permission.BLUETOOTH)) {
            L.e(TAG, "bluetooth permission not define");
            return;
        }

        // The mesh is looked up only on the first call or after onDestroy. Otherwise the mesh
        // already held is reused.
        if (mBlueMeshBean == null) {
            BlueMeshBean blueMeshBean = null;
            if (FamilyManager.getInstance().getCurrentHomeId() != 0L) {
                ITuyaHome instance = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
                if (instance.getHomeBean() == null) {
                    return;
                }
                List<BlueMeshBean> meshList = instance.getHomeBean().getMeshList();
                if (meshList != null && !meshList.isEmpty()) {
                    // Only the home's first mesh is used.
                    blueMeshBean = meshList.get(0);
                }
            }
            if (blueMeshBean == null) {
                L.e(TAG, "blueMeshBean is null");
                return;
            }

            initMesh(blueMeshBean);
            // initMesh ignores a bean with an empty mesh id and leaves mBlueMeshBean null, so the
            // method stops here.
            if (mBlueMeshBean == null) {
                L.e(TAG, "mesh id is empty");
                return;
            }

        }

        List<DeviceBean> meshDeviceList = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mBlueMeshBean.getMeshId());
        // The client starts only when the mesh has at least one device. A null or empty list
        // leaves it stopped.
        if (meshDeviceList != null && !meshDeviceList.isEmpty()) {
            // Runs after HANDLER_DELAY_MILLIS (1000 ms) and reads mBlueMeshBean when it runs, not
            // when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TuyaHomeSdk.getTuyaBlueMeshClient().startClient(mBlueMeshBean, BLE_SEARCH_TIME);
                }
            }, HANDLER_DELAY_MILLIS);
        }

    }

    public void stopClient() {
        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
    }

    public void startSearch() {
        TuyaHomeSdk.getTuyaBlueMeshClient().startSearch();
    }

    public void stopSearch() {
        TuyaHomeSdk.getTuyaBlueMeshClient().stopSearch();
    }

    public void initMesh(BlueMeshBean blueMeshBean) {
        L.d(TAG, "initMesh");
        // When a mesh is already held and a new bean is given, the old mesh is released first.
        // That happens even if the new bean's id is empty, which leaves no mesh held. A null bean
        // keeps the old mesh.
        if (mBlueMeshBean != null && blueMeshBean != null) {
            onDestroy();
        }
        if (blueMeshBean == null || TextUtils.isEmpty(blueMeshBean.getMeshId())) return;
        mBlueMeshBean = blueMeshBean;
        mTuyaBlueMesh = TuyaHomeSdk.newBlueMeshDeviceInstance(mBlueMeshBean.getMeshId());
        // From here until onDestroy, this mesh's events go to iMeshDevListener.
        mTuyaBlueMesh.registerMeshDevListener(iMeshDevListener);
        TuyaHomeSdk.getTuyaBlueMeshClient().initMesh(mBlueMeshBean.getMeshId(), GlobalConfig.DEBUG);
    }

    /**
     * Each step checks for null, so with nothing held this call only cancels pending posts and
     * stops the client.
     */
    public void onDestroy() {
        if (mBlueMeshBean != null) {
            TuyaHomeSdk.getTuyaBlueMeshClient().destroyMesh(mBlueMeshBean.getMeshId());
        }
        if (mTuyaBlueMesh != null) {
            mTuyaBlueMesh.unRegisterMeshDevListener();
            mTuyaBlueMesh.onDestroy();
        }
        mBlueMeshBean = null;
        // Cancels a delayed start that is still pending, so it cannot run after mBlueMeshBean has
        // been cleared.
        mHandler.removeCallbacksAndMessages(null);
        stopClient();
    }


    public void registerMeshDevListener(String devId, IDevListener iDevListener) {
        mListenerMap.put(devId, iDevListener);
    }

    /**
     * The entry is removed only when the stored listener equals the given one, so an older owner
     * cannot remove a newer registration for the same devId.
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
        // When connected, a local online-status query is sent; the callback ignores both success
        // and error.
        if (TuyaHomeSdk.getTuyaBlueMeshClient().getStatus() == MeshClientStatusEnum.CONNECTED) {
            if (mTuyaBlueMesh != null) {
                mTuyaBlueMesh.queryAllOnLineStatusByLocal(new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } else {
            // Any status other than CONNECTED, including a client that was never started, leads to
            // a full startClient.
            startClient();
        }

    }
}
