/*
 * Last step of the passcode chain: stores the product ID in the shared passcode's pid and hands
 * the completed passcode to the caller's callback. It walks the vendorIdCallback,
 * basicClusterCallback and passcodeCallback fields to reach both.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;

public class ProductIdCallback implements ChipClusters.IntegerAttributeCallback {

    public final VendorIdCallback vendorIdCallback;

    public ProductIdCallback(VendorIdCallback vendorIdCallback) {
        this.vendorIdCallback = vendorIdCallback;
    }

    @Override
    public void onError(Exception ex) {
        L.e("ThingMatterMultipleFabricDevice", "getMultipleFabricPasscode readProductIDAttribute onError: ", ex);
        // Code 3037 is shared with the vendor-ID read failure; only the message, which appends the
        // exception text, tells the two apart.
        IThingDataCallback requestCallback =
                vendorIdCallback.basicClusterCallback.passcodeCallback.callback;
        if (requestCallback != null) {
            requestCallback.onError(
                    "3037",
                    "read product id failed." + ex
            );

        }
    }

    @Override
    public void onSuccess(int value) {
        // vendorId was already set by VendorIdCallback before this read began, so the passcode
        // passed on carries both IDs.
        vendorIdCallback.basicClusterCallback.passcode.pid = value;
        L.i("ThingMatterMultipleFabricDevice", "getMultipleFabricPasscode onSuccess: " + vendorIdCallback.basicClusterCallback.passcode);

        IThingDataCallback requestCallback =
                vendorIdCallback.basicClusterCallback.passcodeCallback.callback;
        if (requestCallback != null) {
            requestCallback.onSuccess(vendorIdCallback.basicClusterCallback.passcode);
        }
    }

    @Override
    public void onSubscriptionEstablished() {
        // The interface's default body runs once a subscription is established.
        ChipClusters.IntegerAttributeCallback.super.onSubscriptionEstablished();
    }
}
