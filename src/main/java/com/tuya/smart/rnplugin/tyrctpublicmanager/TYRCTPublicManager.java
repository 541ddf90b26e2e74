/*
 * Serves the panel's JS as a native module for phone state, dialogs, loading overlays, bar colour,
 * routing and sharing, and echoes some calls back to JS as events of the same name. Calls that
 * touch the screen post their work to the current activity's UI thread. Except for jumpTo and
 * shareMsg, they do nothing when no activity is attached. Battery, charging, receivers and the
 * keep-on flag share one TYRCTPublicPresenter. It is made lazily for the first activity seen and
 * kept until invalidate destroys it. Answers go back through React callbacks.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.DateFormat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.base.utils.TYRCTCommonUtil;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.app.Wgine;

/**
 * The panel's public helpers: phone state (battery, network, Wi-Fi, clock, model), dialogs and
 * loading, screen and bar settings, routes, and the events that the app hands to the panel.
 */
public class TYRCTPublicManager extends ReactContextBaseJavaModule implements ITYRCTPublicManagerSpec {

    /**
     * JS finds the module as NativeModules under this name.
     */
    public static final String NAME = "TYRCTPublicManager";

    /**
     * Bound to whichever activity was current when first made; later calls reuse it until
     * invalidate clears it.
     */
    private TYRCTPublicPresenter mPresenter;

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The presenter of the panel's screen, made when the panel first asks for it.
     */
    private TYRCTPublicPresenter presenter() {
        Activity activity = getCurrentActivity();
        // Returns null while no activity is attached and no presenter exists yet, so every caller
        // checks before use.
        if (mPresenter == null && activity != null) {
            mPresenter = new TYRCTPublicPresenter(activity);
        }
        return mPresenter;
    }

    private void emit(String event, ReadableMap data) {
        // A null payload becomes an empty map. Otherwise the entries are copied through a Bundle
        // into a fresh writable map, so the incoming ReadableMap is not passed on itself.
        TYRCTCommonUtil.sendEvent(getReactApplicationContext(), event, data == null ? Arguments.createMap() : Arguments.fromBundle(Arguments.toBundle(data)));
    }

    /**
     * addMember through scanResult (seven methods) each repost their argument unchanged as an
     * event of the same name, so JS listeners for that name receive what was passed.
     */
    @ReactMethod
    @Override
    public void addMember(ReadableMap readableMap) {
        emit("addMember", readableMap);
    }

    @ReactMethod
    @Override
    public void audioRecorderChange(ReadableMap readableMap) {
        emit("audioRecorderChange", readableMap);
    }

    @ReactMethod
    @Override
    public void enterBackgroundEvent(ReadableMap readableMap) {
        emit("enterBackgroundEvent", readableMap);
    }

    @ReactMethod
    @Override
    public void enterForegroundEvent(ReadableMap readableMap) {
        emit("enterForegroundEvent", readableMap);
    }

    @ReactMethod
    @Override
    public void linkMember(ReadableMap readableMap) {
        emit("linkMember", readableMap);
    }

    @ReactMethod
    @Override
    public void networkStateChange(ReadableMap readableMap) {
        emit("networkStateChange", readableMap);
    }

    @ReactMethod
    @Override
    public void scanResult(ReadableMap readableMap) {
        emit("scanResult", readableMap);
    }

