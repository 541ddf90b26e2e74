/*
 * Stand-in of Matter's chip library (chip.platform), which no registry serves: told when the
 * engine is done with a BLE connection.
 */
package chip.platform;

public interface BleCallback {
    void onCloseBleComplete(int connId);

    void onNotifyChipConnectionClosed(int connId);
}
