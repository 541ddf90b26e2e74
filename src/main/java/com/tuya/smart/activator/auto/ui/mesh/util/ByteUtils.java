package com.tuya.smart.activator.auto.ui.mesh.util;

import java.nio.charset.StandardCharsets;

/** Byte helpers of the mesh add dialog. */
public class ByteUtils {

    /** The bytes read as ASCII text (a mesh device's product id); "" for none. */
    public static String byteToAsciiString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.US_ASCII);
    }
}
