/*
 * Second step of the passcode chain: gets the Basic cluster handle that PasscodeCallback asked for
 * and starts the vendor-ID read on it. It holds the passcode object that the later steps fill in.
 * It also holds the PasscodeCallback through which those steps reach the caller's callback.
 */
package com.calverex.sdk.matter.presenter;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;

import com.calverex.sdk.matterlib.MatterClusterManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;

public class BasicClusterCallback implements MatterClusterManager.ClusterCallback<ChipClusters.BasicCluster> {
    public final IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode;
    public final PasscodeCallback passcodeCallback;

    public BasicClusterCallback(PasscodeCallback passcodeCallback, IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode) {
        this.passcodeCallback = passcodeCallback;
        this.passcode = passcode;
    }

    @Override
    public void onResult(@Nullable ChipClusters.BasicCluster result) {
        // A null cluster means the device could not be reached, so the caller gets error 3036 and
        // the chain stops here.
        if (result != null) {
            result.readVendorIDAttribute(new VendorIdCallback(this, result));
        } else {
            L.e("ThingMatterMultipleFabricDevice", "getMultipleFabricPasscode onConnectionFailure");
            IThingDataCallback requestCallback =
                    passcodeCallback.callback;
            if (requestCallback != null) {
                requestCallback.onError(
                        "3036",
                        "Connect failed."
                );
            }
        }
    }
}
