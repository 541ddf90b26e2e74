/*
 * addTask posts to the main looper before touching the per-MAC queues, so the request is queued
 * after it returns. next takes a queue's head and marks the MAC busy, and write sends its packets
 * one by one, each only after the callback for the one before. At the end, or on the first failed
 * packet, the request is told and next moves on, clearing the busy mark once the queue is empty.
 * Notifications are separate: bleNotify only forwards frames and the setup code.
 */
package com.tuya.sdk.ble.service.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.service.BleInstance;
import com.tuya.sdk.ble.service.api.BleNotifyCallback;
import com.tuya.sdk.ble.service.api.INotifyDelegate;
import com.tuya.sdk.ble.service.exception.BleConnectionException;
import com.tuya.sdk.ble.service.request.XRequest;
import com.tuya.sdk.ble.utils.BLog;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.blelib.connect.response.BleNotifyResponse;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Moves bytes over the links that ConnectService opened: opens notifications (each frame goes to
 * the link's INotifyDelegate) and writes requests one at a time for each MAC, packet by packet,
 * each packet waiting for the write before it.
 */
public class TransferService {
    private static final String TAG = "tyble_TransferService";
    private static final TransferService INSTANCE = new TransferService();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One FIFO per MAC; queues that empty out stay in the map.
     */
    private final Map<String, LinkedList<XRequest>> mQueues = new HashMap<>();
    /**
     * A MAC is here while one of its requests is being written; this keeps a second write chain
     * for it from starting.
     */
    private final Set<String> mBusy = new HashSet<>();

    private TransferService() {
    }

    public static TransferService getInstance() {
        return INSTANCE;
    }

    public void bleNotify(final INotifyDelegate delegate, String mac, UUID service, UUID character, final BleNotifyCallback callback) {
        BleInstance.getInstance().getTool().notify(mac, service, character, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (delegate != null) {
                    delegate.onFrameReceived(service, character, value);
                }
            }

            @Override
            public void onResponse(int code) {
                if (callback != null) {
                    callback.onBleNotifyCallback(code);
                }
            }
        });
    }

    public void addTask(final XRequest request) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String mac = request.getMac();
                LinkedList<XRequest> queue = mQueues.get(mac);
                if (queue == null) {
                    queue = new LinkedList<>();
                    mQueues.put(mac, queue);
                }
                queue.add(request);
                // If a chain is running, it reaches this request through next after the ones ahead
                // of it.
                if (!mBusy.contains(mac)) {
                    next(mac);
                }
            }
        });
    }

    private void next(String mac) {
        LinkedList<XRequest> queue = mQueues.get(mac);
        XRequest request = queue == null ? null : queue.poll();
        if (request == null) {
            mBusy.remove(mac);
            return;
        }
        mBusy.add(mac);
        BluetoothClient client = BleInstance.getInstance().getTool();
        // Packets are made now, with the MTU of this moment, so a subclass such as X1Request
        // builds its frame here.
        write(client, request, request.getDataPackets(client.getMtu(mac)), 0);
    }

    private void write(final BluetoothClient client, final XRequest request, final List<byte[]> packets, final int index) {
        // Past the last packet the request has succeeded: with 3 packets, indexes 0 to 2 are
        // written and index 3 ends it; an empty list succeeds at once.
        if (index >= packets.size()) {
            request.deliverSuccess();
            next(request.getMac());
            return;
        }
        client.write(request.getMac(), request.getServiceUuid(), request.getCharacterUuid(), packets.get(index), request.isWriteNoRsp(), new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == BluetoothClient.REQUEST_SUCCESS) {
                    write(client, request, packets, index + 1);
                } else {
                    BLog.e(TAG, "write failed: code " + code + ", packet " + index);
                    // The packets after the failed one are dropped, those already written stay
                    // sent, and the queue goes on with its next request.
                    request.deliverError(new BleConnectionException("write failed: " + code));
                    next(request.getMac());
                }
            }
        });
    }
}
