/*
 * Drives a web-view device panel. It reads the device id plus share, group and virtual-device
 * flags from the launching Intent, registers the TYSmart and TYNetwork JS bridge plugins for that
 * device, and relays device callbacks to the page as TY.Event.* events. Virtual devices
 * ("isVDevice") get no device listener, and their more-menu shows a toast instead of routing. A
 * SelfRemove bus event marks removal as initiated by this app, so onRemoved skips the unbound
 * dialog. onDestroy undoes the bus registration, the device instance and both plugin
 * registrations.
 */
package com.tuya.smart.panel.webview.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.panel.webview.view.ISmartDeviceView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.GWDetailMenuBean;
import com.tuyasmart.stencil.component.webview.jsbridge.CallBackContext;
import com.tuyasmart.stencil.component.webview.jsbridge.PluginManager;

import java.util.ArrayList;

/**
 * @desc smart_device presenter
 */
public class SmartDevicePresenter extends BasePresenter implements IDevListener {
    private static final String TAG = "SmartDevicePresenter ggg";
    protected Activity mContext;
    protected String mDevId;
    protected String mVersion;
    protected String mProductId;
    protected ISmartDeviceView mView;
    /**
     * Set by onEvent(SelfRemove); once true, a later onRemoved no longer shows the unbound dialog.
     */
    private boolean isSelfRemove;
    protected boolean mSupportGroup;
    private boolean mShare;

    /**
     * Menu type values sent as extra_panel_more_type; getMenuType picks among these and
     * TYPE_MENU_SHARE.
     */
    private static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    private static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    private static final int MSG_TASTE_MENU_CLICK = 1011;
    /**
     * 1012; handleMessage shows msg.arg1 through ToastUtil for it.
     */
    private static final int MSG_TOASTE = MSG_TASTE_MENU_CLICK + 1;
    private static final int TYPE_MENU_SHARE = 4;
    private boolean mIsTasteDevice = false;

    private ITuyaDevice mDevice;

    public SmartDevicePresenter(Activity activity, ISmartDeviceView deviceView) {
        mContext = activity;
        mView = deviceView;
        // Must run first, because the device instance, the plugins and the listener check all read
        // mDevId or mIsTasteDevice.
        initData();
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        initPlugin();
        // Virtual devices get no device callbacks, so no DP or status events reach their page.
        if (!mIsTasteDevice) {
            initDeviceListener();
        }
        initUpgrade();
        // Lets onEvent(SelfRemove) receive bus events; onDestroy unregisters.
        TuyaSdk.getEventBus().register(this);

    }

