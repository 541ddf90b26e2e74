package com.tuya.smart.mesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

/**
 * The mesh parts of a device's or group's "more" screen: its presenters and model, and the mesh
 * jobs it runs (dismiss a group, unbind a node, read a node's info).
 */
public interface IBlueMeshMoreManager {

    void dismissMeshGroup(GroupBean groupBean, IResultCallback callback);

    void queryMeshDeviceInfo(String meshId, String nodeId, ArrayList<Object> keys, IResultCallback callback);

    /** panelMoreView: the IPanelMoreView that the presenter drives. */
    Object getMeshMorePresenter(Context context, Intent intent, Object panelMoreView);

    Object getMeshGroupPanelPresenter(Context context, Intent intent, Object panelMoreView);

    Object getMeshDevInfoModel(Context context, SafeHandler handler, String nodeId, String devId);

    Object getMeshPanelManager(Context context);

    void unBindMeshSubDevice(String nodeId, String devId, IResultCallback callback);
}
