/*
 * Pairs Bluetooth SIG mesh devices on top of AddMeshNewModel. It first finds the current home's
 * SIG mesh or creates one, then runs an SDK activator over all found devices, or over one device
 * on retry. queryAndCreateMeshList asks for the home's SIG mesh list and calls createMesh only
 * when that list is empty. Both paths report the chosen mesh with WHAT_MESH_CREATE_MESH_SUCC.
 * addMeshDevice and retryAddMeshDevice store their activator in the inherited
 * iTuyaBlueMeshActivator and turn its callbacks into resultSuccess/resultError messages, updating
 * the inherited addDevice, failDevice and retryDevice collections. configTime is shared, so one
 * activation should run at a time.
 */
package com.tuya.smart.activator.auto.ui.mesh.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public class AddSigMeshNewModel extends AddMeshNewModel {

    public AddSigMeshNewModel(Context context, SafeHandler safeHandler, ArrayList<SearchDeviceBean> devices) {
        super(context, safeHandler, devices);
    }

    /**
     * Lets the caller pass in the added, failed and retry collections so results from an earlier
     * pass carry into this model.
     */
    public AddSigMeshNewModel(Context context, SafeHandler safeHandler, ArrayList<SearchDeviceBean> devices, ArrayList<DeviceBean> addDevice, ArrayList<String> failDevice, ArrayList<String> retryDevice) {
        super(context, safeHandler, devices, addDevice, failDevice, retryDevice);
    }


    /**
     * Re-pairs a single device against an existing mesh with a fixed timeout of 50, which is much
     * shorter than the batch timeout in addMeshDevice.
     */
    @Override
    public void retryAddMeshDevice(SearchDeviceBean searchBean, BlueMeshBean meshBean) {

        L.d("AddMeshDeviceModel kiki", "retryAddMeshDevice :" + meshBean.getCode() + "  pw:" + meshBean.getMeshId());

        ArrayList<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
        searchDeviceBeans.add(searchBean);

        // The MAC is taken off both failure lists so the device is not counted as failed while it
        // is retried. retryDevice is cleared so it holds only this MAC, and onFinish reads that
        // entry to spot a device that neither succeeded nor failed.
        failTryDevice.remove(searchBean.getMacAdress());
        failDevice.remove(searchBean.getMacAdress());
        retryDevice.clear();
        retryDevice.add(searchBean.getMacAdress());

        // The cast throws ClassCastException if the caller passes a mesh bean that is not a
        // SigMeshBean.
        SigMeshBean sigMeshBean = (SigMeshBean) meshBean;
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDeviceBeans)
                .setSigMeshBean(sigMeshBean)
                .setTimeOut(50)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String id, DeviceBean deviceBean) {
                        L.d("AddMeshDeviceModel kiki", "subDevBean onSuccess mac: " + id + "   " + deviceBean.getName());
                        addDevice.add(deviceBean);
                        failDevice.remove(id);
                        // Removing by id clears the retry marker only when id equals the MAC
                        // string stored above. Otherwise onFinish would also report this device as
                        // failed.
                        retryDevice.remove(id);
                        // The success payload joins the device id and the callback id with a pipe,
                        // for example "devId|id".
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + id);
                    }

                    @Override
                    public void onError(String id, String errorCode, String errorMsg) {
                        L.d("AddMeshDeviceModel kiki", "config mesh error" + errorCode + " " + errorMsg);
                        retryDevice.remove(id);
                        // Code "103" marks the device as failed and stops the whole activator
                        // instead of reporting a per-device failure.
                        if (errorCode.equals("103")) {
                            failDevice.add(id);
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            // With an empty id there is no device to blame, so nothing is recorded
                            // or sent.
                            if (TextUtils.isEmpty(id)) return;
                            failDevice.add(id);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, id);
                        }
                    }


                    @Override
                    public void onFinish() {
                        // configTime changes here from a start timestamp to the elapsed
                        // milliseconds.
                        configTime = System.currentTimeMillis() - configTime;
                        L.d("AddMeshDeviceModel kiki", "config cost： " + configTime);
                        // If the MAC is still in retryDevice and not in failDevice, no callback
                        // settled it, so it is reported as failed exactly once. FINISH is always
                        // sent after that.
                        if (searchBean != null && retryDevice.contains(searchBean.getMacAdress()) && !failDevice.contains(searchBean.getMacAdress())) {
                            failDevice.add(searchBean.getMacAdress());
                            retryDevice.remove(searchBean.getMacAdress());
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, searchBean.getMacAdress());
                        }
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);

                    }
                });

        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(builder);
        iTuyaBlueMeshActivator.startActivator();

    }

    @Override
    public SearchDeviceBean getFailBeanByMac(String mac) {
        for (SearchDeviceBean searchDeviceBean : foundDeviceTemp) {
            if (TextUtils.equals(mac, searchDeviceBean.getMacAdress())) {
                return searchDeviceBean;
            }
        }
        return null;
    }

    @Override
    public void queryAndCreateMeshList(String meshName) {

        // Reuses the home's first SIG mesh when one exists, so repeated pairing does not create
        // extra meshes. A null or empty list falls through to createMesh.
        TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId(), new IRequestSigMeshListCallback() {
            @Override
            public void onSuccess(ArrayList<SigMeshBean> list) {
                if (list != null && !list.isEmpty()) {
                    resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, list.get(0));
                } else {
                    createMesh(meshName);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (errorCode.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void createMesh(String meshName) {
        L.d("AddMeshDeviceModel kiki", "createMesh:" + meshName);
        TuyaHomeSdk.newHomeInstance(TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId())
                .createSigMesh(new ITuyaResultCallback<SigMeshBean>() {

            @Override
            public void onSuccess(SigMeshBean bean) {
                L.d("AddMeshDeviceModel kiki", "createMesh success id:" + bean.getMeshId() + " name：" + bean.getName());
                resultSuccess(WHAT_MESH_CREATE_MESH_SUCC, bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("AddMeshDeviceModel kiki", "createMesh fail:" + errorCode + " " + errorMessage);
                if (errorCode.equals("103")) {
                    resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMessage);
                } else {
                    resultError(WHAT_MESH_CREATE_MESH_FAIL, errorCode, errorMessage);
                }
            }
        });

    }

    @Override
    public void addMeshDevice(BlueMeshBean meshBean) {

        L.d("AddMeshDeviceModel kiki", "addMeshDevice :" + meshBean.getCode() + "  pw:" + meshBean.getMeshId());

        // base timeout, plus 30 for every device beyond the third
        int config = 100;
        // Example: with 5 found devices the timeout is 100 + (5 - 3) * 30 = 160. With 3 or fewer
        // it stays 100.
        int timeOut = config + (foundDevice.size() > 3 ? (foundDevice.size() - 3) * 30 : 0);
        SigMeshBean sigMeshBean = (SigMeshBean) meshBean;
        TuyaSigMeshActivatorBuilder builder = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(foundDevice)
                .setSigMeshBean(sigMeshBean)
                .setTimeOut(timeOut)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String id, DeviceBean deviceBean) {
                        L.d("AddMeshDeviceModel kiki", "subDevBean onSuccess mac: " + id);
                        addDevice.add(deviceBean);
                        failDevice.remove(id);
                        resultSuccess(WHAT_MESH_ADD_DEVICE_SUCC, deviceBean.getDevId() + "|" + id);
                    }

                    @Override
                    public void onError(String id, String errorCode, String errorMsg) {
                        L.d("AddMeshDeviceModel kiki", "config mesh error" + errorCode + " " + errorMsg);
                        // Unlike the retry path, a "103" here adds nothing to failDevice. It only
                        // stops the activator and reports WHAT_MESH_ADD_NETWORK_ERROR.
                        if (errorCode.equals("103")) {
                            iTuyaBlueMeshActivator.stopActivator();
                            resultError(WHAT_MESH_ADD_NETWORK_ERROR, errorCode, errorMsg);
                        } else {
                            if (TextUtils.isEmpty(id)) return;
                            failDevice.add(id);
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, id);
                        }
                    }


                    @Override
                    public void onFinish() {
                        configTime = System.currentTimeMillis() - configTime;
                        L.d("AddMeshDeviceModel kiki", "mesh config cost： " + configTime);
                        // Each bean returned by filterNoConfigDevcie is added to failDevice and
                        // reported as a separate failure before the FINISH message.
                        for (SearchDeviceBean bean : filterNoConfigDevcie()) {
                            failDevice.add(bean.getMacAdress());
                            resultSuccess(WHAT_MESH_ADD_DEVICE_FAIL, bean.getMacAdress());
                        }
                        resultSuccess(WHAT_MESH_ADD_DEVICE_FINISH, null);

                    }
                });

        // The start time is taken just before the activator starts so onFinish measures only the
        // activation. The activator is kept in the field so onError can stop it.
        configTime = System.currentTimeMillis();
        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(builder);
        iTuyaBlueMeshActivator.startActivator();

    }


}
