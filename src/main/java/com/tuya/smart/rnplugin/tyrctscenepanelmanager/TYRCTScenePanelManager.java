/*
 * Bridges JS calls to the home SDK for the home that ScenePanelUtils.getHomeId() names. Lookups
 * fetch that home's whole scene list and shape it through SceneAndAutoModel. Switching and
 * deleting work on a scene instance made for one id, and editor screens open through UrlRouter
 * with routeContext. Each bridge call answers through its own success or failure callback, and SDK
 * errors go through TYRCTPanelManager.error. The presenter is created with the module and released
 * in invalidate when the bridge tears the module down.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManager;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.model.SceneAndAutoModel;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.presenter.TYRCScenePresenter;
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.utils.ScenePanelUtils;
import com.tuya.smart.scene.SceneRouter;
import com.tuya.smart.scene.base.business.SceneActionBusiness;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * The panel's scenes and automations of the current home: listed from the cloud as "scenes" and
 * "autos", switched on and off, deleted, and created in the scene module's editor (routes
 * createScene and createAuto); automation changes come back to JS as createAuto, deleteAuto and
 * editAuto events (TYRCScenePresenter). Scene logs, action editing, preconditions and the colour
 * dialog have no call in this app's SDK or scene module: they fail as "unsupported".
 */
public class TYRCTScenePanelManager extends ReactContextBaseJavaModule implements ITYRCTScenePanelManagerSpec {

    /**
     * This is the name JS looks the module up by, and getName returns it. Renaming it breaks the
     * JS side's lookup.
     */
    public static final String NAME = "TYRCTScenePanelManager";

    /**
     * Answers getAutoStatus. It lives as long as the module and is released in invalidate.
     */
    private final TYRCScenePresenter mPresenter;
    /**
     * Shapes SDK SceneBean lists into the reply JS receives. getAllSceneAndAuto and
     * getSceneAndAuto both use this one instance.
     */
    private final SceneAndAutoModel mModel = new SceneAndAutoModel();

    public TYRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mPresenter = new TYRCScenePresenter(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Uses the foreground activity when there is one and falls back to the application context
     * otherwise. This gives createScene, createAuto and the post-delete step a context even with
     * no activity in front.
     */
    private Context routeContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getReactApplicationContext();
    }

