/*
 * Stand-in of Matter's chip library (chip.setuppayload), which no registry serves: the ways a
 * device waiting to be commissioned can be found, in the order of the setup payload's bits.
 */
package chip.setuppayload;

public enum DiscoveryCapability {
    SOFT_AP,
    BLE,
    ON_NETWORK
}
