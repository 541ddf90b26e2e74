/*
 * Third step of the passcode chain: writes the read vendor ID into the shared passcode, then reads
 * the product ID from the same cluster. The two reads therefore run one after the other, not in
 * parallel. A failed read ends the chain with error 3037.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;

public class VendorIdCallback implements ChipClusters.BasicCluster.VendorIDAttributeCallback {
    /**
     * Kept so the product-ID read goes to the same cluster instance that answered the vendor-ID
     * read.
     */
    public final ChipClusters.BasicCluster cluster;
    public final BasicClusterCallback basicClusterCallback;

    public VendorIdCallback(BasicClusterCallback basicClusterCallback, ChipClusters.BasicCluster cluster) {
        this.basicClusterCallback = basicClusterCallback;
        this.cluster = cluster;
    }

    @Override
    public void onError(Exception ex) {
        L.e("ThingMatterMultipleFabricDevice", "getMultipleFabricPasscode readVendorIDAttribute onError: ", ex);
        IThingDataCallback requestCallback =
                basicClusterCallback.passcodeCallback.callback;
        if (requestCallback != null) {
            requestCallback.onError(
                    "3037",
                    "read vendor id failed." + ex
            );
        }
    }

    @Override
    public void onSuccess(Integer value) {
        basicClusterCallback.passcode.vendorId = value;
        cluster.readProductIDAttribute(new ProductIdCallback(this));
    }

    @Override
    public void onSubscriptionEstablished() {
        // The interface's default body runs once a subscription is established.
        ChipClusters.BasicCluster.VendorIDAttributeCallback.super.onSubscriptionEstablished();
    }
}
