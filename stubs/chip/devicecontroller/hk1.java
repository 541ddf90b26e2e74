/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the
 * library's body of AccessControlCluster.AclAttributeCallback.onSubscriptionEstablished, which does nothing.
 */
package chip.devicecontroller;

public final class hk1 {
    private hk1() {
    }

    public static void a(ChipClusters.AccessControlCluster.AclAttributeCallback callback) {
    }
}
