package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.OpenCommissioningCallback;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * Receives the result of opening the enhanced commissioning window. It keeps the device pointer
 * for the fabric subscription that follows.
 */
public class ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback$PairingWindowCallback implements OpenCommissioningCallback {

    public final ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback parent;
    public final long devicePointer;

    public ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback$PairingWindowCallback(ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback enhancedCommissioningCallback, long devicePointer) {
        this.parent = enhancedCommissioningCallback;
        this.devicePointer = devicePointer;
    }

    @Override
    public void onError(int status, long deviceId) {
        L.e("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand onError: " + status);
        IThingDataCallback<String> callback = this.parent.callback;
        if (callback != null) {
            callback.onError("3999", "open pairing window failed: " + status);
        }
    }

    @Override
    public void onSuccess(long deviceId, String manualPairingCode, String qrCode) {
        L.i("ThingMatterMultipleFabricDevice", "sendEnhancedCommissioningCommand : qrCode=" + qrCode + " manualPairingCode=" + manualPairingCode);
        ThingMatterMultipleFabricDevice$EnhancedCommissioningCallback enhancedCallback = this.parent;
        if (enhancedCallback.callback != null) {
            // The QR code reported by the controller is only logged. The caller receives one
            // generated locally from the same passcode.
            enhancedCallback.callback.onSuccess(this.parent.device.generateQrCodeStr(this.parent.passcode));
        }
        // The fabric listener is registered only after the window opens successfully.
        this.parent.device.registerCommissionedFabricListener(this.parent.fabricId, this.parent.nodeId, this.devicePointer);
    }
}
