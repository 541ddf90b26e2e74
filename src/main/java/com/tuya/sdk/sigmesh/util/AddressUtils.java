package com.tuya.sdk.sigmesh.util;

/**
 * Mesh addresses: 16 bits, sent big-endian.
 */
public class AddressUtils {
    public static byte[] getUnicastAddressBytes(int address) {
        return ByteHelper.intToByte2(address & 0xffff);
    }
}
