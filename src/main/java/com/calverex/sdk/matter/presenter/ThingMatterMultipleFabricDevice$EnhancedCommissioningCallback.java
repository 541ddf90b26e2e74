package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipDeviceController;

import com.calverex.sdk.matter.api.ConnectedDeviceCallback;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;

/**
 * Connection step of the enhanced commissioning command. It holds the passcode and the caller's
 * callback until the device pointer is available.
 */
public class ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback implements ConnectedDeviceCallback {

    public final long fabricId;
    public final IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode;
    public final IThingDataCallback<String> callback;
    public final long nodeId;
    public final ThingMatterMultipleFabricDevice device;

    public ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback(ThingMatterMultipleFabricDevice device, long fabricId, IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode, IThingDataCallback<String> callback, long nodeId) {
        this.device = device;
        this.fabricId = fabricId;
        this.passcode = passcode;
        this.callback = callback;
        this.nodeId = nodeId;
    }

    @Override
    public void onConnectionFailure(long deviceId, String errorMessage) {
        L.e("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand onConnectionFailure: " + errorMessage);
        IThingDataCallback<String> callback = this.callback;
        if (callback != null) {
            callback.onError("3036", errorMessage);
        }
    }

    @Override
    public void onDeviceConnected(long devicePointer) {
        // The controller is looked up by fabric id, so it must belong to the fabric the cached
        // node was commissioned into.
        ChipDeviceController chipDeviceController = ChipControllerManager.getInstance().getController(this.fabricId);
        if (chipDeviceController != null) {
            // Duration, iteration count, discriminator and PIN all come from the cloud passcode.
            // The generated QR code relies on these same values matching.
            chipDeviceController.openPairingWindowWithPINCallback(devicePointer, this.passcode.duration, this.passcode.iteration, this.passcode.discriminator, this.passcode.passcode, new ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback$PairingWindowCallback(
                    this,
                    devicePointer));
        } else if (this.callback != null) {
            this.callback.onError("3028", "Matter device controller uninitialized.");
        }
    }
}
