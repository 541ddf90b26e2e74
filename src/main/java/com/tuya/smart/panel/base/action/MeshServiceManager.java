/*
 * Gives panel code access to mesh features through the BlueMeshService in the micro-service
 * registry. The presenter getters return null when the service or its more-manager is missing, and
 * they cast what the service returns to this module's concrete presenter types. The three
 * operations that take an IResultCallback report a missing manager through onError instead, so the
 * caller hears back either from the manager or from here.
 */
package com.tuya.smart.panel.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

public class MeshServiceManager {

    /**
     * The cast expects the mesh service to return an RNPanelPresenter; any other type would throw
     * ClassCastException here.
     */
    public static RNPanelPresenter getMeshPanelPresenter(Activity activity, String meshId) {
        RNPanelPresenter rnPanelPresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            rnPanelPresenter = (RNPanelPresenter) blueMeshService.getMeshPanelPresenter(activity, meshId);
        }
        return rnPanelPresenter;
    }

    /**
     * Uses the same lookup as getMeshPanelPresenter, keyed by a device id plus a numeric group id.
     */
    public static RNPanelPresenter getMeshGroupPanelPresenter(Activity activity, String deviceId, long groupId) {
        RNPanelPresenter rnPanelPresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            rnPanelPresenter = (RNPanelPresenter) blueMeshService.getMeshGroupPanelPresenter(activity, deviceId, groupId);
        }
        return rnPanelPresenter;
    }

    /**
     * Uses the same lookup, and gives the same null result, as
     * BlueMeshServiceManager.getTYRCTMeshPanelPresenter.
     */
    public static TYRCTPanelPresenter getTYRCTMeshPanelPresenter(Activity activity, String id) {
        TYRCTPanelPresenter tyrctPanelPresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            tyrctPanelPresenter = (TYRCTPanelPresenter) blueMeshService.getTYRCTMeshPanelPresenter(activity, id);
        }
        return tyrctPanelPresenter;
    }

    /**
     * All the methods below get their manager through this one, so a missing BlueMeshService and a
     * service that returns no manager look the same to their callers.
     */
    public static IBlueMeshMoreManager getBlueMeshMoreManager() {
        IBlueMeshMoreManager iBlueMeshMoreManager = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            iBlueMeshMoreManager = blueMeshService.getBlueMeshMoreManager();
        }
        return iBlueMeshMoreManager;
    }

    public static PanelMorePresenter getMeshMorePresenter(Context context, Intent intent, IPanelMoreView panelMoreView) {
        PanelMorePresenter panelMorePresenter = null;
        IBlueMeshMoreManager iBlueMeshMoreManager = getBlueMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            panelMorePresenter = (PanelMorePresenter) iBlueMeshMoreManager.getMeshMorePresenter(context, intent, panelMoreView);
        }
        return panelMorePresenter;
    }

    /**
     * Calls the manager's getMeshGroupPanelPresenter with the same context, intent and view, and
     * casts the result to PanelMorePresenter.
     */
    public static PanelMorePresenter getMeshGroupMorePresenter(Context context, Intent intent, IPanelMoreView panelMoreView) {
        PanelMorePresenter panelMorePresenter = null;
        IBlueMeshMoreManager iBlueMeshMoreManager = getBlueMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            panelMorePresenter = (PanelMorePresenter) iBlueMeshMoreManager.getMeshGroupPanelPresenter(context, intent, panelMoreView);
        }
        return panelMorePresenter;
    }


    /**
     * Without a manager, onError is called right away on the calling thread with the message
     * MeshMoreManager not find, so handlers must not expect the callback to arrive later.
     */
    public static void dismissMeshGroup(GroupBean groupBean, IResultCallback iResultCallback) {
        IBlueMeshMoreManager iBlueMeshMoreManager = getBlueMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            iBlueMeshMoreManager.dismissMeshGroup(groupBean, iResultCallback);
        } else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }


    /**
     * Falls back the same way as dismissMeshGroup when no manager is found.
     */
    public static void unBindMeshSubDevice(String meshId, String deviceId, IResultCallback iResultCallback) {
        IBlueMeshMoreManager iBlueMeshMoreManager = getBlueMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            iBlueMeshMoreManager.unBindMeshSubDevice(meshId, deviceId, iResultCallback);
        } else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }

    /**
     * meshId, local and the relation list are passed on unchanged; with no manager they are
     * ignored and the callback gets the error.
     */
    public static void queryMeshDeviceInfo(String meshId, String local, ArrayList<Object> relation, IResultCallback iResultCallback) {
        IBlueMeshMoreManager iBlueMeshMoreManager = getBlueMeshMoreManager();
        if (iBlueMeshMoreManager != null) {
            iBlueMeshMoreManager.queryMeshDeviceInfo(meshId, local, relation, iResultCallback);
        } else {
            iResultCallback.onError("", "MeshMoreManager not find");
        }
    }


}
