/*
 * Tracks which Matter devices are reachable on the local network by running one DNS-SD discovery
 * for _matter._tcp services and matching service names against operational names registered
 * through addOperationalDevice. Each name is built from a compressed fabric id and a node id.
 * onServiceFound marks a registered name online through found(), while onServiceLost hands the
 * service to ResolveServiceTask, which calls lost() only when a re-resolve fails or times out.
 * found and lost update onlineDeviceMap at once and notify ThingMatterController and listeners on
 * the executor. Connections from getConnectedDevicePointer are remembered so lost() and device
 * removal can close them.
 */
package com.calverex.sdk.matter.presenter;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterClusterManager;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.sdk.matterlib.MatterFabricManager;
import com.calverex.sdk.matterlib.MatterNodeCacheManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.event.DeviceUpdateEventModel;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IMatterConnectedCallback;
import com.calverex.smart.sdk.api.IOperationalDeviceDiscoveryListener;
import com.calverex.smart.sdk.api.IThingMatterDeviceConnectManager;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum ThingMatterDeviceConnectManager implements IThingMatterDeviceConnectManager, NsdManager.DiscoveryListener {
    INSTANCE;

    /**
     * Passed to discoverServices and set on the services that ResolveNewDeviceTask builds.
     */
    private static final String SERVICE_TYPE_TCP = "_matter._tcp.";
    private static final String TAG = "thing_matter ThingMatterDeviceOnlineManager";

    /**
     * operationalDeviceName:devId
     */
    private final Map<String,String> onlineDeviceMap = new ConcurrentHashMap<>();
    /**
     * Operational name to (fabricId, nodeId) for connected devices. It is filled when
     * getConnectedDevicePointer succeeds and cleared in disconnect, so lost() can close the
     * session of a device that left the network.
     */
    private final Map<String,Pair<Long,Long>> connectedDeviceMap = new ConcurrentHashMap<>();

    // filter services not under these fabrics
    public  Set<String> compressedFabricIdFilter = Collections.synchronizedSet(new HashSet<>());
    /**
     * Every name discovery currently reports, filtered or not. It is added to in onServiceFound
     * before the fabric filter and removed from in onServiceLost, so addOperationalDevice can
     * bring a device online whose service was seen before it was registered.
     */
    public  Set<String> scanResult = Collections.synchronizedSet(new HashSet<>());


    /**
     * Package-private because ResolveServiceTask resolves through it; fetched lazily by
     * startDiscovery and resetDiscovery, so it stays null until one of them runs.
     */
    NsdManager mNsdManager;

    /**
     * operationalDeviceName:devId
     */
    private final Map<String,String> operationalDeviceMap = new ConcurrentHashMap<>();
    /**
     * Called with (devId, online) from the executor after each found and lost; entries are only
     * added, and onDestroy clears them all.
     */
    private final Set<IOperationalDeviceDiscoveryListener> onlineListeners = Collections.synchronizedSet(new HashSet<IOperationalDeviceDiscoveryListener>());
    /**
     * One-shot: set by restartDiscovery, then called and cleared in onDiscoveryStopped once the
     * stop requested by resetDiscovery is confirmed.
     */
    private IRestartDiscoveryListener restartDiscoveryListener;
    /**
     * True from the moment discovery is requested until it is stopped or fails to start. It blocks
     * a second discoverServices with the same listener and lets resetDiscovery choose between
     * stopping and starting.
     */
    private volatile boolean startDiscovery=false;
    /**
     * Set when the enum is created, so onEvent's 3 s throttle ignores foreground events in the
     * first 3 s.
     */
    private volatile long lastResetTimestamp = SystemClock.elapsedRealtime();

    /**
     * Runs on the executor because ResolveServiceTask sleeps before resolving; the device stays
     * online until that task decides.
     */
    private void dealWithOffline(NsdServiceInfo info){
        ThingExecutor.getInstance().excutorDiscardOldestPolicy(new ResolveServiceTask(this,info));

    }

    /**
     * Returns true when the name should be dropped, that is, when it starts with none of the
     * fabric prefixes; with an empty filter set every name is dropped. Example: with filter
     * 0000000000000ABC, the name 0000000000000ABC-0000000000000001 gives false and is kept, while
     * 0000000000000DEF-0000000000000001 gives true.
     */
    private boolean filterServiceName(String serviceName) {
        for (String fabricId : compressedFabricIdFilter) {
            if (serviceName.startsWith(fabricId)) {
                return false;
            }
        }
        return true;
    }


    /**
     * onlineDeviceMap changes at once, so isDiscovered and the duplicate checks see the device
     * immediately; controller and listener notification follow later on the executor.
     */
    final void found(String serviceName,final String devId){
        L.i(TAG,serviceName + " is added");
        L.i(TAG,devId + " is found");
        onlineDeviceMap.put(serviceName,devId);
        ThingExecutor.getInstance().excutorDiscardOldestPolicy(new Runnable() {
            @Override
            public void run() {
                ThingMatterController.INSTANCE.onStatusChanged(devId,true);
                for (IOperationalDeviceDiscoveryListener listener : onlineListeners) {
                    listener.onChange(devId,true);
                }
            }
        });
    }

    @NonNull
    private String getOperationalDeviceName(long compressedFabricId, long nodeId) {
       // %16x pads with spaces, which become zeros, and the result is upper-cased. Example:
       // compressed fabric 0xABC with node 1 gives 0000000000000ABC-0000000000000001. Negative
       // longs print as 16 unsigned hex digits, so each half is always 16 characters.
       return String.format("%16x-%16x",compressedFabricId,nodeId).replace(" ","0").toUpperCase();
    }

    final void lost(String serviceName){
        //已经lost的不处理
        String devId = onlineDeviceMap.remove(serviceName);
        // remove hands back the devId only the first time, so a repeated loss of the same name
        // returns here without notifying again.
        if(TextUtils.isEmpty(devId)){
            return;
        }
        L.i(TAG,serviceName + " is removed");
        L.i(TAG,devId + " is lost");
        //断开匹配的链接
        Pair<Long, Long> pair = connectedDeviceMap.get(serviceName);
        // Only devices connected through getConnectedDevicePointer have an entry, and disconnect
        // removes it, so a session is closed at most once here.
        if (pair!=null){
            L.i(TAG,"disconnectDevice serviceName:" + serviceName);
            disconnect(pair.first,pair.second);
        }
        ThingExecutor.getInstance().excutorDiscardOldestPolicy(new Runnable() {
            @Override
            public void run() {
                ThingMatterController.INSTANCE.onStatusChanged(devId,false);
                for (IOperationalDeviceDiscoveryListener listener : onlineListeners) {
                    listener.onChange(devId,false);
                }
            }
        });
    }




    /**
     * Stops discovery only when no device is online. The restart happens in onDiscoveryStopped, so
     * a reset takes effect only once the stop is confirmed. If discovery is not running it is
     * started directly.
     */
    private void resetDiscovery() {
        if(onlineDeviceMap.isEmpty()){
            L.i(TAG,"dns-sd stopDiscovery");
            try {
                if(mNsdManager==null){
                    mNsdManager = ContextCompat.getSystemService(ThingSmartSdk.getApplication(), NsdManager.class);
                }
                // The flag is cleared before stopServiceDiscovery so that the startDiscovery call
                // in onDiscoveryStopped passes its !startDiscovery guard.
                if (mNsdManager!=null&&startDiscovery){
                    startDiscovery=false;
                    mNsdManager.stopServiceDiscovery(this);
                } else if (!startDiscovery) {
                    startDiscovery();
                }
            } catch (Throwable e) {
                L.w(TAG,"stopDiscovery",e);
            }
        }


    }

    private void startDiscovery() {
        L.i(TAG,"dns-sd startDiscovery");
        try {
            if(mNsdManager==null){
                mNsdManager = ContextCompat.getSystemService(ThingSmartSdk.getApplication(), NsdManager.class);
            }
            // Setting the flag before discoverServices turns a second call into a no-op while the
            // first is pending; onStartDiscoveryFailed and the catch below reset it so a later
            // call can retry.
            if (mNsdManager!=null&&!startDiscovery){
                startDiscovery=true;
                mNsdManager.discoverServices(SERVICE_TYPE_TCP, NsdManager.PROTOCOL_DNS_SD, this);
            }
        }catch (Exception e){
          startDiscovery=false;
          L.w(TAG,"startDiscovery",e);
        }
    }

    ThingMatterDeviceConnectManager(){
        // Only the app's main process starts discovery and subscribes to the event bus.
        if(ThingUtil.isMainProgress(ThingSmartSdk.getApplication())) {
            startDiscovery();
            ThingBaseSdk.getEventBus().register(this);
        }
    }

    /**
     * Resolution runs on the executor, so resolveService and the scanResult check in
     * ResolveNewDeviceTask happen off the caller's thread.
     */
    private void tryResolveNewDevice(String operationalDeviceName, String devId) {
        ThingExecutor.getInstance().excutorDiscardOldestPolicy(new ResolveNewDeviceTask(devId, operationalDeviceName));
    }

    /**
     * Empty; calling it on INSTANCE is enough to run the constructor, which starts discovery.
     */
    public void init() {
    }


    @Override
    public void addOperationalDeviceDiscoveryListener(IOperationalDeviceDiscoveryListener listener) {
        onlineListeners.add(listener);
    }


    public void addCompressedFabricIdFilter(long fabricId) {
        // Uppercase and zero padded to 16 digits, matching the prefix of getOperationalDeviceName.
        String hexStr = String.format("%16x", fabricId).replace(" ", "0").toUpperCase();
        compressedFabricIdFilter.add(hexStr);
    }

    @Override
    public void addOperationalDevice(String operationalDeviceName, String devId) {
        // Registering by name alone skips resolution and checks the device against the current
        // scanResult instead.
        addOperationalDevice(operationalDeviceName,devId,false);
    }

    @Override
    public void addOperationalDevice(long fabricId, long nodeId, String devId) {
        // Without a controller for the fabric nothing is registered, because the compressed fabric
        // id needed for the name is unknown.
        ChipDeviceController deviceController = ChipControllerManager.getInstance().getController(fabricId);
        if (deviceController != null) {
            long compressedFabricId = deviceController.getCompressedFabricId();
            //过滤当前app扫描不到的
            addCompressedFabricIdFilter(compressedFabricId);
            String realOperationalDeviceName = getOperationalDeviceName(compressedFabricId, nodeId);
            addOperationalDevice(realOperationalDeviceName, devId,true);
        }

    }

    /**
     * Both public overloads end here. With resolve=true (the fabric/node form) the work moves to
     * ResolveNewDeviceTask; with resolve=false the device is checked against scanResult right
     * away. Registering the same name again overwrites its devId.
     */
    private void addOperationalDevice(String operationalDeviceName, String devId, boolean resolve) {
        String logMessage = "addOperationalDevice devId="+devId + " operationalDeviceName="+operationalDeviceName + " resolve=" + resolve;
        // 如果devId为空则不记录
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "addOperationalDeviceName device id is empty." + devId);
            return;
        }
        operationalDeviceMap.put(operationalDeviceName, devId);
        if (resolve) {
            tryResolveNewDevice( operationalDeviceName, devId);
        } else {
            // 已在扫描结果中但未上线，标记为上线
            if (!onlineDeviceMap.containsKey(operationalDeviceName) && scanResult.contains(operationalDeviceName)) {
                found(operationalDeviceName,devId);
            }
            // 已上线但不在扫描结果中，标记为下线
            if (onlineDeviceMap.containsKey(operationalDeviceName) && !scanResult.contains(operationalDeviceName)) {
                // The two checks exclude each other: the first needs the name in scanResult and
                // this one needs it absent, so a found() just above is never followed by lost().
                lost(operationalDeviceName);
            }
        }
    }

    /**
     * Builds an NsdServiceInfo from the operational name alone, asks NsdManager to resolve it,
     * then marks the device online if discovery has already reported that name. The online
     * decision comes from scanResult at the moment run() executes, not from the resolve result,
     * whose callbacks only log.
     */
    private class ResolveNewDeviceTask implements Runnable {
        private final String devId;
        private final String realOperationalDeviceName;

        public ResolveNewDeviceTask(String devId, String realOperationalDeviceName) {
            this.devId = devId;
            this.realOperationalDeviceName = realOperationalDeviceName;
        }

        @Override
        public void run() {
            NsdServiceInfo serviceInfo = new NsdServiceInfo();
            serviceInfo.setServiceName(realOperationalDeviceName);
            serviceInfo.setServiceType(SERVICE_TYPE_TCP);
            // Both branches act the same; the split keeps resolveService, annotated for API 21,
            // away from older platforms.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                deprecatedResolveService(devId, realOperationalDeviceName, serviceInfo);
            } else {
                resolveService(devId, realOperationalDeviceName, serviceInfo);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void resolveService(String devId, String realOperationalDeviceName, NsdServiceInfo serviceInfo) {
            mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    L.i(TAG,"resolveService onServiceResolved: " + serviceInfo);
                }
            });

            // The same check as the name-only path in addOperationalDevice; names already online
            // are skipped so found() is not repeated.
            if (!onlineDeviceMap.containsKey(realOperationalDeviceName) && scanResult.contains(realOperationalDeviceName)) {
                found(realOperationalDeviceName, devId);
            }
        }

        private void deprecatedResolveService(String devId, String realOperationalDeviceName, NsdServiceInfo serviceInfo) {

            mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    L.w(TAG, "deprecatedResolveService onResolveFailed: " + serviceInfo);
                }

                @Override
                public void onServiceResolved(NsdServiceInfo serviceInfo) {
                    L.i(TAG,"deprecatedResolveService onServiceResolved: " + serviceInfo);
                }
            });

            if (!onlineDeviceMap.containsKey(realOperationalDeviceName) && scanResult.contains(realOperationalDeviceName)) {
                found(realOperationalDeviceName, devId);
            }
        }
    }

    @Override
    public void disconnect(String devId) {
        // Unknown devIds are ignored.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        if (matterDeviceBean != null) {
            disconnect(matterDeviceBean.getFabricId(), matterDeviceBean.getNodeId());
        }
    }

    public void disconnect(long fabricId, long nodeId) {
        try {
            L.i(TAG,"disconnectDevice: fabricId=" + fabricId + " nodeId=" + nodeId);
            // The controller is needed to rebuild the operational name; without it nothing is
            // removed or disconnected.
            ChipDeviceController deviceController = ChipControllerManager.getInstance().getController(fabricId);
            if (deviceController != null) {
                //移除查询节点
                MatterClusterManager.INSTANCE.removeCluster(fabricId, nodeId);
                deviceController.disconnectDevice(nodeId);
                String operationalDeviceName = getOperationalDeviceName(deviceController.getCompressedFabricId(), nodeId);
                // Clearing the entry keeps lost() from disconnecting this node a second time.
                connectedDeviceMap.remove(operationalDeviceName);
            }
        } catch (Throwable e) {
            L.e(TAG,"disconnectDevice: ",e);
        }
    }

    @Override
    public void connect(String devId, IMatterConnectedCallback callback) {
        // Fabric and node come from MatterDeviceCache. The caller gets devId and the message only;
        // the numeric error code is dropped.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        if (matterDeviceBean != null) {
            getConnectedDevicePointer(matterDeviceBean.getFabricId(), matterDeviceBean.getNodeId(),
                    new ConnectedDeviceCallback() {
                        @Override
                        public void onConnectionFailure(long errorCode, String errMsg) {
                            callback.onConnectionFailure(devId, errMsg);
                        }

                        @Override
                        public void onDeviceConnected(long devicePointer) {
                            callback.onDeviceConnected(devId);
                        }


                    });
        } else {
            // This failure is reported right away on the caller's thread, while every other
            // outcome arrives later through getConnectedDevicePointer.
            callback.onConnectionFailure(devId, "DeviceController not initialized.");
        }
    }

    public void getConnectedDevicePointer(long fabricId, long nodeId, ConnectedDeviceCallback connectedCallback) {

        // Runs on the executor. When connectedCallback is not null it receives the outcome:
        // success, a connection failure, an exception from the call (code 3999) or a missing
        // controller (code 3028).
        ThingExecutor.getInstance().excutorDiscardOldestPolicy(new Runnable() {
            @Override
            public void run() {
                ChipDeviceController controller = ChipControllerManager.getInstance().getController(fabricId);
                if (controller != null) {
                    try {
                        controller.getConnectedDevicePointer(nodeId, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
                            @Override
                            public void onDeviceConnected(long devicePointer) {
                                String msgPrefix = "getConnectedDevicePointer onDeviceConnected fabricId=" + fabricId + " nodeId=" + nodeId;

                                // The controller is looked up again to rebuild the operational
                                // name. The pair is stored once per name so that lost() and
                                // disconnect can find this session.
                                ChipDeviceController deviceController = ChipControllerManager.getInstance().getController(fabricId);
                                if (deviceController!=null){
                                    String operationalDeviceName = getOperationalDeviceName(deviceController.getCompressedFabricId(), nodeId);
                                    if (!connectedDeviceMap.containsKey(operationalDeviceName)){
                                        L.i(TAG,"Add to connectedMap fabricId=" + fabricId + " nodeId=" + nodeId);
                                        connectedDeviceMap.put(operationalDeviceName,new Pair<>(fabricId,nodeId));
                                    }
                                }
                                if (connectedCallback != null) {
                                    connectedCallback.onDeviceConnected(devicePointer);
                                }
                            }

                            @Override
                            public void onConnectionFailure(long failedNodeId, Exception e) {
                                String msgPrefix = "getConnectedDevicePointer onConnectionFailure fabricId=" + fabricId + " nodeId=" + nodeId;
                                L.w(TAG,msgPrefix, e);
                                if (connectedCallback != null) {
                                    // failedNodeId is passed on as the error code.
                                    connectedCallback.onConnectionFailure(failedNodeId, e.getMessage());
                                }
                            }
                        });
                    } catch (Exception e) {
                        L.e(TAG,"getConnectedDevicePointer:",e);
                        if (connectedCallback != null) {
                            connectedCallback.onConnectionFailure(Long.parseLong("3999"), e.toString());
                        }
                    }
                } else {
                    L.w(TAG,"getConnectedDevicePointer DeviceController not initialized.");
                    if (connectedCallback != null) {
                        connectedCallback.onConnectionFailure(Long.parseLong("3028"), "DeviceController not initialized.");
                    }
                }
            }
        });
    }

    @Override
    public boolean isDiscovered(String devId) {
        // Online means the derived operational name is present in onlineDeviceMap; an unknown
        // device or a missing controller gives false.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        if (null == matterDeviceBean) {
            L.i(TAG,"Matter device node not request, devId=" + devId);
            return false;
        }
        ChipDeviceController controller = ChipControllerManager.getInstance().getController(matterDeviceBean.getFabricId());
        if (controller==null) {
            L.w(TAG,"Matter device controller not initialized. " + devId);
            return false;
        }
        String operationalDeviceName = getOperationalDeviceName(controller.getCompressedFabricId(), matterDeviceBean.getNodeId());
        boolean hasFound = null != onlineDeviceMap.get(operationalDeviceName);
        String s = devId + " discovered = " + hasFound;

        return hasFound;
    }


    /**
     * Clears all state and listeners, then calls resetDiscovery, which now sees no online device.
     * A running discovery is stopped and started again from onDiscoveryStopped; otherwise
     * discovery is simply started.
     */
    public void onDestroy() {
        operationalDeviceMap.clear();
        onlineDeviceMap.clear();
        connectedDeviceMap.clear();
        scanResult.clear();
        onlineListeners.clear();
        compressedFabricIdFilter.clear();
        restartDiscoveryListener = null;
        resetDiscovery();
    }


    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        L.e(TAG,"Discovery failed: Error code:" + errorCode);
        // Clearing the flag lets the next startDiscovery or resetDiscovery try again.
        startDiscovery=false;
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        // Only logs; startDiscovery stays false, as resetDiscovery set it.
        L.e(TAG,"Discovery failed: Error code:" + errorCode);
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        // Completes a reset by starting discovery again, then fires the one-shot restart listener
        // and drops it so later stops do not call it.
        L.i(TAG,"Discovery stopped: " + serviceType);
        startDiscovery();
        if (restartDiscoveryListener != null) {
            restartDiscoveryListener.onRestart();
            restartDiscoveryListener = null;
        }
    }

    public void onEvent(ForeGroundStatusModel foregroundModel) {

        // One reset per 3 s at most. Example: with the last reset at 10 000 ms, an event at 12 000
        // ms returns (gap 2 000 < 3 000), and one at 13 500 ms resets and moves the mark.
        // resetDiscovery still does nothing while any device is online.
        if (foregroundModel.isForeground()) {
            long currentTimestamp = SystemClock.elapsedRealtime();
            if (currentTimestamp - lastResetTimestamp < 3_000) {
                //3s重置一次
                return;
            }
            if (operationalDeviceMap.isEmpty()) {
                //当前无扫描需要
                return;
            }
            // The mark moves only when a reset is actually attempted.
            lastResetTimestamp = SystemClock.elapsedRealtime();
            resetDiscovery();
        }
    }


    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        String serviceName = serviceInfo.getServiceName();
        String string = String.format("service %s found", serviceName);

        if (TextUtils.isEmpty(serviceName)) {
            return;
        }
        // Recorded before the fabric filter, so scanResult holds every name that is reported.
        scanResult.add(serviceName);
        // True means the name belongs to no registered fabric.
        if (filterServiceName(serviceName)) {
            String s = "service " + serviceName + " filtered.";
            return;
        }
        if (onlineDeviceMap.containsKey(serviceName)) {
            String s = "This service " + serviceName + " is already online.";
            return;
        }
        //匹配map
        if(operationalDeviceMap.containsKey(serviceName)){
            // Names not yet registered stay only in scanResult, where addOperationalDevice can
            // find them later.
            found(serviceName,operationalDeviceMap.get(serviceName));
        }
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        String serviceName = serviceInfo.getServiceName();
        String string = String.format("service %s lost", serviceName);
        if (TextUtils.isEmpty(serviceName)) {
            return;
        }
        // Removed before filtering, mirroring onServiceFound.
        scanResult.remove(serviceName);
        if (filterServiceName(serviceName)) {
            String s = "service " + serviceName + " filtered.";
            return;
        }
        if (!onlineDeviceMap.containsKey(serviceName)) {
            String s = "This device " + serviceName + " not online.";
            return;
        }
        //处理掉线
        dealWithOffline(serviceInfo);

    }

    @Override
    public void restartDiscovery(@NonNull IRestartDiscoveryListener restartDiscoveryListener) {
        // Both maps are cleared before resetDiscovery so that its empty-online check passes, and
        // devices must be registered again afterwards. If nothing was registered, no reset is
        // needed and the listener is called at once.
        boolean empty =operationalDeviceMap.isEmpty();
        operationalDeviceMap.clear();
        onlineDeviceMap.clear();
        if (!empty) {
            this.restartDiscoveryListener = restartDiscoveryListener;
            resetDiscovery();
        }else{
            restartDiscoveryListener.onRestart();
        }
    }




    /**
     * A status of 1 removes the device from the caches, records its fabric prefix and drops its
     * operational and online entries. It then removes the fabric for a non-thing device or
     * disconnects a thing device. A status of 0 asks for fabric node info for a newly added Matter
     * device.
     */
    public void onEventMainThread(DeviceUpdateEventModel deviceUpdateEventModel) {
        final String devId = deviceUpdateEventModel.c;
        int devStatus = deviceUpdateEventModel.d;
        if (devStatus == 1) {
            try {
                MatterDeviceCache matterDeviceCache = MatterDeviceCache.getInstance();
                ThingMatterDeviceBean matterDeviceBean = matterDeviceCache.getMatterDeviceBean(devId);
                if (matterDeviceBean != null) {
                    matterDeviceCache.remove(devId);
                    //移除set缓存
                    MatterNodeCacheManager.getInstance().removeNodeCache(devId);
                    L.i(TAG,"matter device be removed, devId = " + devId);
                    long fabricId = matterDeviceBean.getFabricId();
                    long nodeId = matterDeviceBean.getNodeId();
                    ChipDeviceController controller = ChipControllerManager.getInstance().getController(fabricId);
                    if (controller != null) {
                        long compressedFabricId = controller.getCompressedFabricId();
                        //过滤当前app扫描不到的
                        addCompressedFabricIdFilter(compressedFabricId);
                        String realOperationalDeviceName = getOperationalDeviceName(compressedFabricId, nodeId);
                        // These entries are removed directly rather than through lost(), so no
                        // offline event reaches ThingMatterController or the listeners.
                        operationalDeviceMap.remove(realOperationalDeviceName);
                        onlineDeviceMap.remove(realOperationalDeviceName);
                        if (!matterDeviceBean.isThingMatter()) {
                            L.i(TAG,"matter device removeMatterFabric " + devId);
                            //非 thing 的 matter 设备，移除 fabric
                            MatterFabricManager.getInstance().removeFabric(fabricId, nodeId);
                        } else {
                            //thing 设备，断开连接
                            disconnect(fabricId,nodeId);
                        }
                    }
                }
            } catch (Throwable e) {
                L.w(TAG,"matter device remove occur error, devId = " + devId,e);
            }
        } else if (devStatus == 0) {
            //add device
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            // Node info is fetched only for devices that the plugin's device list cache marks as
            // Matter.
            if (devicePlugin != null && devicePlugin.getDevListCacheManager().getDevRespBean(devId).isMatter()) {
                //获取新增的device节点信息
                L.i(TAG,"matter device added, devId = " + devId + " request device fabric node.");
                HashSet<String> devIdSet = new HashSet<>();
                devIdSet.add(devId);
                MatterFabricManager.getInstance().fetchDeviceNodes(devIdSet, null);
            }

        }
    }

}
