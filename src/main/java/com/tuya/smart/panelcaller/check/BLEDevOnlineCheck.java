/*
 * Decides what happens when a Bluetooth device is clicked before its panel opens. For a single-BLE
 * device that is offline it asks for coarse location permission, and in all supported cases it
 * starts a direct BLE connection plus, through a Wi-Fi parent gateway, a gateway connect task. The
 * permission request uses either the system prompt, with a one-shot callback registered on the
 * homepage trigger service, or a bottom dialog whose settings button opens the app details screen.
 * Before opening settings it installs this step as ActivityCompat's global permission delegate, so
 * the returning activity result reaches PermissionCompatDelegate. That wrapper re-checks the
 * permission, resumes the chain from the next step and restores the delegate it wrapped. mDelegate
 * is rebuilt on every onDeal so it always carries the latest device.
 */
package com.tuya.smart.panelcaller.check;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.panelcaller.utils.ConfigUtil;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BLEDevOnlineCheck extends BaseClickDeal<DeviceBean> implements ActivityCompat.PermissionCompatDelegate, ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "BLEDevOnlineCheck";

    /**
     * Only checked and requested for devices that are single-BLE and offline.
     */
    private static final String REQ_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Used both for the system permission prompt and for the settings activity;
     * PermissionCompatDelegate matches activity results against this value.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 0xDE;

    private Activity mActivity;
    /**
     * Keeps the dialog it last showed, so onCancel can dismiss it.
     */
    private PermissionChecker mCheckPermission;
    /**
     * Wraps whatever delegate was installed before; forwarded to when this step acts as the global
     * delegate.
     */
    private PermissionCompatDelegate mDelegate;

    public BLEDevOnlineCheck(Activity activity) {
        mActivity = activity;
        mCheckPermission = new PermissionChecker(this);
    }

    @Override
    public int onDeal(DeviceBean data) {
        // Stays the result unless the permission request replaces it, letting the chain move on.
        int mRet = DEAL_WAITING_NEXT;

        // If a previous click left this step installed globally, reuse the delegate that was
        // wrapped then. Wrapping this step itself would make requestPermissions forward to itself
        // endlessly.
        ActivityCompat.PermissionCompatDelegate currentDelegate = ActivityCompat.getPermissionCompatDelegate();
        if (currentDelegate == this && mDelegate != null) {
            currentDelegate = mDelegate.getOriginalDelegate();
        }
        mDelegate = new PermissionCompatDelegate(currentDelegate, this, mCheckPermission, data);

        // Fails before any permission or connection work is done.
        if (!ConfigUtil.hasSupportBLE(mActivity)) {
            ToastUtil.shortToast(mActivity, "app not support BLE device.");
            return DEAL_OPEN_ERROR;
        }

        boolean isOnlyBluetooth = data.isSingleBle();
        L.d(TAG, String.format("isOnlyBluetooth: %b", isOnlyBluetooth));
        boolean isOffline = !data.getIsOnline();
        L.d(TAG, String.format("isOffline: %b", isOffline));
        if (isOnlyBluetooth && isOffline) {
            if (!mCheckPermission.checkSinglePermission(mActivity, REQ_PERMISSION)) {
                L.d(TAG, String.format("no permission {%s}", REQ_PERMISSION));

                // The result replaces DEAL_WAITING_NEXT, so the chain stops here. It resumes only
                // later, from the dialog's skip button or after permission is granted in the
                // system prompt or in settings.
                mRet = mCheckPermission.requestPermission(mActivity, REQ_PERMISSION, REQUEST_CODE_FOR_PERMISSION, data);
            }
        }

        // Runs whatever the permission outcome is, even while the chain waits for the user. The
        // device is connected directly with FORCE level.
        if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(data.getDevId())) {
            //BLE device connect direct.
            List<BleConnectBuilder> builderList = new ArrayList<>();
            BleConnectBuilder builder = new BleConnectBuilder();
            builder.setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE)
                    .setDevId(data.getDevId());
            builderList.add(builder);
            TuyaHomeSdk.getBleManager().connectBleDevice(builderList);
        }

        // Runs after the direct attempt and re-checks local online state itself.
        callBleGatewayConnect(data);

        return mRet;
    }

    /**
     * Asks the parent gateway to connect to the device. It returns early when the device is
     * already locally online, has no node id, has no parent with a Wi-Fi product, or that parent
     * is offline.
     */
    private void callBleGatewayConnect(final DeviceBean deviceBean) {
        if (TuyaHomeSdk.getBleManager().isBleLocalOnline(deviceBean.getDevId())) {
            return;
        }

        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            return;
        }

        //Tell HGW to do bluetooth connect.
        DeviceBean gatewayDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        if (gatewayDevice == null || gatewayDevice.getProductBean() == null || !gatewayDevice.getProductBean().hasWifi()) {
            return;
        }

        if (!gatewayDevice.getIsOnline()) {
            return;
        }

        List<String> nodeList = new ArrayList<>();
        nodeList.add(deviceBean.getNodeId());

        HashMap<String, Object> params = new HashMap<>();
        // The single node id goes in as a JSON array string under "key_nodeId_list".
        params.put("key_nodeId_list", JSON.toJSONString(nodeList));
        // When no service is registered, nothing is sent.
        BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
        if (bleGatewayService != null) {
            // The task outcome is not acted on; both callbacks do nothing.
            bleGatewayService.sendGatewayConnectTask(gatewayDevice.getDevId(), params, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    public void onCancel() {
        // The chain's cancel() calls this; it dismisses the rationale dialog if it is showing.
        L.i(TAG, "onCancel");

        mCheckPermission.finishCheck();
    }

    /**
     * Called by ActivityCompat while this step is the global delegate. Forwards through mDelegate
     * to the previously installed delegate; false lets ActivityCompat make the normal request.
     */
    @Override
    public boolean requestPermissions(Activity activity, @NonNull String[] permissions, int requestCode) {
        L.d(TAG, "requestPermissions");

        if (mDelegate != null) {
            return mDelegate.requestPermissions(activity, permissions, requestCode);
        }

        return false;
    }

    /**
     * Same forwarding; PermissionCompatDelegate may resume the chain here when returning from
     * settings.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult");

        if (mDelegate != null) {
            return mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Runs the check and the request, and resumes the chain through mBaseClickDeal's next step.
     */
    private static class PermissionChecker {
        private static final String TAG = "PermissionChecker";

        private BaseClickDeal mBaseClickDeal;
        /**
         * Replaced each time the rationale dialog is shown; finishCheck dismisses only the latest
         * one.
         */
        private Dialog dialog;

        PermissionChecker(BaseClickDeal clickDeal) {
            mBaseClickDeal = clickDeal;
        }

        void finishCheck() {
            L.d(TAG, "finishCheck");
            if (dialog != null && dialog.isShowing()) {
                L.d(TAG, "dismiss dialog.");
                dialog.dismiss();
            }
        }

        boolean checkSinglePermission(Activity activity, @NonNull String permission) {
            boolean bHasPermission = false;
            // Below API 23 permissions are granted at install time, so PackageManager gives the
            // answer. Newer versions go through PermissionUtil.
            if (Build.VERSION.SDK_INT < 23) {
                PackageManager pkgManager = activity.getPackageManager();
                int permissionCompat = pkgManager.checkPermission(permission, activity.getPackageName());

                return (permissionCompat == PackageManager.PERMISSION_GRANTED);
            } else {
                bHasPermission = PermissionUtil.hasPermission(activity, permission);
            }

            return bHasPermission;
        }

        /**
         * Returns DEAL_WAITING_NEXT when there is nothing it can ask with, letting the chain
         * continue. Returns DEAL_WAITING_FOR when the rationale dialog is showing or the system
         * prompt is launched with a result listener. Returns DEAL_OPEN_ERROR once the system
         * prompt is launched without one.
         */
        int requestPermission(Activity activity, @NonNull String permission, int reqCode, DeviceBean data) {
            if (activity == null || activity.isFinishing()) {
                return DEAL_WAITING_NEXT;
            }

            if (data == null || data.getProductBean() == null) {
                return DEAL_WAITING_NEXT;
            }

            // True after the user has denied once; the dialog is shown instead of the system
            // prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                L.d(TAG, "shouldShowRationale.");

                shouldShowRationale(activity, reqCode, data);

                return DEAL_WAITING_FOR;
            }

            // Says whether a result callback exists; this decides between DEAL_WAITING_FOR and
            // DEAL_OPEN_ERROR.
            boolean registered = false;
            // Only a FragmentActivity can host the trigger-service callback.
            if (activity instanceof FragmentActivity) {
                final AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
                if (homepageTriggerService != null) {
                    registered = true;
                    homepageTriggerService.registerRequestPermissionsResultCallback(new PermissionResultCallback((FragmentActivity) activity) {
                        @Override
                        public void onRequestPermissionsResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            L.d(TAG, "onRequestPermissionsResult with Interested activity.");

                            onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }

                        @Override
                        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            L.d(TAG, "onRequestPermissionsResult.");

                            // Unregisters first, so the callback handles one result only.
                            homepageTriggerService.unregisterRequestPermissionsResultCallback(this);

                            if (reqCode == requestCode) {
                                int index = findPermissionIndex(permissions, permission);
                                // A denial brings up the settings dialog. A grant resumes the
                                // chain with the next step.
                                if (index >= 0 && permission.equals(permissions[index]) && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                                    L.d(TAG, String.format("permission{%s} DENIED", permission));

                                    shouldShowRationale(activity, reqCode, data);
                                    return;
                                }
                                // Resumes from the next step directly, so this BLE step does not
                                // run again.
                                if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                                    mBaseClickDeal.getNextDeal().deal(data);
                                }
                            }

                            L.d(TAG, String.format("permission{%s} GRANTED", permission));
                        }
                    });
                } else {
                    L.e(TAG, "what? that's so crazy, why can't find AbsHomepageTriggerService? pls check it.");
                }
            }

            // The prompt is launched even when no callback could be registered.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, reqCode);

            return registered ? DEAL_WAITING_FOR : DEAL_OPEN_ERROR;
        }

        /**
         * Returns the first matching position, or -1 when nothing matches or an argument is null.
         * Example: {"a", REQ_PERMISSION} gives 1.
         */
        private int findPermissionIndex(@NonNull String[] permissions, @NonNull String permission) {
            int index = -1;
            if (permissions == null || permission == null) {
                return index;
            }

            for (int i = 0; i < permissions.length; ++i) {
                if (permission.equals(permissions[i])) {
                    index = i;
                    break;
                }
            }

            return index;
        }

        /**
         * Bottom dialog with a settings button and a skip button. Each call overwrites the dialog
         * field.
         */
        void shouldShowRationale(final Activity activity, final int reqCode, final DeviceBean deviceBean) {
            dialog = FamilyDialogUtils.showBottomConfirmAndCancelDialog(activity,
                    activity.getString(R.string.panel_caller_location_permission_check_title),
                    activity.getString(R.string.panel_caller_location_permission_check_tip),
                    activity.getString(R.string.panel_caller_location_permission_check_settings),
                    activity.getString(R.string.panel_caller_location_permission_check_skip),
                    ContextCompat.getColor(activity, R.color.ty_theme_color_b4_n1),
                    ContextCompat.getColor(activity, R.color.ty_theme_color_b4_n2),
                    true,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            L.d(TAG, "onConfirm");

                            // Installs this step globally before leaving for settings. Its
                            // onActivityResult then reaches PermissionCompatDelegate, which
                            // restores the prior delegate.
                            if (mBaseClickDeal instanceof ActivityCompat.PermissionCompatDelegate) {
                                L.d(TAG, "setPermissionCompatDelegate");
                                ActivityCompat.setPermissionCompatDelegate((ActivityCompat.PermissionCompatDelegate) mBaseClickDeal);
                            }

                            try {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                // Uses reqCode so the returning result can be recognised by
                                // REQUEST_CODE_FOR_PERMISSION.
                                activity.startActivityForResult(intent, reqCode);
                            } catch (Exception e) {
                                // If settings cannot be opened, the failure is only printed and
                                // the chain keeps waiting.
                                e.printStackTrace();
                            }

                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            L.d(TAG, "onCancel");

                            // Skip resumes the chain without the permission.
                            mBaseClickDeal.getNextDeal().deal(deviceBean);

                            return true;
                        }
                    }
            );
        }
    }

    /**
     * Forwards to the delegate that was installed before it and holds the device needed to resume
     * the chain.
     */
    private static class PermissionCompatDelegate implements ActivityCompat.PermissionCompatDelegate {
        private static final String TAG = "PermissionCompatDelegate";

        /**
         * May be null when no delegate was installed; then both calls return false.
         */
        private ActivityCompat.PermissionCompatDelegate mOriginalDelegate = null;
        private BaseClickDeal mBaseClickDeal;
        private PermissionChecker mCheckPermission;
        private DeviceBean mData;

        PermissionCompatDelegate(ActivityCompat.PermissionCompatDelegate originalDelegate, BaseClickDeal baseClickDeal, PermissionChecker checker, DeviceBean data) {
            mOriginalDelegate = originalDelegate;
            mBaseClickDeal = baseClickDeal;
            mCheckPermission = checker;
            mData = data;
        }

        ActivityCompat.PermissionCompatDelegate getOriginalDelegate() {
            return mOriginalDelegate;
        }

        @Override
        public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
            L.d(TAG, String.format("requestPermissions, reqCode: %d", requestCode));

            boolean ret = false;
            if (mOriginalDelegate != null) {
                ret = mOriginalDelegate.requestPermissions(activity, permissions, requestCode);
            }

            return ret;
        }

        @Override
        public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            L.d(TAG, String.format(Locale.ENGLISH, "onActivityResult, reqCode: %d, resultCode: %d", requestCode, resultCode));

            // The settings screen reports no permission result, so the permission is read again
            // here.
            if (requestCode == REQUEST_CODE_FOR_PERMISSION) {
                boolean hasPermission = mCheckPermission.checkSinglePermission(activity, REQ_PERMISSION);
                L.d(TAG, String.format("permission{%s} granted? %b", REQ_PERMISSION, hasPermission));

                if (hasPermission) {
                    // Errors from later steps are logged, so the wrapped delegate still gets the
                    // result and is put back.
                    try {
                        mBaseClickDeal.getNextDeal().deal(mData);
                    } catch (Exception ex) {
                        L.e(TAG, ex.getMessage(), ex);
                    }
                }
            }

            boolean ret = false;
            if (mOriginalDelegate != null) {
                ret = mOriginalDelegate.onActivityResult(activity, requestCode, resultCode, data);
            }

            L.d(TAG, "reset ActivityCompat.PermissionCompatDelegate.");
            // Runs after any activity result, not only REQUEST_CODE_FOR_PERMISSION, so the global
            // install lasts one result.
            ActivityCompat.setPermissionCompatDelegate(mOriginalDelegate);

            return ret;
        }
    }
}
