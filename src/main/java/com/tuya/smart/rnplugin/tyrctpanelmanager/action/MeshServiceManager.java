/*
 * Static access point to the Blue Mesh service found through MicroServiceManager. It fetches mesh
 * presenters and the mesh "more" manager, and it forwards unbind and info-query requests to that
 * manager. Each lookup repeats the service search and yields null when the service is absent. The
 * two request helpers report that absence through the callback instead.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public class MeshServiceManager {


    public static RNPanelPresenter getMeshPanelPresenter(Activity context,String devID){
        RNPanelPresenter panelPresenter = null;
        BlueMeshService service = MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (null != service) {
            // The service's result is cast to RNPanelPresenter.
            panelPresenter = (RNPanelPresenter) service.getMeshPanelPresenter(context,devID);
        }
        return panelPresenter;
    }

    public static RNPanelPresenter getMeshGroupPanelPresenter(Activity context,String devID, long groupID){
        RNPanelPresenter panelPresenter = null;
        BlueMeshService service = MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (null != service) {
            panelPresenter = (RNPanelPresenter) service.getMeshGroupPanelPresenter(context,devID,groupID);
        }
        return panelPresenter;
    }


    public static IBlueMeshMoreManager getBlueMeshMoreManager() {
        BlueMeshService service = MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (null != service) {
            // Null is returned both when the service is missing and when the service itself
            // returns null.
            return service.getBlueMeshMoreManager();
        }
        return null;
    }

    /**
     * The callback is dereferenced when no manager exists, so it must not be null.
     */
    public static void unBindMeshSubDevice(String meshId, String devId, final IResultCallback callback) {
        IBlueMeshMoreManager manager = getBlueMeshMoreManager();
        if (null != manager) {
            manager.unBindMeshSubDevice(meshId, devId, callback);
        } else {
            // Errors report an empty code with a fixed message, and the callback fires
            // synchronously in this path.
            callback.onError("", "MeshMoreManager not find");
        }
    }

    public static void queryMeshDeviceInfo(String meshId, String devId, ArrayList<Object> keys, final IResultCallback callback) {
        IBlueMeshMoreManager manager = getBlueMeshMoreManager();
        if (null != manager) {
            // The keys list is passed on as given and is not checked for null or emptiness here.
            manager.queryMeshDeviceInfo(meshId, devId, keys, callback);
        } else {
            callback.onError("", "MeshMoreManager not find");
        }
    }
}
