/*
 * Base React Native activity delegate for panels. On create it builds a PanelConfig from the
 * activity's parameters and picks a presenter by panel type. It then either starts React, or, when
 * restoring saved state that memory cannot back, routes to the home page instead. The flag chosen
 * there gates resume, pause and destroy, so those skip React when it never started. The presenter
 * supplies the launch options, and they are patched with UI keys and the intent's extraInfo
 * bundle.
 */
package com.tuya.smart.panel.reactnative.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.action.BlueMeshServiceManager;
import com.tuya.smart.panel.base.presenter.TYRCTPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartGroupPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartPanelPresenter;
import com.tuya.smart.panel.base.presenter.TYRCTSmartUniversalPanelPresenter;
import com.tuya.smart.panel.base.utils.PanelActivityParameterUtil;
import com.tuya.smart.panel.reactnative.config.PanelConfig;
import com.tuya.smart.panel.reactnative.config.PanelType;
import com.tuya.smart.panel.reactnative.utils.ConstructLocalInfoHelper;
import com.tuya.smart.panel.reactnative.utils.FontManager;
import com.tuya.smart.panel.reactnative.utils.StatServiceManager;
import com.tuya.smart.utils.CommonUtil;

import javax.annotation.Nullable;

/**
 * 面板内所有ReactDelegate的基类，读取配置、初始化面板数据放在这里
 */
public class BasePanelReactDelegate extends ReactActivityDelegate {
    /**
     * Boolean key in the saved-state bundle. When it is true and the memory helper reports invalid
     * data, onCreate routes home instead of starting React.
     */
    public static final String RESTORE_LOCAL_INFO_FLAG = "restore";
    protected final Activity mActivity;
    protected boolean mLoadInfoFromMemory;
    protected ReactNativeHost mNativeHost;
    /**
     * Package-private so the delegates in this package can create and use it; it is null before
     * loadApp and after onDestroy.
     */
    ReactRootView mReactRootView;
    private TYRCTPanelPresenter mPresenter;


    public void setReactRootViewBgColor(int color) {
        if (mReactRootView != null) {
            mReactRootView.setBackgroundColor(color);
        }
    }

    public BasePanelReactDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
        mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fonts and the RTL setting are applied before the presenter and React start; allowRTL
        // false keeps layouts left-to-right for every locale.
        FontManager.getInstance().initFonts();
        I18nUtil.getInstance().allowRTL(mActivity, false);

        CommonUtil.initSystemBarColorForRN(mActivity, Color.parseColor("#000000"));

        //创建presenter
        mPresenter = genPresenter(new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(mActivity))
                .setGroupID(PanelActivityParameterUtil.getGroupId(mActivity))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(mActivity))
                .build());

        // 取本地或者拿函数进行取值
        mLoadInfoFromMemory = savedInstanceState == null
                || ConstructLocalInfoHelper.getInstance().isMemoryValidated()
                || !savedInstanceState.getBoolean(RESTORE_LOCAL_INFO_FLAG, false);
        // True on a fresh start, when the memory helper reports valid data, or when the saved
        // state lacks the restore flag. Only a restore with the flag set and invalid memory skips
        // super.onCreate, so no React view is loaded. The presenter has already been built in
        // either case.
        if (mLoadInfoFromMemory) {
            super.onCreate(savedInstanceState);
        } else {
            UrlRouter.execute(new UrlBuilder(mActivity, "home"));
        }
    }

    @Override
    protected void loadApp(String appKey) {
        // loadApp may run only once per delegate, since the root view is cleared only in
        // onDestroy.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        mReactRootView.setBackgroundColor(Color.WHITE);
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());
        mActivity.setContentView(mReactRootView);
    }

    @Override
    public void onResume() {
        // Forwards only when onCreate started React; otherwise there is no React lifecycle to
        // resume or pause.
        if (mLoadInfoFromMemory)
            super.onResume();
    }

    @Override
    public void onPause() {
        if (mLoadInfoFromMemory)
            super.onPause();
    }

    /**
     * Gives an empty bundle when no presenter exists. Otherwise it gives the presenter's bundle
     * with devInfo keys patched and a launch stat logged, and adds the intent's extraInfo under
     * "extraInfo". The result is null when both are absent.
     */
    @Override
    protected Bundle getLaunchOptions() {
        if (mPresenter != null) {
            Bundle data = mPresenter.getLaunchOptions();

            if (data != null) {
                // device的ui key 适配性处理
                bundleUIKeyHook(data);
                StatServiceManager.eventLaunchOption(data);
            }

            // The presenter's bundle may be null here. In that case the extraInfo branch below
            // starts a new bundle.
            if (mActivity.getIntent() != null) {
                Bundle bundle = mActivity.getIntent().getBundleExtra("extraInfo");
                if (bundle != null) {
                    if (data == null) {
                        data = new Bundle();
                    }
                    data.putBundle("extraInfo", bundle);
                }
            }
            return data;
        }
        return new Bundle();
    }

    /**
     * Acts only when devInfo exists. It writes uiId and ui = uiid + "_" + the uiVERSION extra, so
     * "abc" and "1.0" give "abc_1.0"; a missing extra gives "abc_null".
     */
    private void bundleUIKeyHook(Bundle data) {
        if (data != null && data.getBundle("devInfo") != null) {
            Bundle devBundle = data.getBundle("devInfo");
            if (mActivity != null && mActivity.getIntent() != null) {
                String uiid = PanelActivityParameterUtil.getUIID(mActivity);
                String uiVersions = mActivity.getIntent().getStringExtra("uiVERSION");
                devBundle.putString("uiId", uiid);
                devBundle.putString("ui", uiid + "_" + uiVersions);

            }
        }
    }

    @Override
    public void onDestroy() {
        // Unmounts the view, releases the presenter, signals host destroy to the instance manager
        // and then clears the host; all of it is skipped when React never started.
        if (mLoadInfoFromMemory) {
            if (mReactRootView != null) {
                mReactRootView.unmountReactApplication();
                mReactRootView = null;
            }

            if (mPresenter != null) {
                mPresenter.onDestroy();
            }

            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
            }

            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().clear();
            }
        }
    }

    /**
     * Mesh devices and mesh groups share the mesh presenter built from the device id, and plain
     * groups get a group presenter with no id. Any other type gives null, which makes
     * getLaunchOptions return an empty bundle.
     */
    private TYRCTPanelPresenter genPresenter(PanelConfig panelConfig) {
        TYRCTPanelPresenter presenter = null;

        switch (panelConfig.getPanelType()) {
            case PanelType.MESH_SMART_PANEL:
            case PanelType.MESH_GROUP_PANEL: {
                // mesh设备、mesh群组
                presenter = BlueMeshServiceManager.getTYRCTMeshPanelPresenter(mActivity, panelConfig.getDeviceID());
                break;
            }
            case PanelType.GROUP_PANEL: {
                // 普通群组
                presenter = new TYRCTSmartGroupPanelPresenter(mActivity, null);
                break;
            }
            case PanelType.SMART_PANEL: {
                // 普通设备
                presenter = new TYRCTSmartPanelPresenter(mActivity, panelConfig.getDeviceID());
                break;
            }
            case PanelType.SMART_UNIVERSAL_PANEL: {
                // 万能面板
                presenter = new TYRCTSmartUniversalPanelPresenter(mActivity);
                break;
            }
            default:
                break;
        }
        return presenter;
    }

    protected ReactRootView getReactRootView() {
        return this.mReactRootView;
    }
}
