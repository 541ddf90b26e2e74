/*
 * Reads areas and executor entities for the current lighting project through the lighting SDK and
 * the scene manager, and caches nothing itself. The project id is read once, when the model is
 * built, and every area query uses it. A model created before the current project changes keeps
 * querying the old project. Area-tree lookups return SDK data synchronously, while sub-area and
 * executor requests answer through the callbacks passed in.
 */
package com.tuya.smart.scene.action.model;

import android.content.Context;

import com.tuya.sdk.scene.presenter.TuyaHomeSceneManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class AreaChooseModel extends BaseModel implements IAreaChooseModel {
    private long projectId = ProjectManager.getInstance().getCurrentProjectId();

    public AreaChooseModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<AreaBean> getAreas() {
        // The list is copied into a new one, so callers can add or remove entries without changing
        // the list the project instance returned.
        List<AreaBean> list = new ArrayList<>(TuyaLightingKitSDK.getInstance().newProjectInstance(projectId).getAreaBeanList());
        return list;
    }

    @Override
    public List<SimpleAreaBean> getAreaLevels(long areaId) {
        // Returned as the SDK gives it, without a copy.
        return TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId).getSubAreaCache();
    }

    @Override
    public SimpleAreaBean getAreaBeanById(long areaId) {
        return TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId).getCurrentAreaCache();
    }

    @Override
    public void getDeviceCategoryList(long areaId, int actionType, int executeType, ITuyaResultCallback<List<EntityBean>> callback) {
        // This is the area-id overload; the device-id overload below calls the same manager method
        // with a String id.
        TuyaHomeSceneManager.getInstance().getExecutorList(areaId, actionType, executeType, callback);
    }


    @Override
    public void requestSubAreaBeanById(long areaId, final IAreaRequestListener callback) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(projectId, areaId)
                .querySubAreaBeanList(false, new ITuyaResultCallback<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> result) {
                // Results and errors are forwarded unchanged. callback is invoked without a null
                // check, so it must be non-null.
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getDeviceCategoryList(String devId, int actionType, int executeType, ITuyaResultCallback<List<EntityBean>> callback) {
        TuyaHomeSceneManager.getInstance().getExecutorList(devId, actionType, executeType, callback);
    }

    @Override
    public void getDeviceCategoryListWithPage(String devId, int actionType, String offsetKey, int executeType, ITuyaResultCallback<SceneEntityBean> callback) {
        // offsetKey is passed straight through to the manager, and the page arrives as one
        // SceneEntityBean.
        TuyaHomeSceneManager.getInstance().getExecutorListWithPage(devId, actionType, offsetKey, executeType, callback);
    }


    @Override
    public void getDeviceList(long areaId, String offsetKey, String name, Business.ResultListener<LightingDeviceListBean> listener) {

    }

    @Override
    public void onDestroy() {

    }
}
