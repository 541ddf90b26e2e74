package com.tuya.smart.activator.auto.ui.mesh.model;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/** The mesh add model as the add dialogs use it. */
public interface IAddMeshModel {
    int checkBluetooth();

    void addMeshDevice(BlueMeshBean meshBean);

    ArrayList<DeviceBean> getAddDevice();

    int getConfigProgress();

    void createMesh(String meshName);

    void queryAndCreateMeshList(String meshName);
}
