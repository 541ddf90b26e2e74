/*
 * Runs the checks, timers and Bluetooth watch behind a device-scan screen and reports results to
 * the view. checkPermission tests BLE support, then whether Bluetooth is on, then fine-location
 * permission, then the GPS provider, in that order, and reaches mView.startScan only when all four
 * pass. Two RxJava timers, at 5 s and 60 s, tell the view on the main thread that no device has
 * turned up yet. A receiver registered in the constructor reports Bluetooth switching off. Because
 * of that registration, destory must be called once when the screen ends; it unregisters the
 * receiver and cancels both timers.
 */
package com.tuya.smart.activator.bluescan.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.BLEUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Title: ScanDevicePresenter.java
 * @Description: 扫描设备Presenter
 */
public class ScanDevicePresenter {
    private static final String TAG = "ScanDevicePresenter";
    /**
     * Request codes handed to the permission check and to the Bluetooth-enable prompt, so the host
     * activity can tell their results apart.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 222;
    public static final int REQUEST_OPEN_BLE = 1234;

    private IScanDeviceView mView;
    private Activity mActivity;
    private BroadcastReceiver mStatusReceive;
    /**
     * Hold the pending timers so stopFindDeviceTimeout can cancel them; each is set in onSubscribe
     * when its timer starts.
     */
    private Disposable disposable5s;
    private Disposable disposable2min;
    private CheckPermissionUtils checkPermission;
    /**
     * Delays in milliseconds: 5000 before the first "no device" hint and 60000 before the timeout
     * message.
     */
    public final static int NO_FIND_DEVICE_DELAY_TIME_BOTTOM_VIEW = 5_000;
    public final static int NO_FIND_DEVICE_DELAY_TIME_TIMEOUT = 60_000;

    public ScanDevicePresenter(IScanDeviceView mView, Activity mActivity) {
        this.mView = mView;
        this.mActivity = mActivity;
        checkPermission = new CheckPermissionUtils(mActivity);

        // getReceiver creates the receiver once and caches it in mStatusReceive, so destory
        // unregisters the same instance registered here.
        mActivity.registerReceiver(getReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void destory() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run only once for each presenter.
        mActivity.unregisterReceiver(mStatusReceive);
        // Cancels any timer still pending so neither calls the view after the screen is gone.
        stopFindDeviceTimeout();
    }

    /***
     * 检测权限
     */
    public void checkPermission() {
        // Each failed step returns at once, so later checks run only after earlier ones pass; the
        // Bluetooth check is given REQUEST_OPEN_BLE for its prompt.
        if (!PermissionUtil.isBleSupported(mActivity)) {
            return;
        }

        if (!BLEUtil.checkBLEEnabled(mActivity, REQUEST_OPEN_BLE)) {
            return;
        }

        // When this returns false the call stops here; the location and scan steps run only on a
        // later call to checkPermission.
        if (checkPermission.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION)) {

            LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.
                LOCATION_SERVICE);
            // 判断定位是否开启
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mView.startScan();
            } else {
                //没有开启时弹出对话框提示去开启
                FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mActivity,
                    mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.bleconfig_open_gps_tip),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The settings screen is started for a result; the scan starts only if
                            // checkPermission runs again and the GPS check then passes.
                            mActivity.startActivityForResult(intent, 2020);
                        }

                        @Override
                        public void onCancelClick() {
                            // Declining to turn on location closes the whole screen rather than
                            // scanning without it.
                            mActivity.finish();
                        }
                    });
            }
        }
    }

    /***
     * 5s后没有找到设备
     */
    public void startFindDeviceTimeout5s() {
        // Observable.timer emits one value and then completes, so onComplete fires once after 5000
        // ms; observeOn moves it to the main thread before it touches the view.
        Observable.timer(NO_FIND_DEVICE_DELAY_TIME_BOTTOM_VIEW, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable5s = d;
                }

                @Override
                public void onNext(Long aLong) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // The timer has already finished at this point; disposing marks it disposed,
                    // so a later stopFindDeviceTimeout skips it.
                    disposable5s.dispose();
                    mView.showNoDeviceFind5s();
                }
            });
    }

    /***
     * 60s后超时提示无检测到设备超时
     */
    public void startFindDeviceTimeout() {
        // The same one-shot timer pattern as the 5 s hint, with a 60000 ms delay and its own
        // disposable field.
        Observable.timer(NO_FIND_DEVICE_DELAY_TIME_TIMEOUT, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable2min = d;
                }

                @Override
                public void onNext(Long aLong) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    disposable2min.dispose();
                    mView.showNoDeviceFind();
                }
            });
    }

    private BroadcastReceiver getReceiver() {
        if (mStatusReceive == null) {
            mStatusReceive = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts with no action are ignored before the switch, which would throw
                    // on a null string.
                    if (intent == null || intent.getAction() == null) {
                        return;
                    }
                    String action = intent.getAction();
                    switch (action) {
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            // A missing extra yields 0, which matches no BluetoothAdapter state,
                            // so such a broadcast does nothing.
                            final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                            L.d(TAG, "bluetooth state change:" + bluetoothState);
                            switch (bluetoothState) {
                                // Only the final off state reaches the view; turning-on, on and
                                // turning-off states are logged and ignored.
                                case BluetoothAdapter.STATE_OFF:
                                    mView.bluetoothClose();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return mStatusReceive;
    }

    /**
     * 最近一个配网配置的设备中是否包含多种模式的配网方式
     */
    public boolean hasMutiLinkModes() {
        // True only when a target category exists and lists at least two link modes: null or []
        // gives false, [1] gives false and [1, 2] gives true.
        List<Integer> linkModes = null;
        if (ActivatorContext.INSTANCE.getTargetActivatorCategory() != null) {
            linkModes = ActivatorContext.INSTANCE.getTargetActivatorCategory().getLinkModeTypes();
        }

        return !(linkModes == null || linkModes.isEmpty() || linkModes.size() == 1);
    }

    public void stopFindDeviceTimeout() {
        // The null check covers a timer that was never started, and isDisposed skips one that
        // already fired or was cancelled.
        if (disposable5s != null && !disposable5s.isDisposed()) {
            disposable5s.dispose();
        }
        if (disposable2min != null && !disposable2min.isDisposed()) {
            disposable2min.dispose();
        }
    }
}
