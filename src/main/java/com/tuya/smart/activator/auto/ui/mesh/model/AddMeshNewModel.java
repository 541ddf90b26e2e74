/*
 * Extends the mesh provisioning model with one-device retries and with views of the outcome sets
 * as scanned device beans. A second constructor rebuilds added, failed and special-failed state
 * from lists passed in. retryAddMeshDevice moves one device from the fail sets into retryDevice
 * and provisions it alone, and the callbacks and onFinish resolve that entry. The lookup methods
 * map MAC sets back to entries of foundDeviceTemp, and filterNoConfigDevcie returns scanned
 * devices that have no outcome yet.
 */
package com.tuya.smart.activator.auto.ui.mesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddMeshNewModel extends AddMeshDeviceModel {


    /**
     * MACs of devices being retried. retryAddMeshDevice clears it before adding, so a retry leaves
     * at most one entry.
     */
    protected Set<String> retryDevice = new HashSet();

    public AddMeshNewModel(Context context, SafeHandler mHanlder, ArrayList<SearchDeviceBean> devices) {
        super(context, mHanlder, devices);
    }


    /**
     * The base constructor fills both found lists, and the outcome collections then take copies of
     * the given lists. Duplicate MACs collapse in the sets, and null lists would throw.
     */
    public AddMeshNewModel(Context context, SafeHandler mHanlder, ArrayList<SearchDeviceBean> devices, ArrayList<DeviceBean> addDevice,
                           ArrayList<String> failDevice, ArrayList<String> failTry) {
        super(context, mHanlder, devices);
        this.addDevice.clear();
        this.failDevice.clear();
        this.failTryDevice.clear();
        this.addDevice.addAll(addDevice);
        this.failDevice.addAll(failDevice);
        this.failTryDevice.addAll(failTry);

    }


    //获取配网失败的设备
    public List<SearchDeviceBean> getAddFailDevice(){
        // For each failed MAC, collects every scanned bean with exactly that MAC. Order follows
        // set iteration, not scan order, and MACs absent from the scan list add nothing.
        final List<SearchDeviceBean> failDeviceList = new ArrayList();
        for (String macAddress: failDevice){
            for(SearchDeviceBean  searchDeviceBean : this.foundDeviceTemp){
                if(searchDeviceBean.getMacAdress().equals(macAddress)){
                    failDeviceList.add(searchDeviceBean);
                }
            }
        }
        return failDeviceList;
    }


    //获取正在重试配网的设备
    public List<SearchDeviceBean> getRetryDevice(){
        // Holds at most one bean when only retryAddMeshDevice fills retryDevice.
        final List<SearchDeviceBean> retryDeviceList = new ArrayList();
        for (String macAddress: retryDevice){
            for(SearchDeviceBean  searchDeviceBean : this.foundDeviceTemp){
                if(searchDeviceBean.getMacAdress().equals(macAddress)){
                    retryDeviceList.add(searchDeviceBean);
                }
            }
        }
        return retryDeviceList;
    }

    //获取 failTryDevice 中记录的失败设备
    public List<SearchDeviceBean> getAddFailTryDevice(){
        final List<SearchDeviceBean> failDeviceList = new ArrayList();
        for (String macAddress: failTryDevice){
            for(SearchDeviceBean  searchDeviceBean : this.foundDeviceTemp){
                if(searchDeviceBean.getMacAdress().equals(macAddress)){
                    failDeviceList.add(searchDeviceBean);
                }
            }
        }
        return failDeviceList;
    }


    public boolean isTryFailDevice(SearchDeviceBean searchDeviceBean){
        for (String macAddress: failTryDevice){
            // TextUtils.equals also counts two null MACs as equal.
            if(TextUtils.equals(macAddress, searchDeviceBean.getMacAdress())){
                return true;
            }
        }
        return false;
    }

    //过滤未配网的设备
    public List<SearchDeviceBean> filterNoConfigDevcie(){
        List<SearchDeviceBean> noConfigList = new ArrayList<>();
        // Skips the specific MACs already added, failed or retrying, whatever their scan order.
        Set<String> handled = new HashSet<>(failDevice);
        handled.addAll(retryDevice);
        // The cloud gives an added device's mac without colons and in lower case.
        Set<String> added = new HashSet<>();
        for (DeviceBean deviceBean : addDevice){
            added.add(String.valueOf(deviceBean.getMac()).replace(":", "").toLowerCase());
        }
        // handled matches exact MAC strings, while added uses normalized ones. For example, a
        // scanned "AA:BB:CC:DD:EE:FF" normalizes to "aabbccddeeff". A null MAC becomes "null"
        // through String.valueOf.
        for (SearchDeviceBean searchDeviceBean : foundDeviceTemp){
            String mac = searchDeviceBean.getMacAdress();
            if (!handled.contains(mac) && !added.contains(String.valueOf(mac).replace(":", "").toLowerCase())){
                noConfigList.add(searchDeviceBean);
            }
        }
        return noConfigList;
    }


    public void retryAddMeshDevice(SearchDeviceBean searchDeviceBean, BlueMeshBean meshBean) {
        L.d(TAG, "retryAddMeshDevice :" + meshBean.getCode() + "  pw:" + meshBean.getMeshId());
        ArrayList<SearchDeviceBean> searchDeviceList = new ArrayList<>();
        searchDeviceList.add(searchDeviceBean);
        // Taking the device out of both fail sets lowers getConfigProgress while the retry runs.
        // For example, 3 added and 2 failed give 5, which drops to 4 during the retry.
        failTryDevice.remove(searchDeviceBean.getMacAdress());
        failDevice.remove(searchDeviceBean.getMacAdress());
        retryDevice.clear();
        retryDevice.add(searchDeviceBean.getMacAdress());
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDeviceList)
                .setVersion("1.0")
                .setBlueMeshBean(meshBean)
                .setTimeOut(50)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    /**
                     * 配网成功
                     */
                    @Override
                    public void onSuccess(String macAddress, DeviceBean subDevBean) {
                        L.d(TAG, "subDevBean onSuccess mac: " + macAddress + "   " + subDevBean.getName());
                        addDevice.add(subDevBean);
                        failDevice.remove(macAddress);
                        retryDevice.remove(macAddress);
                        //将配网成功的devId和mac地址传回去
                        AddMeshNewModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, subDevBean.getDevId() + "|" + macAddress);
                    }

                    /**
                     * 配网错误
                     */
                    @Override
                    public void onError(String macAddress, final String errorCode, final String errorMsg) {
                        L.d(TAG, "config mesh error" + errorCode + " " + errorMsg);
                        // The retry entry is dropped on every error, before the error is
                        // classified.
                        retryDevice.remove(macAddress);
                        if(errorCode.equals("103")){
                            //网络问题
                            failDevice.add(macAddress);
                            iTuyaBlueMeshActivator.stopActivator();
                            AddMeshNewModel.this.resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                            return;
                        }
                        if (TextUtils.isEmpty(macAddress)) {
                            return;
                        }
                        // Three codes mark a device in failTryDevice here, where the base model
                        // uses only "20019".
                        if(errorCode.equals("20019") || errorCode.equals("20011") || errorCode.equals("20013")){
                            failTryDevice.add(macAddress);
                        }
                        failDevice.add(macAddress);
                        AddMeshNewModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, macAddress);

                    }

                    /**
                     * 配网结束
                     */
                    @Override
                    public void onFinish() {
                        configTime = System.currentTimeMillis() - configTime;
                        L.d(TAG, "mesh config cost： " + configTime);
                        // A device still in retryDevice at finish got neither success nor error,
                        // so it is reported as failed. A snapshot is iterated, so the loop is
                        // unaffected if the set changes while results are reported.
                        for (String mac : new ArrayList<>(retryDevice)) {
                            failDevice.add(mac);
                            AddMeshNewModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, mac);
                        }
                        // Cleared before FINISH is reported, so getRetryDevice is empty by then.
                        retryDevice.clear();
                        AddMeshNewModel.this.resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);
                    }

                });
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(builder);
        iTuyaBlueMeshActivator.startActivator();
    }


    public SearchDeviceBean getFailBeanByMac(String mac){
        // Returns the first scanned bean with exactly this MAC, or null if there is none. It works
        // for any MAC, not only failed ones.
        for (SearchDeviceBean  searchDeviceBean : this.foundDeviceTemp){
            if(TextUtils.equals(mac, searchDeviceBean.getMacAdress())){
                return searchDeviceBean;
            }
        }
        return null;
    }

}
