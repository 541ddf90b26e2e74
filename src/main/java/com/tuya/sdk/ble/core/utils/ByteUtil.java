package com.tuya.sdk.ble.core.utils;

import java.util.List;
import java.util.zip.CRC32;

/**
 * Byte helpers of the Bluetooth protocols: those of the mesh layer's ByteUtil (hex, merge,
 * big-endian ints), plus lists, slices and CRC32.
 */
public class ByteUtil extends com.tuya.sdk.ble.utils.ByteUtil {

    private ByteUtil() {
    }

    public static byte[] mergeByteList(List<byte[]> list) {
        int length = 0;
        for (byte[] bytes : list) {
            length += bytes == null ? 0 : bytes.length;
        }
        byte[] merged = new byte[length];
        int offset = 0;
        for (byte[] bytes : list) {
            if (bytes != null) {
                System.arraycopy(bytes, 0, merged, offset, bytes.length);
                offset += bytes.length;
            }
        }
        return merged;
    }

    /**
     * At most length bytes from start; fewer when the data ends first, none past its end.
     */
    public static byte[] subByte(byte[] data, int start, int length) {
        int end = Math.min(data.length, start + length);
        if (start >= end) {
            return new byte[0];
        }
        byte[] sub = new byte[end - start];
        System.arraycopy(data, start, sub, 0, sub.length);
        return sub;
    }

    /** Low 16 bits, big-endian. */
    public static byte[] int2twoBytes(int value) {
        return intToByte2(value);
    }

    public static long crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }
}
