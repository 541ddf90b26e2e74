/*
 * Static helpers for byte arrays: reversed copies, in-place range reversal, element-wise equality,
 * decimal and hex text forms, and hex parsing. The hex formatter uses Strings.isEmpty to decide
 * whether to insert a separator.
 */
package com.tuya.crypto;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class Arrays {
    private Arrays() {

    }

    /**
     * Returns a new array and leaves the input unchanged; null gives null. For example, {1,2,3}
     * becomes {3,2,1}.
     */
    public static byte[] reverse(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int i = 0;
        int length = bytes.length;
        byte[] outBytes = new byte[length];
        length -= 1;
        while (length >= 0) {
            outBytes[length] = bytes[i];
            length--;
            i++;
        }

        return outBytes;
    }

    /**
     * Swaps in place with both bounds inclusive and returns the same array. For example, {1,2,3,4}
     * with start 1 and end 2 becomes {1,3,2,4}.
     */
    public static byte[] reverse(byte[] bytes, int start, int end) {
        while (start < end) {
            byte temp = bytes[end];
            bytes[end] = bytes[start];
            bytes[start] = temp;
            start++;
            end--;
        }

        return bytes;
    }

    /**
     * The same reference, including both null, counts as equal; one null, a differing length or
     * differing content does not.
     */
    public static boolean equals(byte[] a, byte[] a2) {
        if (a == a2) {
            return true;
        } else if (a != null && a2 != null) {
            int length = a.length;
            if (a2.length != length) {
                return false;
            } else {
                for (int i = 0; i < length; i++) {
                    if (a[i] != a2[i]) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Prints signed decimal values, for example {1,-2} gives "[1, -2]". The builder capacity
     * assumes about six characters per byte.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        int length = bytes.length;
        if (length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder(length * 6);
        sb.append('[');
        sb.append(bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            sb.append(", ");
            sb.append(bytes[i]);
        }
        sb.append(']');
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }

    /**
     * Produces uppercase two-digit hex joined by seq. For example, {0x0A,0xFF} with ":" gives
     * "0A:FF". A blank or null seq adds no separator, and null or empty input gives "".
     */
    public static String bytesToHexString(byte[] bytes, String seq) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Formatter fmtFmt = new Formatter(sb);
        fmtFmt.format("%02X", bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            if (!Strings.isEmpty(seq)) {
                sb.append(seq);
            }
            fmtFmt.format("%02X", bytes[i]);
        }
        fmtFmt.flush();
        fmtFmt.close();
        return sb.toString();
    }

    /**
     * Reads two characters per byte, for example "0aff" gives {10,-1}. With an odd length the last
     * character is ignored.
     */
    public static byte[] hexToBytes(String hexString) {
        int length = hexString.length() / 2;
        byte[] result = new byte[length];
        int j;
        for (int i = 0; i < length; i++) {
            j = 2 * i;
            result[i] = (byte) (Integer.parseInt(hexString.substring(j, j+2), 16) & 0xff);
        }
        return result;
    }
}
