/*
 * Finds Matter commissionable devices over DNS-SD with Android's NsdManager and passes each
 * resolved one to a caller-supplied listener. discoverService stores the listener and replaces any
 * running discovery with a fresh DiscoveryListener. Found services of the expected type are
 * resolved one at a time: an AtomicBoolean marks the single resolve in flight, and services found
 * meanwhile wait in a queue that every resolve callback drains through resolveNextInQueue. Each
 * resolved service has its TXT attributes parsed into a MatterDiscoveryInfo. tearDown stops
 * discovery, clears the queue and drops the listener, and losing any service triggers it.
 */
package com.calverex.sdk.matter.discover;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.calverex.sdk.matter.api.IHostAddressListener;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * bonjour discover service
 *
 */
public enum NsdManagerHelper {
    /**
     * The single constant makes one shared helper, so its constructor runs once, on first use of
     * INSTANCE.
     */
    INSTANCE;

    /**
     * Used both to start discovery and to filter found services with equals, so the trailing dot
     * must match the type string that found services report.
     */
    private static final String SERVICE_TYPE = "_matterc._udp.";
    private static final String TAG = "thing_matter NsdManagerHelper";
    private NsdManager nsdManager;
    private NsdManager.DiscoveryListener discoveryListener;
    private NsdManager.ResolveListener resolveListener;
    private NsdManager.RegistrationListener registrationListener;
    private String serviceName;
    private IHostAddressListener listener;
    /**
     * True while a resolve is in flight; set by compareAndSet in onServiceFound and cleared only
     * in resolveNextInQueue once the queue is empty.
     */
    private AtomicBoolean resolveListenerBusy;
    /**
     * Raw queue of NsdServiceInfo waiting to be resolved; entries are cast back when polled.
     */
    private ConcurrentLinkedQueue pendingNsdServices;

    NsdManagerHelper() {
        tearDown();
        nsdManager = ContextCompat.getSystemService(ThingSmartSdk.getApplication(), NsdManager.class);
        resolveListenerBusy = new AtomicBoolean(false);
        pendingNsdServices = new ConcurrentLinkedQueue();
    }