    @ReactMethod
    @Override
    public void back() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // finish is posted to the UI thread because React methods run on the native-modules
            // thread.
            activity.runOnUiThread(activity::finish);
        }
    }

    @ReactMethod
    @Override
    public void battery(Callback callback) {
        TYRCTPublicPresenter presenter = presenter();
        // -1 stands for "no presenter yet"; otherwise the level comes from the presenter's info.
        callback.invoke(presenter == null ? -1 : presenter.getInfo().getLevel());
    }

    @ReactMethod
    @Override
    public void deviceIsCharging(Callback callback) {
        TYRCTPublicPresenter presenter = presenter();
        callback.invoke(presenter != null && presenter.getInfo().isCharging());
    }

    @ReactMethod
    @Override
    public void registerReceiver(String tag) {
        // presenter() is called for its side effect of creating the presenter, after which
        // mPresenter is non-null.
        if (presenter() != null) {
            mPresenter.registerReceiver(tag);
        }
    }

    @ReactMethod
    @Override
    public void unregisterReceiver(String tag) {
        // Reads the field directly, so unregistering never creates a presenter just to tear
        // something down.
        if (mPresenter != null) {
            mPresenter.unregisterReceiver(tag);
        }
    }

    @ReactMethod
    @Override
    public void screenAlwaysOn(boolean on) {
        if (presenter() != null) {
            mPresenter.cpuAlwaysOn(on);
        }
    }

    @ReactMethod
    @Override
    public void bottomListDialog(final ReadableArray items, String selectedItem, final Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The labels are copied out before posting, so the UI-thread lambda works on a plain
        // array.
        final String[] menus = new String[items.size()];
        for (int i = 0; i < menus.length; i++) {
            menus[i] = items.getString(i);
        }
        activity.runOnUiThread(() -> FamilyDialogUtils.showBottomChooseDialog(activity, menus, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                // The callback gets the label rather than the position: with items ["A","B"],
                // choosing position 1 gives "B". Cancelling never calls it.
                callback.invoke(menus[position]);
            }

            @Override
            public void onCancelClick() {
            }
        }));
    }

    @ReactMethod
    @Override
    public void getMobileInfo(Callback callback) {
        Context context = getReactApplicationContext();
        WritableMap info = Arguments.createMap();
        info.putString("os", "Android");
        info.putString("osVersion", Build.VERSION.RELEASE);
        info.putString("model", Build.MODEL);
        info.putString("lang", TuyaUtil.getLang(context));
        info.putString("appVersion", Wgine.appVersion);
        callback.invoke(info);
    }

    @ReactMethod
    @Override
    public void getNetworkType(Callback callback) {
        callback.invoke(PanelUtils.getNetworkType());
    }

    @ReactMethod
    @Override
    public void getWiFiSsid(Callback callback) {
        // Uses the application context for the Wi-Fi service rather than the activity.
        WifiManager wifi = (WifiManager) getReactApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Android wraps SSIDs in double quotes, so "\"Home\"" becomes Home; a missing info or SSID
        // becomes "".
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        // The "<unknown ssid>" placeholder that Android reports when the name is unavailable is
        // also turned into "".
        callback.invoke("<unknown ssid>".equals(ssid) ? "" : ssid);
    }

    @ReactMethod
    @Override
    public void is24Hour(Callback callback) {
        // True when the phone's clock is set to 24-hour format.
        callback.invoke(DateFormat.is24HourFormat(getReactApplicationContext()));
    }

    @ReactMethod
    @Override
    public void showLoading(ReadableMap readableMap) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> ProgressUtils.showLoadingViewFullPage(activity));
        }
    }

    @ReactMethod
    @Override
    public void hideLoading() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(ProgressUtils::hideLoadingViewFullPage);
        }
    }

    @ReactMethod
    @Override
    public void jumpTo(String target) {
        Activity activity = getCurrentActivity();
        // Falls back to the application context when no activity is attached, so routing still
        // runs.
        UrlRouter.execute(activity != null ? activity : getReactApplicationContext(), target);
    }

    @ReactMethod
    @Override
    public void setSystemBarColor(final String color) {
        final Activity activity = getCurrentActivity();
        final int parsedColor;
        // Parsing happens before the activity check. An unparseable or null string throws a
        // RuntimeException, and the call ends silently; "#RRGGBB", "#AARRGGBB" and names like
        // "red" parse.
        try {
            parsedColor = Color.parseColor(color);
        } catch (RuntimeException e) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(() -> CommonUtil.initSystemBarColorForRN(activity, parsedColor));
        }
    }

    @ReactMethod
    @Override
    public void shareMsg(ReadableMap readableMap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A missing title or message key gives an empty subject or text.
        intent.putExtra(Intent.EXTRA_SUBJECT, readableMap.hasKey("title") ? readableMap.getString("title") : "");
        intent.putExtra(Intent.EXTRA_TEXT, readableMap.hasKey("message") ? readableMap.getString("message") : "");
        Intent chooser = Intent.createChooser(intent, null);
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(chooser);
        } else {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
            // without it Android throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(chooser);
        }
    }

    @ReactMethod
    @Override
    public void showEditDialog(String title, String content, Callback confirmCallback, Callback cancelCallback) {
        // Same dialog as showPromptDialog, only with a null hint.
        inputDialog(title, null, content, confirmCallback, cancelCallback);
    }

    @ReactMethod
    @Override
    public void showPromptDialog(String title, String content, String hint, Callback confirmCallback, Callback cancelCallback) {
        inputDialog(title, hint, content, confirmCallback, cancelCallback);
    }

    private void inputDialog(final String title, final String hint, final String content, final Callback confirmCallback, final Callback cancelCallback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> FamilyDialogUtils.showInputDialog(activity, title, "", hint, content, new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String text) {
                // The confirm callback receives the entered text.
                confirmCallback.invoke(text);
                return true;
            }

            @Override
            public void onCancel() {
                cancelCallback.invoke();
            }
        }));
    }

    @ReactMethod
    @Override
    public void simpleConfirmDialog(final String title, final String content, final Callback confirmCallback, final Callback cancelCallback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> FamilyDialogUtils.showConfirmAndCancelDialog(activity, title, content, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                confirmCallback.invoke();
            }

            @Override
            public void onCancelClick() {
                cancelCallback.invoke();
            }
        }));
    }

    @ReactMethod
    @Override
    public void simpleTipDialog(final String content, final Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Only confirming calls back; a cancel is ignored.
        activity.runOnUiThread(() -> FamilyDialogUtils.simpleTipDialog(activity, content, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                callback.invoke();
            }

            @Override
            public void onCancelClick() {
            }
        }));
    }

    @Override
    public void invalidate() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.invalidate();
    }
}
