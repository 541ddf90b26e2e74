/*
 * Launch-options presenter for a panel opened without a device id. It builds a BaseLaunchOption
 * from the activity's UI info, product id and current home, and forwards scene and page-close
 * events the same way the single-device presenter does. It registers on the event bus in the
 * constructor and unregisters in onDestroy.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.bean.BaseLaunchOption;
import com.tuya.smart.panel.base.event.ScenEvent;
import com.tuya.smart.panel.base.event.SceneActionEvent;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.panel.reactnative.utils.FamilyManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.event.PageCloseEvent;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;

public class TYRCTSmartUniversalPanelPresenter extends TYRCTPanelPresenter implements PageCloseEvent {
    private static final String TAG = "TYRCTSmartUniversalPanelPresenter";
    protected final Activity mActivity;


    public TYRCTSmartUniversalPanelPresenter(Activity activity) {
        mActivity = activity;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public Bundle getLaunchOptions() {
        BaseLaunchOption launchOption = new BaseLaunchOption();
        // UI info is optional; when it is null the bundle still carries the product id and home
        // data.
        UiInfo uiInfo = PanelActivityParameterUtil.getUiInfo(mActivity);
        if (uiInfo != null) {
            launchOption.setBaseUiInfo(uiInfo);
        }
        launchOption.setPid(PanelActivityParameterUtil.getProductId(mActivity));
        // Passes an empty device id and uses only the home id from the pair, so no room id is set.
        Pair<Long, Long> pair = FamilyManager.getInstance().getHomeIdAndRoomId(mActivity,"");
        launchOption.setHomeId(pair.first);
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(pair.first);
        // The admin flag and role are added only when a home bean exists for that id.
        if (homeBean != null) {
            launchOption.isAdmin(homeBean.isAdmin());
            launchOption.setRole(homeBean.getRole());
        }
        return launchOption.getBundle();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        mActivity.finish();
    }

    /**
     * Sends createScene with key creatScene only when the activity is a BasePanelReactActivity;
     * otherwise the event is dropped.
     */
    public void onEvent(ScenEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("creatScene", event.status);
        if (mActivity instanceof BasePanelReactActivity) {
            ReactContext reactContext = ((BasePanelReactActivity) mActivity).getReactContext();
            TYRCTCommonUtil.sendEvent(reactContext, "createScene", writableMap);
        }
    }

    /**
     * Same activity check; the scene id, type, action and result go out as ty_panel_scene_create.
     */
    public void onEvent(SceneActionEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sceneId", event.getSceneId());
        writableMap.putString("sceneType", event.getSceneType());
        writableMap.putString("sceneAction", event.getSceneAction());
        writableMap.putBoolean("result", event.isResult());
        if (mActivity instanceof BasePanelReactActivity) {
            ReactContext reactContext = ((BasePanelReactActivity) mActivity).getReactContext();
            TYRCTCommonUtil.sendEvent(reactContext, "ty_panel_scene_create", writableMap);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

}
