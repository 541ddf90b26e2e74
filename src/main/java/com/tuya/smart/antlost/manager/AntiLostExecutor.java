/*
 * Watches BLE anti-lost tags in the user's current home and alerts the phone user when one
 * disconnects or asks to be found. After login, the current home's devices whose product category
 * is in antiLostCategorySet get a device listener and a BLE scan filter keyed by device id; every
 * filter change stops and restarts one background scan that reports matches through
 * scanCallbackIntent. DP updates with code "callphone" show or close a find notification that
 * plays a looping alarm. A BLE online-to-offline transition may show a disconnect notification
 * with a 3-second alarm, starts a reconnect, and records the device so the next location event
 * reports a track point for it.
 */
package com.tuya.smart.antlost.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.antlost.R;
import com.tuya.smart.antlost.broadcast.BeaconBroadCastReceiver;
import com.tuya.smart.antlost.broadcast.NotificationBroadcastReceiver;
import com.tuya.smart.antlost.broadcast.PhysicalOperateReceiver;
import com.tuya.smart.antlost.business.AntiLostBusiness;
import com.tuya.smart.antlost.utils.ScanFilterUtil;
import com.tuya.smart.antlost.utils.StringUtils;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.LocationUpdateEvent;
import com.tuyasmart.stencil.event.type.LocationEventModel;
import com.tuyasmart.stencil.location.LocationService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public enum AntiLostExecutor implements LocationUpdateEvent {

    INSTANCE;
    /**
     * Name of the key-value store that addScanFilterLogic fills with uuid-to-device-name entries.
     */
    public static final String MMKV_NAME = "ANTI_LOST_DATA";
    private static final String TAG = "AntiLostManager";
    private static final String ANTI_LOST_DP_CODE_MOBILE_NOTIFY_SWITCH_KEY = "alarm_switch";

    private static final String ANTI_LOST_DP_CODE_CALL_KEY = "callphone";
    private static final String ANTI_LOST_CATEGORY_CODE = "fdq";
    private static final String ANTI_LOST_CATEGORY_DOOR_LOCK = "jtmspro";
    private static final int NOTIFICATION_FIND_ID = 11012;
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * Guards showFindNotify in operDeviceDp so that concurrent "callphone" updates cannot start
     * two find alerts at once.
     */
    private final Lock lock = new ReentrantLock();

    private static final long LOCATION_TIMEOUT = 120000;
    /**
     * Holds the two product categories ("fdq" and "jtmspro") that antiLostCategoryFilter accepts;
     * it is filled once by the constructor.
     */
    private Set<String> antiLostCategorySet;
    private static final String NOTIFICATION_CHANNEL_ID = "tuya_common";

    /**
     * Player for the short disconnect alarm; findMediaPlayer below is the looping find alarm. Both
     * are weak references, so each play method rebuilds its player whenever the reference is null
     * or has been cleared.
     */
    private WeakReference<MediaPlayer> wrfMediaPlayer;
    private WeakReference<MediaPlayer> findMediaPlayer;
    private NotificationManager notificationManager;
    private PendingIntent scanCallbackIntent;
    private ScanSettings scanSettings;
    /**
     * Created as part of instance initialisation, so the SDK application must already be available
     * when INSTANCE is first touched.
     */
    private MMKVManager mmkv = new MMKVManager(TuyaSdk.getApplication(), MMKV_NAME, false);

    /**
     * Used when the current home is not yet known; once the family service delivers it, the same
     * path as an immediate home lookup runs.
     */
    private final OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            L.d(TAG, "onGetCurrentFamilyDetail() called with: homeBean = [" + homeBean + "]");
            registerListenerWithHome(homeBean);
        }
    };


    /**
     * Instance field initialisers, including the maps and timer declared further down, run before
     * this body, so they already exist here. notifyInit must come first because it sets up
     * notificationManager, scanSettings and scanCallbackIntent, which later calls rely on.
     */
    AntiLostExecutor() {
        notifyInit();
        antiLostCategorySetInit();
    }

    private void antiLostCategorySetInit() {
        antiLostCategorySet = new HashSet<>();
        antiLostCategorySet.add(ANTI_LOST_CATEGORY_CODE);
        antiLostCategorySet.add(ANTI_LOST_CATEGORY_DOOR_LOCK);

    }

    /**
     * Registers a receiver for dialog-close, volume-change and user-present broadcasts; a
     * registration failure is only printed and construction continues.
     */
    private void notifyInit() {
        PhysicalOperateReceiver physicalOperateReceiver = new PhysicalOperateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        try {
            TuyaSdk.getApplication().registerReceiver(physicalOperateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 26 and up, BLE scan results go to BeaconBroadCastReceiver through a broadcast
        // PendingIntent (request code 1, action "antilost_find_show"). Below API 26
        // scanCallbackIntent and scanSettings stay null, which is why every scan call in this
        // class is behind the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(TuyaSdk.getApplication().getApplicationContext(), BeaconBroadCastReceiver.class);
            intent.setAction("antilost_find_show");
            intent.setPackage(TuyaSdk.getApplication().getPackageName());
            scanCallbackIntent = PendingIntent.getBroadcast(TuyaSdk.getApplication().getApplicationContext(), 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
        // Runs during construction so that notificationManager is non-null before closeFindNotify
        // or any notify call can run.
        assembleNotification();
    }


    /**
     * Scan filter per device id. The whole set of values is passed to every scan restart, so this
     * map decides which tags the background scan matches.
     */
    private Map<String, ScanFilter> scanFilterMap = new ConcurrentHashMap<>();
    /**
     * Last known BLE connectivity per device id; onStatusChanged compares against it to detect an
     * online-to-offline transition.
     */
    private Map<String, Boolean> deviceStatusMap = new ConcurrentHashMap<>();
    private AntiLostBusiness antiLostBusiness = new AntiLostBusiness();

    /**
     * Caches one device handle per device id so that registering a listener again reuses the same
     * handle.
     */
    private Map<String, ITuyaDevice> tuyaDeviceMap = new ConcurrentHashMap<>();

    /**
     * Keeps newly added and removed home devices in step with scanning: anti-lost devices get a
     * listener and a filter, and removed devices have their filter dropped.
     */
    private final ITuyaHomeStatusListener tuyaHomeStatusListener = new ITuyaHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            L.d(TAG, "onDeviceAdded devId = " + devId);

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            // antiLostCategoryFilter also returns false for a null bean, so a device unknown to
            // the data cache is ignored.
            if (antiLostCategoryFilter(deviceBean)) {
                registerDevListener(deviceBean.devId, iDevListener);
                registerBeaconMonitor(devId);
            }
        }

        @Override
        public void onDeviceRemoved(String devId) {
            L.d(TAG, "onDeviceRemoved devId = " + devId);
            // Only devices that actually have a filter trigger a scan restart; other removals are
            // no-ops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (scanFilterMap.containsKey(devId)) {
                    removeScanFilterLogic(devId);
                }
            }
        }

        @Override
        public void onGroupAdded(long id) {

        }

        @Override
        public void onGroupRemoved(long id) {

        }

        @Override
        public void onMeshAdded(String meshId) {

        }
    };


    /**
     * One shared listener instance is registered on every anti-lost device. Every callback
     * therefore gets the device id and looks the device up again.
     */
    private final IDevListener iDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            L.d(TAG, "IDevListener onDpUpdate devId = " + devId + ", dpStr = " + dpStr);
            operDeviceDp(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {

        }

        // The online argument is only logged; the decision uses the cached bean's BLE connectivity
        // instead.
        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.d(TAG, "onStatusChanged called with: devId = " + devId + ", online = " + online);

            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            Boolean lastOnline = deviceStatusMap.get(devId);
            // A device with no recorded state counts as offline, so the first callback after
            // registration can never raise a disconnect alert; the device must first be seen
            // BLE-online.
            if (lastOnline == null) {
                lastOnline = false;
            }
            if (deviceBean != null) {
                if (!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
                    // Example: map holds true and the bean now reports BLE offline. The state
                    // becomes false, the alarm_switch DP is checked, and a reconnect is started. A
                    // second offline callback sees false and does nothing.
                    if (lastOnline) {
                        deviceStatusMap.put(devId, false);

                        boolean needNotify = false;
                        String dpId = getDpIdByDpCode(ANTI_LOST_DP_CODE_MOBILE_NOTIFY_SWITCH_KEY, deviceBean);
                        if (StringUtils.isBlank(dpId)) {
                            L.d(TAG, "onStatusChanged getDpIdByDpCode dpId is blank.");
                        } else {
                            Object dpValueObj = deviceBean.dps.get(dpId);
                            // Boolean.parseBoolean accepts only the text "true" in any letter
                            // case, so a numeric value such as 1 does not enable the alert.
                            if (dpValueObj != null && Boolean.parseBoolean(dpValueObj.toString())) {
                                needNotify = true;
                            }

                        }
                        if (needNotify) {

                            // The notification id comes from the device id's hash, so each device
                            // gets its own disconnect notification, and repeat alerts for one
                            // device replace the earlier one.
                            showDisconnectedNotify(Objects.hashCode(devId), deviceBean.name);
                        }
                        reconnectAntiDevice(devId);
                    }
                }
            }
            // Stores the current BLE state whether or not an alert fired, so the next transition
            // is measured from here.
            if (deviceBean != null) {
                deviceStatusMap.put(devId, deviceBean.getCommunicationOnline(CommunicationEnum.BLE));
            }
            // Every status callback, online or offline, timestamps the device and asks for a fresh
            // location; reportLocation only uses timestamps younger than LOCATION_TIMEOUT.
            mLocationReqDevice.put(devId, new Date().getTime());
            updateLocation();

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * Queues a single non-direct connection attempt that may scan for the device for up to 180000
     * ms.
     */
    private void reconnectAntiDevice(String devId) {
        List<BleConnectBuilder> builders = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder()
                .setDevId(devId)
                .setDirectConnect(false)
                .setScanTimeout(180000);
        builders.add(builder);
        TuyaHomeSdk.getBleManager().connectBleDevice(builders);
    }

    /**
     * Stops location events from reaching onEvent; device listeners and scan filters are left as
     * they are.
     */
    public void onUserLogout() {
        L.d(TAG, "onUserLogout() called");
        TuyaSmartSdk.getEventBus().unregister(this);
        unregisterFamilyDetailObserver();
    }

    /**
     * Must run after the SDK is ready: it subscribes to location events and starts finding the
     * current home, which in turn registers listeners and scan filters.
     */
    public void onUserLogin() {
        L.d(TAG, "onUserLogin() called");
        TuyaSmartSdk.getEventBus().register(this);
        registerFamilyDetailObserver();
    }

    /**
     * Unlike registerBeaconMonitor, this public entry checks the category itself, so callers may
     * pass any device id.
     */
    public void openBeaconMonitor(String devId) {
        L.d(TAG, "openBeaconMonitor devId = " + devId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (antiLostCategoryFilter(deviceBean)) {
                addScanFilterLogic(devId, deviceBean);
            }
        }
    }

    /**
     * Removes the device's filter and restarts scanning with whatever filters remain.
     */
    public void closeBeaconMonitor(String devId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            removeScanFilterLogic(devId);
        }

    }

    private void registerListenerWithHome(HomeBean homeBean) {
        L.d(TAG, "registerListenerWithHome() called with: homeBean = [" + homeBean + "]");
        if (homeBean == null) {
            return;
        }
        registerHomeStatusListener(homeBean);
        registerBleConnectStatus(homeBean);
    }

    /**
     * Returns false when the bean, its product bean or its category is missing or blank, so
     * callers can pass a lookup result straight in.
     */
    private boolean antiLostCategoryFilter(DeviceBean deviceBean) {
        if (deviceBean == null || deviceBean.getProductBean() == null || StringUtils.isBlank(deviceBean.getProductBean().getCategory())) {
            return false;
        }
        return antiLostCategorySet.contains(deviceBean.getProductBean().getCategory());
    }

    /**
     * Does not check the category; both callers filter with antiLostCategoryFilter before calling
     * it.
     */
    private void registerBeaconMonitor(String devId) {
        L.d(TAG, "registerBeaconMonitor devId = " + devId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (deviceBean != null) {
                addScanFilterLogic(devId, deviceBean);
            }

        }
    }

    public void registerFamilyDetailObserver() {
        L.d(TAG, "registerFamilyDetailObserver() called");
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            // A home id of 0 or below means no current home is known yet, so registration waits
            // for the observer callback. With a known id, the cached home bean is used when
            // present; otherwise the observer is registered as a fallback.
            if (absFamilyService.getCurrentHomeId() <= 0) {
                absFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
            } else {
                HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(absFamilyService.getCurrentHomeId());
                if (homeBean != null) {
                    registerListenerWithHome(homeBean);
                } else {
                    absFamilyService.registerFamilyDetailObserver(onFamilyDetailObserver);
                }
            }

        }
    }

    /**
     * Cancels the find notification and pauses, but does not release, the looping find player, so
     * the next findAlarmPlay can start it again.
     */
    public void closeFindNotify() {

        notificationManager.cancel(NOTIFICATION_FIND_ID);

        if (findMediaPlayer != null && findMediaPlayer.get() != null) {
            L.d(TAG, "findMediaPlayer lived.");
            findMediaPlayer.get().pause();
        }

    }

    private void unregisterFamilyDetailObserver() {
        L.d(TAG, "unregisterFamilyDetailObserver() called");

    }

    private void registerHomeStatusListener(HomeBean homeBean) {
        L.d(TAG, "registerHomeStatusListener() called.");
        // A home id of 0 is rejected, so no status listener is attached to an unsaved home.
        if (homeBean == null || homeBean.getHomeId() == 0L) {
            L.i(TAG, "homeBean is empty.");
            return;
        }
        L.d(TAG, "registerHomeStatusListener homeId:" + homeBean.getHomeId());
        TuyaHomeSdk.newHomeInstance(homeBean.getHomeId()).registerHomeStatusListener(tuyaHomeStatusListener);
    }

    private void registerBleConnectStatus(HomeBean homeBean) {
        L.d(TAG, "registerBleConnectStatus() called.");
        // An empty home leaves any running scan untouched because it returns before the stop
        // below.
        if (homeBean == null || homeBean.getDeviceList() == null || homeBean.getDeviceList().size() == 0) {
            L.i(TAG, "deviceBean is empty.");
            return;
        }
        boolean hasAntiLostDevice = false;

        for (DeviceBean deviceBean : homeBean.getDeviceList()) {
            if (antiLostCategoryFilter(deviceBean)) {
                hasAntiLostDevice = true;
                registerDevListener(deviceBean.devId, iDevListener);

                registerBeaconMonitor(deviceBean.devId);
            }
        }
        // With no anti-lost device in the home, the background scan is stopped; existing entries
        // in scanFilterMap are not cleared.
        if (!hasAntiLostDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
        }
    }

    /**
     * Creates the device handle only on first use and caches it for later calls.
     */
    private void registerDevListener(String devId, IDevListener iDevListener) {
        ITuyaDevice device = tuyaDeviceMap.get(devId);
        if (device == null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
            tuyaDeviceMap.put(devId, device);
        }
        device.registerDevListener(iDevListener);
    }

    /**
     * The scan is stopped before it is restarted, because the running scan was started with the
     * old filter list. If the map becomes empty, registerBeaconListener returns early and scanning
     * stays off.
     */
    private void removeScanFilterLogic(String devId) {
        L.d(TAG, "removeScanFilterLogic called with devId = " + devId);
        scanFilterMap.remove(devId);
        TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
        registerBeaconListener();
    }

    private void addScanFilterLogic(String devId, DeviceBean deviceBean) {
        // Stores the device name under its BLE uuid in the ANTI_LOST_DATA store.
        mmkv.putString(deviceBean.uuid, deviceBean.name);
        L.d(TAG, "addScanFilterLogic called with devId = " + devId + ", uuid = " + deviceBean.uuid);
        // For a device already in the map, only the filter is replaced and the running scan is not
        // restarted. A new device triggers a stop and a restart with the full filter list.
        if (scanFilterMap.containsKey(devId)) {
            assembleScanFilter(devId, deviceBean.uuid);
        } else {
            assembleScanFilter(devId, deviceBean.uuid);
            TuyaHomeSdk.getBleOperator().stopScan(scanCallbackIntent);
            registerBeaconListener();
        }
    }

    private void assembleScanFilter(String devId, String uuid) {
        L.d(TAG, "assembleScanFilter called with devId = " + devId + ", uuid = " + uuid);
        scanFilterMap.put(devId, ScanFilterUtil.getScanFilter(uuid));
    }


    /**
     * Starting with an empty filter list is avoided; with no filters, nothing is scanned.
     */
    private void registerBeaconListener() {
        L.d(TAG, "registerBeaconListener called.");
        if (scanFilterMap.isEmpty()) {
            return;
        }
        // Builds a snapshot of all filters, so each device added after this point needs another
        // restart to be matched.
        List<ScanFilter> scanFilters = new ArrayList<>(scanFilterMap.values());
        TuyaHomeSdk.getBleOperator().startScan(scanFilters, scanSettings, scanCallbackIntent);
    }


    /**
     * Handles a DP update JSON such as {"3":true}. Each key is a DP id that is looked up in the
     * product schema, and only DPs whose schema code is "callphone" are acted on.
     */
    private void operDeviceDp(String devId, String dpStr) {
        if (StringUtils.isBlank(dpStr)) {
            return;
        }
        try {
            // A parse failure is thrown here and caught by the outer handler, which only logs it.
            Map<String, Object> dpMap = JSONObject.parseObject(dpStr);
            if (dpMap == null || dpMap.size() == 0) {
                L.d(TAG, "operDeviceDp dpMap is null dpStr:" + dpStr);
                return;
            }


            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean == null) {
                return;
            }

            Map<String, SchemaBean> schemaBeanMap = null;
            try {
                schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
            } catch (Exception e) {
                L.d(TAG, "operDeviceDp getSchemaMap abnormal ex:" + e.getMessage());
            }
            if (schemaBeanMap == null) {
                L.d(TAG, "operDeviceDp schemaBeanMap is null devId:" + devId);
                return;
            }

            // A DP id that is missing from the schema, or that has a null value, is skipped.
            for (String dpId : dpMap.keySet()) {
                Object dpValueObj = dpMap.get(dpId);
                L.d(TAG, "operDeviceDp devId:" + devId + ", dpKey:" + dpId + ", dpValue:" + dpValueObj);
                SchemaBean schemaBean = schemaBeanMap.get(dpId);
                if (schemaBean == null || dpValueObj == null) {
                    continue;
                }
                if (ANTI_LOST_DP_CODE_CALL_KEY.equals(schemaBean.code)) {
                    // Example: {"3":true} with schema "3" coded callphone shows the find alert;
                    // {"3":false}, or any value whose text is not "true", closes it.
                    if (Boolean.parseBoolean(dpValueObj.toString())) {
                        // While the disconnect alarm player is playing, the find request is
                        // ignored. Because of the return, the remaining DPs in this update are
                        // ignored as well.
                        if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null && wrfMediaPlayer.get().isPlaying()) {
                            return;
                        }
                        // tryLock does not wait: if another thread is already showing the find
                        // alert, this update is dropped. The playing check is repeated under the
                        // lock because the state may have changed since the first check.
                        if (lock.tryLock()) {
                            try {
                                if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null && wrfMediaPlayer.get().isPlaying()) {
                                    return;
                                }
                                // Double-checks the category, because this listener could be
                                // reached for a device that does not pass the filter.
                                if (!antiLostCategoryFilter(deviceBean)) {
                                    L.d(TAG, "invalid category devId:" + devId);
                                    return;
                                }
                                showFindNotify(deviceBean.name);
                            } finally {
                                lock.unlock();
                            }
                        }
                    } else {
                        closeFindNotify();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "operDeviceDp JSON parse Exception. devId = " + devId + ", dpStr = " + dpStr);
            e.printStackTrace();
        }

    }

    /**
     * Creates the high-importance channel with lights and vibration that both notification
     * builders post to; on Android O and later, notifications need this channel to exist first.
     */
    private void assembleNotification() {
        L.d(TAG, "assembleNotification called.");
        notificationManager = (NotificationManager) TuyaSdk.getApplication().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    TuyaSdk.getApplication().getString(R.string.push_channel_common),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * An auto-cancelling, high-priority text notification, followed by the short alarm. An alarm
     * failure is logged and does not affect the notification.
     */
    private void showDisconnectedNotify(int notificationId, String deviceName) {

        Notification notification = new NotificationCompat.Builder(
                TuyaSdk.getApplication().getApplicationContext(),
                NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setContentText(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fqd_disconnect_tip, deviceName))
                .setWhen(System.currentTimeMillis())

                .build();
        notificationManager.notify(notificationId, notification);

        try {
            alarmPlay();
        } catch (IOException e) {
            L.e(TAG, "alarmPlay error = " + JSON.toJSONString(e));
            e.printStackTrace();
        }
    }

    private void showFindNotify(String deviceName) throws IOException {
        Intent clickIntent = new Intent(TuyaSdk.getApplication(), NotificationBroadcastReceiver.class);
        clickIntent.setAction("antilost_notification_clicked");
        clickIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        // The click and delete intents share request code NOTIFICATION_FIND_ID but carry different
        // actions, so they are separate PendingIntents. FLAG_ONE_SHOT lets each fire only once.
        PendingIntent clickIntentPending = PendingIntent.getBroadcast(TuyaSdk.getApplication(), NOTIFICATION_FIND_ID,
                clickIntent, PendingIntent.FLAG_ONE_SHOT);

        Intent cancelIntent = new Intent(TuyaSdk.getApplication(), NotificationBroadcastReceiver.class);
        cancelIntent.setAction("antilost_notification_cancelled");
        cancelIntent.setPackage(TuyaSdk.getApplication().getPackageName());
        PendingIntent cancelIntentPending = PendingIntent.getBroadcast(TuyaSdk.getApplication(),
                NOTIFICATION_FIND_ID, cancelIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new NotificationCompat.Builder(
                TuyaSdk.getApplication().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(clickIntentPending)
                .setDeleteIntent(cancelIntentPending)
                .setAutoCancel(true)
                .setContentText(TuyaSdk.getApplication().getApplicationContext().getString(R.string.ty_fdq_call_phone, deviceName))
                .setWhen(System.currentTimeMillis())
                .build();
        notificationManager.notify(NOTIFICATION_FIND_ID, notification);

        // The alarm volume is raised to its maximum before the find alarm starts, so the phone can
        // be heard even when it is turned down.
        FindNotifyInstance.getInstance().setMaxAlarmVolume(TuyaSdk.getApplication());
        findAlarmPlay();
    }

    /**
     * A single Timer thread runs the delayed pauses; each alarmPlay call schedules another 3000 ms
     * task on it.
     */
    private Timer timer = new Timer();

    private void alarmPlay() throws IOException {
        L.d(TAG, "alarmPlay called.");
        if (wrfMediaPlayer == null || wrfMediaPlayer.get() == null) {
            L.d(TAG, "mediaPlayer init.");
            wrfMediaPlayer = new WeakReference<>(new MediaPlayer());

            buildMediaPlayer(wrfMediaPlayer.get());
        }

        // The player is prepared with looping on, so it plays until the scheduled task pauses it.
        // A later call restarts the same player, and its earlier timer task can cut the new
        // playback short.
        wrfMediaPlayer.get().start();
        // Stop the disconnect alarm after 3 seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (wrfMediaPlayer != null && wrfMediaPlayer.get() != null) {
                    wrfMediaPlayer.get().pause();
                }
            }
        }, 3000);

    }

    /**
     * Unlike alarmPlay, no pause is scheduled: the looping find alarm plays until closeFindNotify
     * pauses it.
     */
    private void findAlarmPlay() throws IOException {
        L.d(TAG, "alarmPlay called.");
        if (findMediaPlayer == null || findMediaPlayer.get() == null) {
            L.d(TAG, "mediaPlayer init.");
            findMediaPlayer = new WeakReference<>(new MediaPlayer());

            buildMediaPlayer(findMediaPlayer.get());
        }

        findMediaPlayer.get().start();

    }

    /**
     * Plays the default alarm ringtone on the alarm stream at full player volume. The stream type
     * is set before prepare(), which MediaPlayer requires. prepare() runs synchronously and can
     * throw IOException to the callers.
     */
    private void buildMediaPlayer(MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.setDataSource(TuyaSdk.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

        mediaPlayer.setVolume(1, 1);

        mediaPlayer.prepare();
        mediaPlayer.setLooping(true);
    }

    /**
     * Maps device ids to the time of their last status change, in milliseconds; these are the
     * devices that are waiting for a location report.
     */
    private Map<String, Long> mLocationReqDevice = new ConcurrentHashMap<>();

    private void updateLocation() {
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService != null) {
            L.d(TAG, "updateLocation.");
            locationService.updateLocation();
        }
    }

    /**
     * Synchronized so that two location events cannot report the same pending devices twice.
     */
    private synchronized void reportLocation(String lon, String lat) {
        try {

            if (mLocationReqDevice.size() > 0) {
                Set<String> set = mLocationReqDevice.keySet();


                for (String devId : set) {
                    // 判断 位置信息是否小于2分钟
                    if (mLocationReqDevice.get(devId) != null) {
                        // Example: a status change at t with a fix arriving at t+90000 ms is
                        // reported; the same fix at t+150000 ms is skipped.
                        if (new Date().getTime() - mLocationReqDevice.get(devId) > LOCATION_TIMEOUT) {
                            continue;
                        }
                        L.d(TAG, "LocationEventModel onEvent devId:" + devId + ", lon:" + lon + ", lat:" + lat);
                        antiLostBusiness.addDeviceTrackAdd(devId, lon, lat);
                    }
                }
                // Every pending entry is cleared after one location event, including stale ones,
                // so each status change yields at most one track report.
                mLocationReqDevice.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.d(TAG, "reportLocation error.");
        }
    }


    /**
     * Schema map keys are DP ids, so this reverse lookup returns the first DP id whose code
     * matches. It returns null when the schema is missing, empty or has no match, and callers
     * treat that as blank.
     */
    private String getDpIdByDpCode(String dpCode, DeviceBean deviceBean) {
        Map<String, SchemaBean> schemaBeanMap = null;
        try {
            schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
        } catch (Exception e) {
            L.d(TAG, "getDpIdByDpCode getSchemaMap abnormal devId:" + deviceBean.devId + ", ex:" + e.getMessage());
        }
        if (schemaBeanMap == null || schemaBeanMap.size() == 0) {
            L.d(TAG, "getDpIdByDpCode schemaBeanMap is empty devId:" + deviceBean.devId);
            return null;
        }
        for (String entryKey : schemaBeanMap.keySet()) {
            SchemaBean schemaBean = schemaBeanMap.get(entryKey);
            if (schemaBean != null && dpCode.equals(schemaBean.code)) {
                return entryKey;
            }
        }
        return null;
    }

    @Override
    public void onEvent(LocationEventModel locationEventModel) {
        reportLocation(locationEventModel.getLocation().getLon() + "", locationEventModel.getLocation().getLat() + "");
    }
}
