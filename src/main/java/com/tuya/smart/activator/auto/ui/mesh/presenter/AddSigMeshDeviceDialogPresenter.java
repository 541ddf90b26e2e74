/*
 * Adapts the mesh add-device dialog presenter to SIG mesh scanning results. Before building an
 * AddSigMeshNewModel from the scanned beans, it turns each bean's raw scan-record bytes into a
 * parsed ScanRecord. checkMesh finds the current home's first SIG mesh, or asks the model to query
 * or create one, and stores the mesh in the inherited mBlueMeshBean. retryConfig uses that stored
 * mesh to try one device again. mModel, mBlueMeshBean, mConfigStatus, mView and mHandler are
 * shared with the base class.
 */
package com.tuya.smart.activator.auto.ui.mesh.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.model.AddSigMeshNewModel;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddSigMeshDeviceDialogPresenter extends AddMeshDeviceDialogPresenter {

    public AddSigMeshDeviceDialogPresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> deviceBeans) {
        super(activity, view, deviceBeans);
    }

    public AddSigMeshDeviceDialogPresenter(Activity activity, IAddMeshDeviceDialogView view, ArrayList<SearchDeviceBean> searchDeviceBeans, ArrayList<DeviceBean> meshDevices, ArrayList<String> names, ArrayList<String> deviceTypes) {
        super(activity, view, searchDeviceBeans, meshDevices, names, deviceTypes);
    }

    @Override
    protected void initMode(ArrayList<SearchDeviceBean> searchDeviceBeans) {
        // Parsing comes first, so the model is built from beans that already hold their
        // ScanRecord; the second initMode overload skips this step.
        initSigMeshData(searchDeviceBeans);
        mModel = new AddSigMeshNewModel(mContext, mHandler, searchDeviceBeans);
    }

    @Override
    protected void initMode(ArrayList<SearchDeviceBean> addDevBeanList, ArrayList<DeviceBean> subDevBeanList, ArrayList<String> subDevProductKeys, ArrayList<String> bigProducts) {
        mModel = new AddSigMeshNewModel(mContext, mHandler, addDevBeanList, subDevBeanList, subDevProductKeys, bigProducts);
    }

    /**
     * Changes each bean in place. Every element must really be a SigMeshSearchDeviceBean, or the
     * cast throws ClassCastException; an empty list does nothing.
     */
    public void initSigMeshData(ArrayList<SearchDeviceBean> addDevBeanList) {
        for (SearchDeviceBean sigMeshSearchDeviceBean : addDevBeanList) {
            ScanRecord scanRecord = ScanRecord.parseFromBytes(sigMeshSearchDeviceBean.getScanRecord());
            ((SigMeshSearchDeviceBean) sigMeshSearchDeviceBean).setScanRecordBean(scanRecord);
        }
    }

    @Override
    public String checkMesh() {
        // Returns the first SIG mesh's code and caches that mesh in mBlueMeshBean. An empty string
        // means there is no mesh yet: either the home bean is missing (a toast is shown) or the
        // list is null or empty, in which case the model is asked to query or create a mesh named
        // getMeshName(). Neither empty case clears mBlueMeshBean.
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
        if (tuyaHome.getHomeBean() == null) {
            ToastUtil.showToast(mContext, "home is not exist");
            return "";
        }
        List<SigMeshBean> meshDeviceBeans = tuyaHome.getHomeBean().getSigMeshList();
        if (meshDeviceBeans == null || meshDeviceBeans.isEmpty()) {
            mModel.queryAndCreateMeshList(getMeshName());
            return "";
        }
        SigMeshBean deviceBean = meshDeviceBeans.get(0);
        mBlueMeshBean = deviceBean;
        return deviceBean.getCode();
    }

    @Override
    public void retryConfig(MeshAddDeviceBean addDeviceBean) {
        mConfigStatus = CONFIGING_STAUTS;
        // Rebuilds the device from the JSON stored in the adapter item and attaches a ScanRecord
        // freshly parsed from its raw bytes.
        SigMeshSearchDeviceBean sigMeshSearchDeviceBean = JSONObject.parseObject(addDeviceBean.getData(), SigMeshSearchDeviceBean.class);
        sigMeshSearchDeviceBean.setScanRecordBean(ScanRecord.parseFromBytes(sigMeshSearchDeviceBean.getScanRecord()));
        // The returned code is ignored; only the side effect on mBlueMeshBean matters. If no mesh
        // has ever been cached, nothing else runs and mConfigStatus stays at CONFIGING_STAUTS.
        checkMesh();
        if(mBlueMeshBean != null) {
            mConfigStatus = CONFIGING_STAUTS;
            mView.openAnimationView(true);
            mModel.retryAddMeshDevice(sigMeshSearchDeviceBean, mBlueMeshBean);
            // The item is marked as trying before updateUi so the list shows the retry at once.
            addDeviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            updateUi();
        }
    }
}
