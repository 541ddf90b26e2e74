/*
 * Hands the mesh panels their presenters, choosing the SIG mesh or the classic mesh kind from the
 * cached device data, and keeps one device instance for each registered listener.
 * registerMeshDevListener makes and registers that instance, and unregisterMeshDevListener
 * releases it. The map ties the two calls together, so unregistering needs the same listener
 * object that was registered.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;

import com.tuya.smart.bluemesh.presenter.BlueMeshGroupPanelPresenter;
import com.tuya.smart.bluemesh.presenter.BlueMeshPanelPresenter;
import com.tuya.smart.bluemesh.presenter.SigMeshGroupPanelPresenter;
import com.tuya.smart.bluemesh.presenter.SigMeshPanelPresenter;
import com.tuya.smart.bluemesh.presenter.TYRCTMeshPanelPresenter;
import com.tuya.smart.bluemesh.widget.MeshMoreManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered BlueMeshService: the panel presenters of mesh devices and groups (SIG mesh or
 * classic mesh, by the device), the mesh "more" manager, and the listeners of mesh devices.
 */
public class BlueMeshServiceImpl extends BlueMeshService {
    /**
     * Keyed by listener, not by device id, so the devId given to unregisterMeshDevListener plays
     * no part in the lookup.
     */
    private final Map<IDevListener, ITuyaDevice> listeners = new ConcurrentHashMap<>();

    @Override
    public IBlueMeshMoreManager getBlueMeshMoreManager() {
        return new MeshMoreManager();
    }

    @Override
    public Object getTYRCTMeshPanelPresenter(Activity activity, String id) {
        return new TYRCTMeshPanelPresenter(activity, id);
    }

    @Override
    public Object getMeshPanelPresenter(Activity activity, String devId) {
        // A device missing from the cache (null) gets the classic mesh presenter, and so does any
        // device that is not SIG mesh.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null && device.isSigMesh()) {
            return new SigMeshPanelPresenter(activity, devId);
        }
        return new BlueMeshPanelPresenter(activity, devId);
    }

    @Override
    public Object getMeshGroupPanelPresenter(Activity activity, String devId, long groupId) {
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getGroupDeviceList(groupId);
        // Only the first device decides the group's kind. A null or empty list gives the classic
        // mesh group presenter.
        if (devices != null && !devices.isEmpty() && devices.get(0).isSigMesh()) {
            return new SigMeshGroupPanelPresenter(activity, devId, groupId);
        }
        return new BlueMeshGroupPanelPresenter(activity, devId, groupId);
    }

    @Override
    public void registerMeshDevListener(String devId, IDevListener listener) {
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(listener);
        // Registering the same listener again replaces its device, and the old instance is
        // destroyed. For example, registering listener L for device A and then for device B leaves
        // only B's instance in the map.
        ITuyaDevice old = listeners.put(listener, device);
        if (old != null) {
            old.onDestroy();
        }
    }

    @Override
    public void unregisterMeshDevListener(String devId, IDevListener listener) {
        // An unknown listener gives null here, so nothing is unregistered or destroyed.
        ITuyaDevice device = listeners.remove(listener);
        if (device != null) {
            device.unRegisterDevListener();
            device.onDestroy();
        }
    }
}
