/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: told when a
 * device's attestation fails during commissioning.
 */
package chip.devicecontroller;

public interface MatterDeviceAttestationDelegate {
    void deviceAttestationFailed(long devicePtr, long errorCode, int result);
}
