/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the answer
 * to opening a device's commissioning window.
 */
package chip.devicecontroller;

public interface OpenCommissioningCallback {
    void onError(int status, long deviceId);

    void onSuccess(long deviceId, String manualPairingCode, String qrCode);
}
