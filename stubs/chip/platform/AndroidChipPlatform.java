/*
 * Stand-in of Matter's chip library (chip.platform), which no registry serves: the engine's
 * platform layer, here only its BLE manager.
 */
package chip.platform;

public class AndroidChipPlatform {
    private final AndroidBleManager bleManager;

    public AndroidChipPlatform(AndroidBleManager bleManager) {
        this.bleManager = bleManager;
    }

    public AndroidBleManager getBLEManager() {
        return bleManager;
    }
}
