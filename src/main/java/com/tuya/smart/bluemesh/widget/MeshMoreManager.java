/*
 * Carries out the mesh "more" operations by choosing, for each call, between the SDK's sig mesh
 * objects and its classic blue mesh objects. Group dismissal picks by whether the group's mesh id
 * is known as a sig mesh. The dp query and sub-device unbinding pick by flags on the cached device
 * bean. The factory methods only construct presenters, models and the React panel manager, casting
 * their loosely typed arguments. Failures go back through the caller's callback with fixed error
 * codes.
 */
package com.tuya.smart.bluemesh.widget;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.bluemesh.manager.TYRCTMeshPanelManager;
import com.tuya.smart.bluemesh.model.MeshDevInfoModel;
import com.tuya.smart.bluemesh.presenter.MeshDevPanelMorePresenter;
import com.tuya.smart.bluemesh.presenter.MeshGroupPanelMorePresenter;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;

public class MeshMoreManager implements IBlueMeshMoreManager {
    @Override
    public void dismissMeshGroup(GroupBean groupBean, IResultCallback callback) {
        ITuyaBlueMeshGroup iMeshGroup = null;
        if (groupBean != null) {
            // A sig mesh group is used when the SDK holds a sig mesh bean for the group's mesh id;
            // otherwise the classic group type is used.
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                iMeshGroup = TuyaHomeSdk.newSigMeshGroupInstance(groupBean.getId());
            } else {
                iMeshGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupBean.getId());
            }
        }

        if (null == iMeshGroup) {
            return;
        }
        iMeshGroup.dismissGroup(callback);
    }

    @Override
    public void queryMeshDeviceInfo(String meshId, String nodeId, ArrayList<Object> arrayList, IResultCallback callback) {
        // An empty or null list and a missing device both report code 11002, with different
        // messages.
        if (arrayList==null||arrayList.isEmpty()){
            callback.onError("11002","dpId is empty");
            return;
        }
        // Only this first element is used on the blue mesh path; the sig mesh path below sends
        // every element.
        String dpId=String.valueOf(arrayList.get(0));

        Set nodeSet = new TreeSet();
        nodeSet.add(dpId);

        DeviceBean deviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(nodeId);
        if (deviceBean==null){
            callback.onError("11002","device is not found");
            return;
        }


        if (deviceBean.isBlueMesh()){
            // The vendor id is resolved from the single dp id and the category, and that pair then
            // selects the parse bean. With no bean the query is refused with code 11004.
            String venderId=ParseMeshUtils.getVenderIdFromDp(nodeSet,deviceBean.getCategory());
            DpsParseBean dpsParseBean= ParseMeshUtils.getTuyaMeshParse(venderId,dpId);
            if (dpsParseBean==null){
                callback.onError("11004","this dpId not support query");
            }else {
                TuyaHomeSdk.newBlueMeshDeviceInstance(meshId).publishDps(venderId,deviceBean.getNodeId(),dpsParseBean,callback);
            }
        }else {
            // Maps each requested dp id to null, and WriteMapNullValue keeps those null entries in
            // the JSON, so ["1","2"] becomes {"1":null,"2":null}. The elements must be Strings, or
            // the loop throws ClassCastException.
            LinkedHashMap dpMap = new LinkedHashMap();
            for (String key : (ArrayList<String>) (ArrayList) arrayList) {
                dpMap.put(key, null);
            }
            TuyaHomeSdk.newSigMeshDeviceInstance(meshId).publishDps(deviceBean.getNodeId(),deviceBean.getCategory(), JSONObject.toJSONString(dpMap, SerializerFeature.WriteMapNullValue), callback);
        }
    }

    @Override
    public MeshDevPanelMorePresenter getMeshMorePresenter(Context context, Intent intent, Object panelMoreView) {
        // panelMoreView must implement IPanelMoreView, or the cast throws.
        return new MeshDevPanelMorePresenter(context,intent,(IPanelMoreView) panelMoreView);
    }

    @Override
    public MeshGroupPanelMorePresenter getMeshGroupPanelPresenter(Context context, Intent intent, Object panelMoreView) {
        return new MeshGroupPanelMorePresenter(context,intent,(IPanelMoreView) panelMoreView);
    }

    @Override
    public MeshDevInfoModel getMeshDevInfoModel(Context context, SafeHandler mHandler, String nodeId, String devId) {
        return new MeshDevInfoModel(context,mHandler,nodeId,devId);
    }

    @Override
    public Object getMeshPanelManager(Context context) {
        // context must be a ReactApplicationContext, or the cast throws.
        return new TYRCTMeshPanelManager((ReactApplicationContext) context);
    }

    @Override
    public void unBindMeshSubDevice(String nodeId, String devId, IResultCallback callback) {
        // The device is looked up by devId, while nodeId is what the SDK device factory receives;
        // an unknown devId reports 13003.
        DeviceBean deviceBean=TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean==null){
            callback.onError("13003","device_not_exist");
            return;
        }
        ITuyaBlueMeshDevice iTuyaBlueMeshDevice = deviceBean.isSigMesh() ? TuyaHomeSdk.newSigMeshDeviceInstance(nodeId) : TuyaHomeSdk.newBlueMeshDeviceInstance(nodeId);

        iTuyaBlueMeshDevice.removeMeshSubDev(devId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // The caller's callback runs before the device-removed notification is sent.
                callback.onSuccess();
                DeviceServiceManager.onDeviceRemoved(devId);
            }
        });
    }
}
