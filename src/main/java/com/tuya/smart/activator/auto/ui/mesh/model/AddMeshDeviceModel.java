/*
 * Drives Bluetooth mesh provisioning of a fixed list of scanned devices. queryAndCreateMeshList
 * reuses the home's first mesh or falls back to createMesh, and both paths report
 * WHAT_MESH_CREATE_MESH_SUCC with a BlueMeshBean. addMeshDevice starts an SDK activator over the
 * scanned devices, and its callbacks fill addDevice with provisioned beans and failDevice and
 * failTryDevice with MACs. Every outcome goes out through resultSuccess or resultError tagged with
 * a WHAT_ code, and error code "103" maps to WHAT_MESH_ADD_NETWORK_ERROR in each callback. finish
 * or onDestroy stops the mesh client and the activator.
 */
package com.tuya.smart.activator.auto.ui.mesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AddMeshDeviceModel extends BaseModel implements IAddMeshModel {
    /**
     * Provisioned device beans in the order they succeeded. getAddDevice returns this same list,
     * not a copy.
     */
    protected ArrayList<DeviceBean> addDevice = new ArrayList();
    /**
     * MACs whose provisioning failed. As a set, repeated errors for one device count once, and a
     * later success removes the MAC.
     */
    protected Set<String> failDevice = new HashSet();
    /**
     * MACs that failed with the special code "20019". Every entry added here is also added to
     * failDevice.
     */
    protected Set<String> failTryDevice = new HashSet();

    /**
     * Handed to the activator in addMeshDevice.
     */
    protected ArrayList<SearchDeviceBean> foundDevice = new ArrayList();
    /**
     * Holds the same devices as foundDevice but is kept separate. getFoundDevice and subclass
     * lookups read this list.
     */
    protected ArrayList<SearchDeviceBean> foundDeviceTemp = new ArrayList();
    public static final String TAG = "AddMeshDeviceModel huohuo";

    public static final int WHAT_MESH_FOUND_DEVICE = 16;
    public static final int WHAT_MESH_CREATE_MESH_SUCC = 17;
    public static final int WHAT_MESH_CREATE_MESH_FAIL = 18;
    public static final int WHAT_MESH_ADD_DEVICE_SUCC = 19;
    public static final int WHAT_MESH_ADD_DEVICE_FAIL = 20;
    public static final int WHAT_MESH_FOUND_DEVICE_NULL = 21;
    public static final int WHAT_MESH_ADD_DEVICE_FINISH = 22;
    public static final int WHAT_MESH_ADD_NETWORK_ERROR = 23;

    public static final int MESH_BLUETOOTH_NULL = -1;
    public static final int MESH_BLUETOOTH_OPEN = 1;
    public static final int MESH_BLUETOOTH_CLOSE = 2;

    /**
     * Null until addMeshDevice runs. finish resets it to null, and onDestroy keeps it.
     */
    protected ITuyaBlueMeshActivator iTuyaBlueMeshActivator;
    /**
     * Holds the start timestamp while a run is active, and onFinish overwrites it with the elapsed
     * milliseconds.
     */
    long configTime;

    /**
     * Copies the devices into both found lists. devices must not be null, because addAll would
     * throw.
     */
    public AddMeshDeviceModel(Context context, SafeHandler mHanlder, ArrayList<SearchDeviceBean> devices) {
        super(context, mHanlder);
        this.foundDevice.addAll(devices);
        this.foundDeviceTemp.addAll(devices);
    }

    @Override
    public void onDestroy() {
        this.addDevice.clear();
        // Stops the mesh client and activator only if a run was ever started, but keeps the
        // reference, unlike finish.
        if (iTuyaBlueMeshActivator != null) {
            TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
            iTuyaBlueMeshActivator.stopActivator();
        }
    }

    public void finish(){
        if (iTuyaBlueMeshActivator != null) {
            TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
            iTuyaBlueMeshActivator.stopActivator();
            // Clearing the reference makes a second finish, or a later onDestroy, do nothing.
            iTuyaBlueMeshActivator = null;
        }
    }

    @Override
    public int checkBluetooth() {

        if (mContext == null) {
            // A missing context gives 0, which matches none of the three MESH_BLUETOOTH constants.
            return 0;
        }
        //1.该手机是否支持蓝牙
        if (!BluetoothUtils.isBleSupported(mContext)) {
            return MESH_BLUETOOTH_NULL;
        }
        if (BluetoothUtils.isBluetoothEnabled()) {
            return MESH_BLUETOOTH_OPEN;
        } else {
            return MESH_BLUETOOTH_CLOSE;
        }
    }


    @Override
    public void addMeshDevice(BlueMeshBean meshBean) {
        L.d(TAG, "addMeshDevice :" + meshBean.getCode() + "  pw:" + meshBean.getMeshId());

        // Gives a base of 100, plus 15 for each device beyond five. For example, 8 devices give
        // 100 + 3 × 15 = 145, while 5 or fewer stay at 100.
        int timeOut =100;
        if(foundDevice.size() > 5){
            timeOut += (foundDevice.size() - 5)  * 15;
        }
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevice)
                .setVersion("1.0")
                .setBlueMeshBean(meshBean)
                .setTimeOut(timeOut)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    /**
                     * 配网成功
                     */
                    @Override
                    public void onSuccess(String macAddress, DeviceBean subDevBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + macAddress + "   " + subDevBean.getName());
                        addDevice.add(subDevBean);
                        // Removing the MAC keeps a device that failed earlier from being counted
                        // twice by getConfigProgress.
                        failDevice.remove(macAddress);
                        //将配网成功的devId和mac地址传回去
                        AddMeshDeviceModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, subDevBean.getDevId() + "|" + macAddress);
                    }

                    /**
                     * 配网错误
                     */
                    @Override
                    public void onError(String macAddress, final String errorCode, final String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // A network error aborts the whole run and records no MAC, so
                        // getConfigProgress does not advance for it.
                        if(errorCode.equals("103")){
                            //网络问题
                            iTuyaBlueMeshActivator.stopActivator();
                            AddMeshDeviceModel.this.resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                            return;
                        }
                        // An error without a MAC cannot be tied to a device, so it is dropped
                        // without any report.
                        if (TextUtils.isEmpty(macAddress)) {
                            return;
                        }
                        if(errorCode.equals("20019")){
                            failTryDevice.add(macAddress);
                        }
                        failDevice.add(macAddress);
                        // A device failure is reported through resultSuccess with the MAC as
                        // payload, not through resultError.
                        AddMeshDeviceModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, macAddress);
                    }

                    /**
                     * 配网结束
                     */
                    @Override
                    public void onFinish() {
                        // This is only meaningful because configTime was set just before
                        // startActivator.
                        configTime = System.currentTimeMillis() - configTime;
                        L.d(TAG, "mesh config cost： " + configTime);
                        AddMeshDeviceModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);
                    }
                });
        // Set before the activator starts so that onFinish measures this run.
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }

    @Override
    public synchronized ArrayList<DeviceBean> getAddDevice() {
        // Refreshes each bean's name in place from the SDK's cached device data, and leaves a name
        // unchanged when no cached device exists.
        for (DeviceBean deviceBean : addDevice){
            DeviceBean deviceBean2 = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
            if(deviceBean2 != null){
                deviceBean.setName(deviceBean2.getName());
            }
        }
        return addDevice;
    }

    @Override
    public int getConfigProgress(){
        // Counts devices that have an outcome. For example, 3 added and 1 failed give 4.
        int ret = addDevice.size() + failDevice.size();
        L.e(TAG,"getConfigProgress addsize:" + addDevice.size() + "    progress:" + ret);
        return ret;
    }


    public ArrayList<SearchDeviceBean> getFoundDevice() {
        // Returns foundDeviceTemp, not the list handed to the activator.
        return this.foundDeviceTemp;
    }

    public String getMeshName(BlueMeshBean meshBean) {
        L.d(TAG, "code:" + meshBean.getCode());
        return meshBean.getCode();
    }

    @Override
    public void createMesh(final String meshName) {
        L.d(TAG, "createMesh:" + meshName);
        // Creates the mesh in the current home. Code "103" becomes WHAT_MESH_ADD_NETWORK_ERROR,
        // and any other error becomes WHAT_MESH_CREATE_MESH_FAIL.
        TuyaHomeSdk.newHomeInstance(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId()).createBlueMesh(meshName, new ITuyaResultCallback<BlueMeshBean>() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "createMesh fail:" + code + " " + error);
                if(code.equals("103")){
                    //创建网络失败，网络错误
                    AddMeshDeviceModel.this.resultError(WHAT_MESH_ADD_NETWORK_ERROR, code, error);
                    return;
                }
                AddMeshDeviceModel.this.resultError(WHAT_MESH_CREATE_MESH_FAIL, code, error);
            }

            @Override
            public void onSuccess(BlueMeshBean bean) {
                L.d(TAG, "createMesh success id:" + bean.getMeshId() + " name：" + bean.getName());
                AddMeshDeviceModel.this.resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, bean);
            }
        });
    }

    @Override
    public void queryAndCreateMeshList(String meshName) {
        final String giwenName = meshName;
        TuyaHomeSdk.getMeshInstance().requestMeshList(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId(), new IRequestMeshListCallback() {
            @Override
            public void onSuccess(ArrayList<BlueMeshBean> aBlueMesh) {

                // mesh 列表为空时创建 mesh，否则直接使用第一个
                if (aBlueMesh == null || aBlueMesh.isEmpty()) {
                    // Only an empty or null mesh list creates a new mesh, and that result then
                    // arrives through createMesh's callbacks.
                    createMesh(giwenName);
                } else {
                    AddMeshDeviceModel.this.resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, aBlueMesh.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Uses the same split as createMesh: "103" becomes a network error, and anything
                // else a create failure.
                if(errorCode.equals("103")){
                    AddMeshDeviceModel.this.resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                    return;
                }
                AddMeshDeviceModel.this.resultError(WHAT_MESH_CREATE_MESH_FAIL, errorCode, errorMsg);
            }
        });
    }
}