    private NsdManager.DiscoveryListener getDiscoveryListener() {
        // Each call builds a new listener object, which the identity check in onDiscoveryStopped
        // relies on.
        return new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                L.e(TAG, "start discovery failed: Error code:" + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                L.e(TAG, "stop discovery failed: Error code:" + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                L.i(TAG, "Discovery stopped: " + serviceType);
                // Identity check, so a late stop callback from a replaced listener does not clear
                // the newer listener that discoverService started.
                if (discoveryListener == this) {
                    discoveryListener = null;
                }
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                String message = "service found: " + serviceInfo.getServiceType();
                // Checks run in order: a foreign type is ignored, a service with our own name is
                // ignored, then the service is either resolved now or queued.
                if (!serviceInfo.getServiceType().equals(SERVICE_TYPE)) {
                    String unknownMessage = "Unknown Service Type: " + serviceInfo.getServiceType();
                } else if (serviceInfo.getServiceName().equals(serviceName)) {
                    String sameMessage = "Same machine: " + serviceName;
                } else if (resolveListenerBusy.compareAndSet(false, true)) {
                    if (null == resolveListener) {
                        resolveListener();
                    }
                    nsdManager.resolveService(serviceInfo, resolveListener);
                } else {
                    pendingNsdServices.add(serviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                L.e(TAG, "service lost: " + serviceInfo);
                // Losing any single service stops the whole discovery and drops the listener and
                // the queue.
                tearDown();
            }
        };
    }

    private void resolveListener() {
        resolveListener = new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                String message = "onResolveFailed errorCode: " + errorCode;
                // A failure still advances the queue; without this the busy flag would stay true
                // and every later service would only be queued.
                resolveNextInQueue();
            }

            @RequiresApi
            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                String message = "service Resolve success: " + serviceInfo.getHost().getHostAddress();

                // Returns null when the service has no TXT attributes or no "D" key; such services
                // are skipped without notifying, but the queue still advances.
                MatterDiscoveryInfo matterInfo = parseDnsServiceInfo(serviceInfo);
                if (null != listener && null != matterInfo) {
                    listener.hostAddress(matterInfo);
                }
                resolveNextInQueue();
            }
        };
    }

    /**
     * Resolve the next service in the pending services queue
     */
    private void resolveNextInQueue() {
        // Either hands the next queued service to the same resolve listener, keeping the busy flag
        // set, or finds the queue empty and releases the flag.
        NsdServiceInfo serviceInfo = (NsdServiceInfo) pendingNsdServices.poll();
        if (serviceInfo != null) {
            if (null != nsdManager) {
                if (null == resolveListener) {
                    resolveListener();
                }

                nsdManager.resolveService(serviceInfo, resolveListener);
            }
        } else {
            // The only place the busy flag is cleared.
            resolveListenerBusy.set(false);
        }
    }

    /**
     * Start discovering Matter commissionable services.
     *
     * @param thingMatterListener receives the resolved devices
     */
    public synchronized void discoverService(IHostAddressListener thingMatterListener) {
        try {
            // The listener is replaced even when a discovery is already running, so results go to
            // the latest caller.
            this.listener = thingMatterListener;

            // tearDown nulls the manager, so it is fetched again here.
            if (nsdManager == null) {
                nsdManager = ContextCompat.getSystemService(ThingSmartSdk.getApplication(), NsdManager.class);
            }
            L.i(TAG, "start discover services");
            // Stops the previous discovery first so only one discovery listener stays registered.
            if (null != discoveryListener) {
                nsdManager.stopServiceDiscovery(discoveryListener);
            }

            discoveryListener = getDiscoveryListener();
            nsdManager.discoverServices(
                    SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (Throwable throwable) {
            // On any throwable, such as stopping a listener the system no longer knows, a fresh
            // listener is created and discovery is started anyway.
            discoveryListener = getDiscoveryListener();
            nsdManager.discoverServices(
                    SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        }
    }

    /**
     * stop discovery and clear the queue
     */
    public void tearDown() {
        // Discovery is stopped and the manager released when the manager and discovery listener
        // are set. The queue and listener are cleared regardless.
        if (null != nsdManager
                && null != discoveryListener) {
            // The registration is only unregistered inside this branch, that is, while a discovery
            // is active.
            if (null != registrationListener) {
                nsdManager.unregisterService(registrationListener);
                registrationListener = null;
            }
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
            nsdManager = null;
        }

        // The null check is needed because the constructor calls tearDown before the queue is
        // created.
        if (null != pendingNsdServices) {
            pendingNsdServices.clear();
        }
        if (null != listener) {
            listener = null;
        }
    }

    /**
     * parse the DNS Service Info
     *
     * @param serviceInfo the resolved service
     * @return MatterDiscoveryInfo
     */
    @Nullable
    @RequiresApi
    private MatterDiscoveryInfo parseDnsServiceInfo(NsdServiceInfo serviceInfo) {
        String key;
        byte[] value;
        Map<String, byte[]> data = serviceInfo.getAttributes();
        // A service without TXT attributes yields no result.
        if (null == data || data.isEmpty()) {
            return null;
        }

        MatterDiscoveryInfo info = new MatterDiscoveryInfo();
        // Host and port are filled in first, but the object is returned only if a "D" key is
        // present.
        info.ipAddress = serviceInfo.getHost().getHostAddress();
        info.port = serviceInfo.getPort();

        //Select only the discriminator type to make a query
        if (!data.containsKey("D")) {
            return null;
        }

        for (Map.Entry<String, byte[]> entry : data.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();

            if (null == value) {
                continue;
            }
            // Bytes are decoded with the platform default charset.
            String valueStr = new String(value);

            try {
                // A bad value is logged and skipped; other keys are still parsed, so the returned
                // info may lack some fields.
                parseTxtRecord(info, key, valueStr);
            } catch (NumberFormatException e) {
                L.e(TAG, "invalid txt record value for key: " + key);
            }
        }
        return info;
    }

    @RequiresApi
    private void parseTxtRecord(MatterDiscoveryInfo info, String key, String valueStr) {
        {
            if (TextUtils.equals(key, "D")) {
                info.discriminator = Integer.parseInt(valueStr);
            } else if (TextUtils.equals(key, "CM")) {
                info.commissioningMode = Integer.parseInt(valueStr);
            } else if (TextUtils.equals(key, "VP")) {
                // <vendor_id>+<product_id>
                if (valueStr.contains("+")) {
                    // For "65521+32769" the vendor id is 65521 and the product id is 32769; "5+"
                    // splits to one element and throws before either id is set, and "+5" throws
                    // from parseInt on the empty first part.
                    String[] array = valueStr.split("\\+");
                    if (array.length < 2) {
                        throw new NumberFormatException("VP: " + valueStr);
                    }
                    info.vendorId = Integer.parseInt(array[0]);
                    info.productId = Integer.parseInt(array[1]);
                } else {
                    // Without a plus sign the whole value is taken as the vendor id, and the
                    // product id is left unset.
                    info.vendorId = Integer.parseInt(valueStr);
                }
            } else if (TextUtils.equals(key, "DT")) {
                info.deviceType = Integer.parseInt(valueStr);
            } else if (TextUtils.equals(key, "DN")) {
                info.deviceName = valueStr;
            } else if (TextUtils.equals(key, "RI")) {
                L.i(TAG, "rotating Device Identifier is: " + valueStr);
                info.rotatingDeviceIdentifier = valueStr;
            } else if (TextUtils.equals(key, "PH")) {
                info.pairingHint = Integer.parseInt(valueStr);
            } else if (TextUtils.equals(key, "PI")) {
                info.pairingInstructions = valueStr;
            } else {
                // Keys not listed above are ignored.
                String unknownMessage = "unknown txt record: key=" + key + " value=" + valueStr;
            }
        }
    }
}
