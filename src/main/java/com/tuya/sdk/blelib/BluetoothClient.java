/*
 * Keeps a Link for each MAC in mLinks, holding that device's GATT object, its state and one
 * pending response slot for each kind of request, plus timeout runnables posted on a main-thread
 * Handler. A connect runs connectAttempt. The GATT connection callback then starts discover, and a
 * successful onServicesDiscovered builds the profile and calls finishConnect. A timeout, error or
 * drop along the way goes to attemptFailed, which retries with a fresh GATT or reports failure.
 * Link.close ends a GATT and fails every pending request, so it runs before each new attempt and
 * on disconnect. Status listeners are kept by MAC apart from the links, so they survive
 * reconnects.
 */
package com.tuya.sdk.blelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GATT client over Android's Bluetooth API, one link for each MAC: connect with retries and a
 * timeout for each attempt, service discovery, MTU, notifications, writes and signal reads.
 * Every result is handed back on the main thread. getConnectStatus answers the BluetoothProfile
 * states (2 connected); status listeners get STATUS_CONNECTED or STATUS_DISCONNECTED.
 */
public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_TIMEDOUT = -7;
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
    public static final int DEFAULT_MTU = 23;
    /**
     * Standard UUID of the descriptor whose write turns notifications on at the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Timeout in milliseconds for MTU requests; connect and discovery take their timeouts from
     * BleConnectOptions.
     */
    private static final int REQUEST_TIMEOUT = 5000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Entries are created by connect and never removed in this class, so a disconnected MAC keeps
     * its Link.
     */
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new ConcurrentHashMap<>();

    public BluetoothClient(Context context) {
        mContext = context;
    }

    /**
     * A link that is already connected and has a profile answers success at once, posted to the
     * main thread, without touching the GATT. Otherwise the options and response replace those on
     * the link and attempts restart from 1; connectAttempt first closes any GATT the link still
     * holds.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        final Link link = link(mac);
        if (link.state == BluetoothProfile.STATE_CONNECTED && link.profile != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(REQUEST_SUCCESS, link.profile);
                }
            });
            return;
        }
        link.options = options;
        link.connectResponse = response;
        link.attempt = 1;
        connectAttempt(link);
    }

    /**
     * Clearing the pending connect response before close means a later attemptFailed or
     * finishConnect finds no caller and stops without retrying. Listeners hear STATUS_DISCONNECTED
     * only if the link was in STATE_CONNECTED.
     */
    public void disconnect(String mac) {
        Link link = mLinks.get(mac);
        if (link == null) {
            return;
        }
        boolean wasConnected = link.state == BluetoothProfile.STATE_CONNECTED;
        link.connectResponse = null;
        link.close();
        if (wasConnected) {
            notifyStatus(mac, STATUS_DISCONNECTED);
        }
    }

    /**
     * Answers STATE_CONNECTED as soon as the GATT connects, which is before service discovery and
     * before listeners get STATUS_CONNECTED.
     */
    public int getConnectStatus(String mac) {
        Link link = mLinks.get(mac);
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.state;
    }

    /**
     * The MTU agreed on the link, 23 until a request succeeds.
     */
    public int getMtu(String mac) {
        Link link = mLinks.get(mac);
        return link == null ? DEFAULT_MTU : link.mtu;
    }

    /**
     * The list is created even when the listener is null, and a listener already in the list is
     * not added twice. The CopyOnWriteArrayList lets a listener unregister from inside its
     * callback while notifyStatus iterates.
     */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The response waits in mtuResponse under the 5000 ms timeout. Whichever runs first,
     * onMtuChanged or mtuTimeout, takes it out, and the other then finds the slot empty.
     */
    public void configMtu(String mac, int mtu, final BleMtuResponse response) {
        final Link link = mLinks.get(mac);
        if (link == null || link.gatt == null || link.state != BluetoothProfile.STATE_CONNECTED) {
            fail(response, mtu);
            return;
        }
        link.mtuResponse = response;
        postTimeout(link, link.mtuTimeout);
        // When requestMtu returns false no callback will come, so the timeout is cancelled and the
        // failure is reported with the requested value.
        if (!link.gatt.requestMtu(mtu)) {
            link.mtuResponse = null;
            mHandler.removeCallbacks(link.mtuTimeout);
            fail(response, mtu);
        }
    }

    /**
     * A null link short-circuits to a null characteristic, so link.gatt is dereferenced only after
     * find succeeded, and find requires a non-null gatt.
     */
    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        Link link = mLinks.get(mac);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.find(service, character);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            result(response, REQUEST_FAILED);
            return;
        }
        // The response is registered before the descriptor is written, so notifications that
        // arrive as soon as the device enables them are delivered.
        link.notifyResponses.put(character, response);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the config descriptor, enabling notification locally is all that can be done,
        // and that counts as success.
        if (descriptor == null) {
            result(response, REQUEST_SUCCESS);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // Only one descriptor write is tracked; onDescriptorWrite clears this slot and, on
        // failure, removes the notify entry again.
        link.descriptorResponse = response;
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.descriptorResponse = null;
            link.notifyResponses.remove(character);
            result(response, REQUEST_FAILED);
        }
    }

    /** A write while another is in flight on the link waits for it: GATT takes one at a time. */
    public void write(final String mac, final UUID service, final UUID character, final byte[] value, final boolean noResponse, final BleWriteResponse response) {
        // A write that finds no characteristic fails and still calls writeNext, so a queued write
        // behind it is not left waiting.
        Link link = mLinks.get(mac);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.find(service, character);
        if (characteristic == null) {
            write(response, REQUEST_FAILED);
            writeNext(link);
            return;
        }
        // While a write awaits onCharacteristicWrite, this call is queued as a runnable that
        // repeats the whole lookup later, so it uses the GATT and characteristic that are current
        // when it runs. Writes of WRITE_TYPE_NO_RESPONSE also hold the slot until
        // onCharacteristicWrite.
        if (link.writeResponse != null) {
            link.writes.add(new Runnable() {
                @Override
                public void run() {
                    write(mac, service, character, value, noResponse, response);
                }
            });
            return;
        }
        characteristic.setValue(value);
        characteristic.setWriteType(noResponse ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        link.writeResponse = response;
        // When writeCharacteristic refuses, no callback will clear the slot, so it is cleared here
        // and the queue moves on.
        if (!link.gatt.writeCharacteristic(characteristic)) {
            link.writeResponse = null;
            write(response, REQUEST_FAILED);
            writeNext(link);
        }
    }

    /**
     * Takes the next queued write only when none is in flight; with a null link there is nothing
     * to run.
     */
    private void writeNext(Link link) {
        Runnable waiting = link == null || link.writeResponse != null ? null : link.writes.poll();
        if (waiting != null) {
            waiting.run();
        }
    }

    /**
     * The single rssiResponse slot is emptied by onReadRemoteRssi or by close.
     */
    public void readRssi(String mac, final BleReadRssiResponse response) {
        Link link = mLinks.get(mac);
        if (link == null || link.gatt == null || link.state != BluetoothProfile.STATE_CONNECTED) {
            rssi(response, REQUEST_FAILED, 0);
            return;
        }
        link.rssiResponse = response;
        if (!link.gatt.readRemoteRssi()) {
            link.rssiResponse = null;
            rssi(response, REQUEST_FAILED, 0);
        }
    }

    private Link link(String mac) {
        Link link = mLinks.get(mac);
        if (link == null) {
            link = new Link(mac);
            mLinks.put(mac, link);
        }
        return link;
    }

    /**
     * close runs first, so the previous attempt's GATT and pending requests end and onMain drops
     * its late callbacks. A missing adapter or a malformed MAC fails the connect at once, without
     * retries.
     */
    private void connectAttempt(Link link) {
        link.close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(link.mac)) {
            finishConnect(link, REQUEST_FAILED);
            return;
        }
        link.state = BluetoothProfile.STATE_CONNECTING;
        // Discovery retries are counted afresh on each connect attempt.
        link.discoverAttempt = 0;
        // Each attempt gets the timeout for its 1-based number; when the timeout fires,
        // attemptFailed runs.
        postTimeout(link, link.connectTimeout, link.options.getConnectTimeout(link.attempt));
        BluetoothDevice device = adapter.getRemoteDevice(link.mac);
        // autoConnect false asks for a direct connection. A null GATT counts as a failed attempt,
        // which may retry at once.
        link.gatt = device.connectGatt(mContext, false, link.callback);
        if (link.gatt == null) {
            attemptFailed(link);
        }
    }

    /**
     * attempt starts at 1 and a retry happens while attempt <= connectRetry. So connectRetry 2
     * gives three attempts: attempts 1 and 2 retry, and attempt 3 fails the connect. With no
     * caller waiting, as after disconnect, it only closes.
     */
    private void attemptFailed(Link link) {
        link.close();
        if (link.connectResponse == null) {
            return;
        }
        if (link.attempt <= link.options.getConnectRetry()) {
            link.attempt++;
            connectAttempt(link);
        } else {
            finishConnect(link, REQUEST_FAILED);
        }
    }

    /**
     * Re-arms discoverTimeout with the timeout from the options; a false return from
     * discoverServices is treated like a failed discovery.
     */
    private void discover(Link link) {
        postTimeout(link, link.discoverTimeout, link.options.getServiceDiscoverTimeout());
        if (!link.gatt.discoverServices()) {
            discoverFailed(link);
        }
    }

    /**
     * discoverAttempt starts at 0, so serviceDiscoverRetry 1 allows two discoveries. The first
     * failure retries; the second hands over to attemptFailed, which may open a new connection.
     */
    private void discoverFailed(Link link) {
        mHandler.removeCallbacks(link.discoverTimeout);
        if (link.discoverAttempt < link.options.getServiceDiscoverRetry()) {
            link.discoverAttempt++;
            discover(link);
        } else {
            attemptFailed(link);
        }
    }

    /**
     * The slot is emptied before the response is called, so a response that starts a new connect
     * gets a fresh slot. The profile is passed only on success, and listeners get STATUS_CONNECTED
     * after the caller.
     */
    private void finishConnect(Link link, int code) {
        BleConnectResponse response = link.connectResponse;
        link.connectResponse = null;
        if (response != null) {
            response.onResponse(code, code == REQUEST_SUCCESS ? link.profile : null);
        }
        if (code == REQUEST_SUCCESS) {
            notifyStatus(link.mac, STATUS_CONNECTED);
        }
    }

    private void notifyStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            for (BleConnectStatusListener listener : listeners) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    private void postTimeout(Link link, Runnable timeout) {
        postTimeout(link, timeout, REQUEST_TIMEOUT);
    }

    /**
     * Removing first keeps at most one copy of each timeout pending, so re-arming restarts the
     * delay instead of adding a second firing.
     */
    private void postTimeout(Link link, Runnable timeout, int delay) {
        mHandler.removeCallbacks(timeout);
        mHandler.postDelayed(timeout, delay);
    }

    /**
     * This helper and the three below post a result to the main thread, so it is never delivered
     * inside the caller's own call.
     */
    private void fail(final BleMtuResponse response, final int mtu) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_FAILED, mtu);
            }
        });
    }

    private void result(final BleNotifyResponse response, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code);
            }
        });
    }

    private void write(final BleWriteResponse response, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code);
            }
        });
    }

    private void rssi(final BleReadRssiResponse response, final int code, final int rssi) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code, rssi);
            }
        });
    }

    /**
     * One device's link. Its GATT callbacks come on a binder thread and are moved to the main
     * thread; a callback of a GATT object that this link has already closed is dropped.
     */
    private final class Link {
        final String mac;
        BluetoothGatt gatt;
        /**
         * Becomes STATE_CONNECTING for each attempt and STATE_CONNECTED once the GATT connects;
         * only close sets it back to STATE_DISCONNECTED.
         */
        int state = BluetoothProfile.STATE_DISCONNECTED;
        int mtu = DEFAULT_MTU;
        /**
         * 1-based number of the current connect attempt.
         */
        int attempt;
        int discoverAttempt;
        BleConnectOptions options;
        BleGattProfile profile;
        /**
         * Non-null only while a connect is pending; several callbacks check it to tell a connect
         * in progress from a link that is up.
         */
        BleConnectResponse connectResponse;
        BleMtuResponse mtuResponse;
        BleNotifyResponse descriptorResponse;
        BleWriteResponse writeResponse;
        /**
         * Write calls that wait for the write in flight, run one at a time in the order they came.
         */
        final Queue<Runnable> writes = new ConcurrentLinkedQueue<>();
        BleReadRssiResponse rssiResponse;
        /**
         * Keyed only by characteristic UUID, so the same UUID under two services shares one entry.
         */
        final Map<UUID, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();

        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                attemptFailed(Link.this);
            }
        };
        final Runnable discoverTimeout = new Runnable() {
            @Override
            public void run() {
                discoverFailed(Link.this);
            }
        };
        /**
         * Reports the current mtu with REQUEST_TIMEDOUT. Taking the response out of the slot first
         * stops a late onMtuChanged from answering a second time.
         */
        final Runnable mtuTimeout = new Runnable() {
            @Override
            public void run() {
                BleMtuResponse response = mtuResponse;
                mtuResponse = null;
                if (response != null) {
                    response.onResponse(REQUEST_TIMEDOUT, mtu);
                }
            }
        };

        final BluetoothGattCallback callback = new BluetoothGattCallback() {
            // A connection with GATT_SUCCESS cancels the connect timeout and starts discovery; the
            // connect is not finished until services are found. A disconnect or error status
            // during a pending connect becomes a failed attempt; otherwise the link just closes.
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                            mHandler.removeCallbacks(connectTimeout);
                            state = BluetoothProfile.STATE_CONNECTED;
                            discover(Link.this);
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                            // wasUp is true only for a link that finished connecting, because
                            // connectResponse stays set during discovery. It must be read before
                            // close resets state.
                            boolean wasUp = state == BluetoothProfile.STATE_CONNECTED && connectResponse == null;
                            if (connectResponse != null) {
                                attemptFailed(Link.this);
                            } else {
                                close();
                            }
                            if (wasUp) {
                                notifyStatus(mac, STATUS_DISCONNECTED);
                            }
                        }
                    }
                });
            }

            // Ignored when no connect is pending, so only a connect in progress uses a discovery
            // result.
            @Override
            public void onServicesDiscovered(final BluetoothGatt g, final int status) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        if (connectResponse == null) {
                            return;
                        }
                        mHandler.removeCallbacks(discoverTimeout);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            profile = new BleGattProfile(g.getServices());
                            finishConnect(Link.this, REQUEST_SUCCESS);
                        } else {
                            discoverFailed(Link.this);
                        }
                    }
                });
            }

            // mtu changes only on success, but the caller receives newMtu either way.
            @Override
            public void onMtuChanged(BluetoothGatt g, final int newMtu, final int status) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        mHandler.removeCallbacks(mtuTimeout);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            mtu = newMtu;
                        }
                        BleMtuResponse response = mtuResponse;
                        mtuResponse = null;
                        if (response != null) {
                            response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, newMtu);
                        }
                    }
                });
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        BleNotifyResponse response = descriptorResponse;
                        descriptorResponse = null;
                        if (response != null) {
                            if (status != BluetoothGatt.GATT_SUCCESS) {
                                notifyResponses.remove(descriptor.getCharacteristic().getUuid());
                            }
                            response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                        }
                    }
                });
            }

            // After answering the caller, runs the next queued write; the slot is already empty,
            // so that write can take it.
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        BleWriteResponse response = writeResponse;
                        writeResponse = null;
                        if (response != null) {
                            response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
                        }
                        Runnable waiting = writes.poll();
                        if (waiting != null) {
                            waiting.run();
                        }
                    }
                });
            }

            // Copies the value on the callback thread before posting, so the task delivers these
            // bytes even if the characteristic object gets a new value before the task runs. A
            // missing value becomes an empty array.
            @Override
            public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
                final byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        BleNotifyResponse response = notifyResponses.get(characteristic.getUuid());
                        if (response != null) {
                            response.onNotify(characteristic.getService().getUuid(), characteristic.getUuid(), value);
                        }
                    }
                });
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, final int rssi, final int status) {
                onMain(g, new Runnable() {
                    @Override
                    public void run() {
                        BleReadRssiResponse response = rssiResponse;
                        rssiResponse = null;
                        if (response != null) {
                            response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED, rssi);
                        }
                    }
                });
            }
        };

        Link(String mac) {
            this.mac = mac;
        }

        /**
         * The gatt comparison runs when the task runs on the main thread, not when it is posted,
         * so a callback queued just before close or a new attempt is dropped too.
         */
        void onMain(final BluetoothGatt g, final Runnable task) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (g == gatt) {
                        task.run();
                    }
                }
            });
        }

        /**
         * Null when there is no GATT, when either UUID is null, or when the service or
         * characteristic is not among the GATT's services.
         */
        BluetoothGattCharacteristic find(UUID service, UUID character) {
            if (gatt == null || service == null || character == null) {
                return null;
            }
            BluetoothGattService gattService = gatt.getService(service);
            return gattService == null ? null : gattService.getCharacteristic(character);
        }

        /**
         * gatt is cleared before the pending responses fail, so each queued write, run here, finds
         * no characteristic and fails in turn. mtu is reset before the MTU failure, which
         * therefore reports 23. The old GATT is disconnected and then closed.
         */
        void close() {
            mHandler.removeCallbacks(connectTimeout);
            mHandler.removeCallbacks(discoverTimeout);
            mHandler.removeCallbacks(mtuTimeout);
            BluetoothGatt old = gatt;
            gatt = null;
            state = BluetoothProfile.STATE_DISCONNECTED;
            mtu = DEFAULT_MTU;
            profile = null;
            notifyResponses.clear();
            if (descriptorResponse != null) {
                result(descriptorResponse, REQUEST_FAILED);
            }
            descriptorResponse = null;
            if (writeResponse != null) {
                write(writeResponse, REQUEST_FAILED);
            }
            writeResponse = null;
            Runnable waiting;
            while ((waiting = writes.poll()) != null) {
                waiting.run();
            }
            if (mtuResponse != null) {
                fail(mtuResponse, mtu);
            }
            mtuResponse = null;
            if (rssiResponse != null) {
                rssi(rssiResponse, REQUEST_FAILED, 0);
            }
            rssiResponse = null;
            if (old != null) {
                old.disconnect();
                old.close();
            }
        }
    }
}
