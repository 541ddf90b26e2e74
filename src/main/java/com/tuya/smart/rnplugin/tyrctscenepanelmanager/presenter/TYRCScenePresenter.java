/*
 * Relays scene automation events from the SDK event bus to the React Native side and answers
 * automation status queries. The constructor registers this presenter on the event bus, and
 * onDestroy must be called to unregister it. onEvent turns each event into a JS event that carries
 * the scene id. getAutoStatus asks the scene data service and calls one of two callbacks.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.presenter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panel.base.event.SceneAutoEvent;
import com.tuya.smart.panel.base.event.SceneAutoEventModel;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.scene.api.SceneDataService;

import java.util.HashMap;
import java.util.Map;

public class TYRCScenePresenter extends BasePresenter implements SceneAutoEvent {

    private ReactApplicationContext mContext;

    public TYRCScenePresenter(ReactApplicationContext mContext) {
        this.mContext = mContext;
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(SceneAutoEventModel sceneEventModel) {
        WritableMap map = Arguments.createMap();
        map.putString("sceneId", sceneEventModel.getSceneId());
        // Type 0 is create, 1 is delete and 2 is edit. Any other type sends nothing.
        if (sceneEventModel.getType() == 0) {
            TYRCTCommonUtil.sendEvent(mContext, "createAuto", map);
        } else if (sceneEventModel.getType() == 1) {
            TYRCTCommonUtil.sendEvent(mContext, "deleteAuto", map);
        } else if (sceneEventModel.getType() == 2) {
            TYRCTCommonUtil.sendEvent(mContext, "editAuto", map);
        }
    }

    public void getAutoStatus(String autoId, Callback callback, Callback callback1) {
        SceneDataService service = (SceneDataService) MicroServiceManager.getInstance().findServiceByInterface(SceneDataService.class.getName());
        Boolean result = service.getAutoStatus(autoId);
        // A null status reaches the second callback with no arguments.
        if (result == null) {
            callback1.invoke();
        } else {
            Map<String, Boolean> map = new HashMap<>();
            map.put(autoId, result);
            // HashMap's toString gives text such as "{a1=true}" for id "a1" and status true, and
            // that text goes to toResult.
            callback.invoke(TYRCTCommonUtil.toResult(map.toString()));
        }
    }
}
