/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the answer
 * to asking for a CASE session with a commissioned node.
 */
package chip.devicecontroller;

public class GetConnectedDeviceCallbackJni {
    public interface GetConnectedDeviceCallback {
        void onDeviceConnected(long devicePointer);

        void onConnectionFailure(long nodeId, Exception error);
    }
}
