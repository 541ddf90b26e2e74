/*
 * Stand-in of Matter's chip library (chip.platform), which no registry serves: the engine's
 * table of BLE connections to devices waiting to be commissioned. A connection is known by the
 * id it is given here; PASE over it finds the device stand-in at the connection's address.
 */
package chip.platform;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidBleManager {
    private final Map<Integer, BluetoothGatt> connections = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
    };
    private BleCallback bleCallback;

    public int addConnection(BluetoothGatt gatt) {
        int id = nextId.getAndIncrement();
        connections.put(id, gatt);
        return id;
    }

    public BluetoothGatt getConnection(int connId) {
        return connections.get(connId);
    }

    public void onCloseConnection(int connId) {
        BluetoothGatt gatt = connections.remove(connId);
        if (gatt != null && bleCallback != null) {
            bleCallback.onCloseBleComplete(connId);
        }
    }

    public void setBleCallback(BleCallback bleCallback) {
        this.bleCallback = bleCallback;
    }

    public BluetoothGattCallback getCallback() {
        return callback;
    }
}
