/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the
 * library's body of BasicCluster.VendorIDAttributeCallback.onSubscriptionEstablished, which does nothing.
 */
package chip.devicecontroller;

public final class kl1 {
    private kl1() {
    }

    public static void a(ChipClusters.BasicCluster.VendorIDAttributeCallback callback) {
    }
}