    /**
     * Every lookup fetches the full list for the current home. getSceneAndAuto filters it locally
     * instead of asking the cloud for one id.
     */
    private void getSceneList(ITuyaResultCallback<List<SceneBean>> callback) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(ScenePanelUtils.getHomeId(), callback);
    }

    /**
     * Adapts the SDK's void result to the two JS callbacks. Success invokes successCallback with
     * no arguments. An error invokes failureCallback with TYRCTPanelManager.error(code, error).
     */
    private static IResultCallback result(final Callback successCallback, final Callback failureCallback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                failureCallback.invoke(TYRCTPanelManager.error(code, error));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke();
            }
        };
    }

    @ReactMethod
    @Override
    public void getAllSceneAndAuto(final Callback successCallback, final Callback failureCallback) {
        getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // The whole list goes through the model in one call, so scenes and automations
                // arrive together in one reply.
                successCallback.invoke(mModel.convertToSceneAndAuto(result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failureCallback.invoke(TYRCTPanelManager.error(errorCode, errorMessage));
            }
        });
    }

    @ReactMethod
    @Override
    public void getSceneAndAuto(final String id, final Callback successCallback, final Callback failureCallback) {
        getSceneList(new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                for (SceneBean bean : result) {
                    // A null id matches nothing and ends in SCENE_NOT_EXIST instead of throwing.
                    if (id != null && id.equals(bean.getId())) {
                        // The match is wrapped in a one-item list so the reply has the same shape
                        // as getAllSceneAndAuto's. The return sends only the first match and skips
                        // the failure below, because a bridge callback may be invoked only once.
                        successCallback.invoke(mModel.convertToSceneAndAuto(Collections.singletonList(bean)));
                        return;
                    }
                }
                // Reached when the list is empty, when no bean has this id, or when id is null.
                // The requested id becomes the message.
                failureCallback.invoke(TYRCTPanelManager.error("SCENE_NOT_EXIST", id));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failureCallback.invoke(TYRCTPanelManager.error(errorCode, errorMessage));
            }
        });
    }

    @ReactMethod
    @Override
    public void enableScene(String sceneId, boolean enable, Callback successCallback, Callback failureCallback) {
        // The same id both makes the scene instance and is passed to enableScene or disableScene.
        // Either way, the result adapter reports back to JS.
        if (enable) {
            TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, result(successCallback, failureCallback));
        } else {
            TuyaHomeSdk.newSceneInstance(sceneId).disableScene(sceneId, result(successCallback, failureCallback));
        }
    }

    @ReactMethod
    @Override
    public void getAutoStatus(String id, Callback successCallback, Callback failureCallback) {
        // The presenter alone decides which callback runs and with what.
        mPresenter.getAutoStatus(id, successCallback, failureCallback);
    }

    @ReactMethod
    @Override
    public void getInititalExtraInfo(Callback successCallback, Callback failureCallback) {
        // Always succeeds at once, so failureCallback is never invoked. The bridge map has no long
        // slot, so the home id is written as a double.
        WritableMap map = Arguments.createMap();
        map.putDouble("homeId", ScenePanelUtils.getHomeId());
        successCallback.invoke(map);
    }

    @ReactMethod
    @Override
    public void createScene(ReadableMap readableMap) {
        // Nothing returns to JS from here. The scene-creation route opens with the JS map's
        // entries as its Bundle extras.
        UrlRouter.execute(UrlRouter.makeBuilder(routeContext(), SceneRouter.TARGET_CREATE_SCENE, Arguments.toBundle(readableMap)));
    }

    /**
     * Opens the scene editor for a new automation that runs the panel's data point ("devId",
     * "dpId", "dpValue", "actionDisplay"); once saved, JS hears createAuto.
     */
    @ReactMethod
    @Override
    public void createAuto(ReadableMap readableMap) {
        // A null map is replaced by an empty Bundle, so the route always receives extras.
        Bundle bundle = readableMap == null ? new Bundle() : Arguments.toBundle(readableMap);
        UrlRouter.execute(UrlRouter.makeBuilder(routeContext(), SceneRouter.TARGET_CREATE_AUTO, bundle));
    }

    /**
     * Deletes the automation "id" in the cloud; the scene module then reports it (deleteAuto event).
     */
    @ReactMethod
    @Override
    public void deleteAuto(ReadableMap readableMap) {
        // Kept final so the async delete callback can read the same id later.
        final String id = readableMap.getString("id");
        TuyaHomeSdk.newSceneInstance(id).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                // Runs only after the cloud delete succeeds. routeContext() is evaluated at that
                // moment, so it uses whichever activity is current when the delete completes.
                new SceneActionBusiness().sceneDelete(routeContext(), id);
            }
        });
    }

    /**
     * No action editor runs from the panel here (createAction and editAction are unsupported), so
     * there is no edited action to save.
     */
    @ReactMethod
    @Override
    public void saveSceneAction(ReadableMap readableMap) {
    }

    @ReactMethod
    @Override
    public void createAction(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        // Fails at once with code "unsupported" and the method name as the message, and never
        // calls successCallback. The log, precondition and dialog methods below answer the same
        // way.
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "createAction"));
    }

    @ReactMethod
    @Override
    public void editAction(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "editAction"));
    }

    @ReactMethod
    @Override
    public void getDeviceLog(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "getDeviceLog"));
    }

    @ReactMethod
    @Override
    public void getLogDetail(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "getLogDetail"));
    }

    @ReactMethod
    @Override
    public void getSceneLog(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "getSceneLog"));
    }

    @ReactMethod
    @Override
    public void openPreConditionPage(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "openPreConditionPage"));
    }

    @ReactMethod
    @Override
    public void showColorfulDialog(ReadableMap readableMap, Callback successCallback, Callback failureCallback) {
        failureCallback.invoke(TYRCTPanelManager.error("unsupported", "showColorfulDialog"));
    }

    @Override
    public void invalidate() {
        // The presenter is released before the base class's own teardown. After invalidate the
        // bridge makes no further calls on this module.
        mPresenter.onDestroy();
        super.invalidate();
    }
}
