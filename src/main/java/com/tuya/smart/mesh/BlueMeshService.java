package com.tuya.smart.mesh;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.api.IDevListener;

/**
 * The Bluetooth mesh module as a service: the presenters of mesh device and group panels, the
 * mesh "more" manager, and the listeners of mesh devices.
 */
public abstract class BlueMeshService extends MicroService {

    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();

    /** A TYRCTPanelPresenter of the mesh device's panel. */
    public abstract Object getTYRCTMeshPanelPresenter(Activity activity, String id);

    /** An RNPanelPresenter of the mesh device's panel. */
    public abstract Object getMeshPanelPresenter(Activity activity, String devId);

    /** An RNPanelPresenter of the mesh group's panel. */
    public abstract Object getMeshGroupPanelPresenter(Activity activity, String devId, long groupId);

    public abstract void registerMeshDevListener(String devId, IDevListener listener);

    public abstract void unregisterMeshDevListener(String devId, IDevListener listener);
}
