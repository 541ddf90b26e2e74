/*
 * Looks up BlueMeshService in the micro-service registry and asks it for a TYRCT mesh panel
 * presenter for an activity and id. It returns null when the service is not registered, the same
 * as the equivalent method in MeshServiceManager.
 */
package com.tuya.smart.panel.base.action;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;

public class BlueMeshServiceManager {

    public static TYRCTPanelPresenter getTYRCTMeshPanelPresenter(Activity activity, String id) {
        TYRCTPanelPresenter tyrctPanelPresenter = null;
        BlueMeshService blueMeshService = (BlueMeshService) MicroServiceManager.getInstance().findServiceByInterface(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            tyrctPanelPresenter = (TYRCTPanelPresenter) blueMeshService.getTYRCTMeshPanelPresenter(activity, id);
        }
        return tyrctPanelPresenter;
    }
}
