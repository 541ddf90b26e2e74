/*
 * Stand-in of Matter's chip library (chip.devicecontroller), which no registry serves: the
 * library's body of IntegerAttributeCallback.onSubscriptionEstablished, which does nothing.
 */
package chip.devicecontroller;

public final class sp1 {
    private sp1() {
    }

    public static void a(ChipClusters.IntegerAttributeCallback callback) {
    }
}
