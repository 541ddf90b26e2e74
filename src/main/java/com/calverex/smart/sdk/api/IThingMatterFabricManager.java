/*
 * Declares the home fabric calls. initFabric opens the fabric for a home id and answers with its
 * fabric and node ids. Node lookups map cloud device ids to DeviceNodeBean entries, either fetched
 * or loaded from storage. The access control calls take one devId and answer with a Boolean.
 */
package com.calverex.smart.sdk.api;

import android.content.Context;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.OpenFabricInfo;

import java.util.ArrayList;
import java.util.Set;

/**
 * The home's Matter fabric: its controller, the devices' nodes in it and their access control.
 */
public interface IThingMatterFabricManager {
    boolean fabricExist(long gid);

    void getDevicesFabricNodes(Set<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback);

    void initFabric(Context context, long gid, IThingDataCallback<OpenFabricInfo> callback);

    void loadDeviceFabricNodesFormStorage(Set<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback);

    void notifyAccessControlList(String devId, IThingResultCallback<Boolean> resultCallback);

    void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback);
}
