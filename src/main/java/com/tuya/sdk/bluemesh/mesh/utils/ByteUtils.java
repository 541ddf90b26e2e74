package com.tuya.sdk.bluemesh.mesh.utils;

/**
 * Mesh node ids are hex strings ("0001"); this reads them as numbers.
 */
public class ByteUtils {
    public static int hexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