    public void gotoMoreActivity(Activity activity) {
        // For a virtual device the menu only shows a toast through the handler and routes nowhere.
        if (mIsTasteDevice) {
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putInt("extra_panel_more_type", getMenuType());
        bundle.putString("extra_panel_dev_id", mDevId);
        bundle.putLong("extra_panel_group_id", -1);
        bundle.putString("extra_panel_name", mView.getDeviceTitle());
        // The bundle carries the menu type, device id, -1 as the group id and the current title to
        // the "panelAction" route.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelAction", bundle));
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    private void initUpgrade() {
        // Posted to the UI thread; the OTA check runs only if the device is already in the local
        // data cache.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) != null) {
                    OTABaseCheckManager.autoCheck(mContext, mDevId);
                }
            }
        });

    }

    public void initPlugin() {
        // Each argument array holds mDevId in two consecutive slots; TYSmart also gets this
        // presenter, the device and the virtual flag. The names must match those unregistered in
        // onDestroy.
        PluginManager.registerPluginwithParam("TYSmart", TuyaGWDetailProxy.class, new Object[]{mView.getWebView(), this, mDevId, mDevId, mDevice, mIsTasteDevice});
        PluginManager.registerPluginwithParam("TYNetwork", TuyaNetWorkProxy.class, new
                Object[]{mView.getWebView(), mDevId, mDevId});

    }

    /**
     * Missing extras leave the strings null and the three flags false.
     */
    protected void initData() {
        mDevId = mContext.getIntent().getStringExtra("devId");
        mVersion = mContext.getIntent().getStringExtra("version");
        mShare = mContext.getIntent().getBooleanExtra("share", false);
        mProductId = mContext.getIntent().getStringExtra("productId");
        mSupportGroup = mContext.getIntent().getBooleanExtra("supportGroup", false);
        mIsTasteDevice = mContext.getIntent().getBooleanExtra("isVDevice", false);
    }

    public void setTitle(final String titleName) {
        // An empty or null title is ignored and the current title is kept.
        if (!TextUtils.isEmpty(titleName)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.updateTitle(titleName);
                }
            });
        }
    }

    public void setLeftButton(final String title, final boolean display, final String imageBase64) {
        // Like the other view setters, this goes through runOnUiThread, so it may be called from
        // any thread; on the UI thread it runs at once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.updateLeftButton(title, display, imageBase64);
            }
        });
    }

    public void setRightButton(final ArrayList<GWDetailMenuBean> gWDetailMenuBean) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setRightMenuList(gWDetailMenuBean);
            }
        });
    }

    public void setFullScreen(final boolean isFullScreen) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setFullScreen(isFullScreen);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TASTE_MENU_CLICK:
                ToastUtil.shortToast(mContext, R.string.taste_device_support);
                break;
            case MSG_TOASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    // 颜色发生改变
    public void colorChange(Integer[] colorInt) {
        // colorInt needs at least three non-null entries, read as red, green and blue, while alpha
        // is fixed at 255; e.g. {255, 0, 0} gives opaque red 0xFFFF0000.
        mView.colorChange(Color.argb(255, colorInt[0], colorInt[1], colorInt[2]));
    }

    public boolean isShare() {
        return mShare;
    }

    public int getMenuType() {
        // Sharing wins over group support: shared gives 4, otherwise group support gives 2,
        // otherwise 1.
        return mShare ? TYPE_MENU_SHARE : (mSupportGroup ? TYPE_MENU_DEV_SUPPORT_GROUP : TYPE_MENU_DEV_UNSUPPORT_GROUP);
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.d(TAG, "onDpUpdate: devId: " + devId + " dps: " + dpStr);
        // The raw DP string is forwarded to the page unchanged.
        CallBackContext.fireEvent(mView.getWebView(), "TY.Event.DP.dataChange", dpStr);
    }

    @Override
    public void onRemoved(String devId) {
        L.d(TAG, "onRemoved: devId " + devId);
        // The dialog is skipped when removal came from this app or the activity is already
        // finishing.
        if (!isSelfRemove && !mContext.isFinishing()) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "home");
            urlBuilder.putString("event_type", "show_dialog");
            urlBuilder.putString("dialog_id", "devRemove");
            urlBuilder.putString("dialog_txt", mContext.getString(R.string.device_has_unbinded));
            UrlRouter.execute(urlBuilder);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.d(TAG, "onStatusChanged: devId " + online);
        // Sends JSON such as {"state":true}; checkLocalOnline then re-sends the local-network
        // state as well.
        mView.getWebView()
                .getCallBackContext()
                .fireEvent("TY.Event.device.state", String.format("{\"state\":%s}", online));
        checkLocalOnline();
    }

    private void checkLocalOnline() {
        // No local-state event is sent if the device is no longer cached.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            mView.getWebView()
                    .getCallBackContext()
                    .fireEvent("TY.Event.device.localState", String.format("{\"state\":%s}", deviceBean.getIsLocalOnline()));
            L.d(TAG, "checkLocalOnline: " + deviceBean.getIsLocalOnline());
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        L.d(TAG, "onNetworkStatusChanged: devId " + status);
        mView.getWebView()
                .getCallBackContext()
                .fireEvent("TY.Event.network.state", String.format("{\"state\":%s}", status));
        checkLocalOnline();
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        L.d(TAG, "onDevInfoUpdate: devId " + devId);
        // Sends an empty payload, so the page has to re-read the device info itself.
        CallBackContext.fireEvent(mView.getWebView(), "TY.Event.deviceChange", "");
    }

    public void onEvent(SelfRemove remove) {
        isSelfRemove = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        PluginManager.unregisterPlugin("TYSmart");
        PluginManager.unregisterPlugin("TYNetwork");
        ToastUtil.cancel();
    }
}
