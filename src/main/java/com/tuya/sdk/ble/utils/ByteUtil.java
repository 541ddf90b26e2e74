/*
 * Static byte helpers: dash-separated hex dumps for logs, compact lowercase hex encoding and its
 * inverse, UTF-8 text conversion, array concatenation, and fixed-width packing and unpacking of 2-
 * and 4-byte integers in big-endian order and in little-endian order (the _LE methods). The
 * methods share no state apart from the charset constant. An intToByte method and the matching
 * byteToInt method with the same width and order round-trip a value.
 */
package com.tuya.sdk.ble.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * 字节操作工具类
 */

public class ByteUtil {

    /**
     * 构造函数 (protected: the Bluetooth layer's ByteUtil and TByteUtil extend it)
     */
    protected ByteUtil() {
    }

    /**
     * @param bytes 字节数组
     * @return 将字节数组转化为可读的字符串
     */
    public static String bytesToString(byte[] bytes) {
        String result = "";
        if(bytes == null || bytes.length == 0){
            return result;
        }
        // Three characters per byte plus the prefix; as in the 2D overload, each row contributes
        // dash-joined pairs.
        StringBuilder resultSB = new StringBuilder(bytes.length * 3 + 4);
        resultSB.append("(0x)");
        //先将bytes转化为字符串
        for (int i = 0, bytesLength = bytes.length; i < bytesLength; i++) {
            if (i == bytesLength - 1){
                resultSB.append(String.format("%02X", bytes[i]));
            }else{
                resultSB.append(String.format("%02X-", bytes[i]));
            }
        }
        result = resultSB.toString();
        return result;
    }

    /**
     * @param bytes 字节二维数组
     * @return 将字节二维数组转化为可读的字符串
     */
    public static String bytesToString(byte[][] bytes) {
        String result = "";
        if(bytes == null || bytes.length == 0){
            return result;
        }
        StringBuilder resultSB = new StringBuilder();
        resultSB.append("(0x)");
        //先将bytes转化为字符串
        for (byte[] byte1 : bytes) {
            for (byte b : byte1) {
                // Every byte gets a trailing dash, and the last one is deleted after the loop.
                resultSB.append(String.format("%02X-", b));
            }
        }
        //去除最后一个'-'
        resultSB.delete(resultSB.length() - 1, resultSB.length());
        result = resultSB.toString();
        return result;
    }

    /**
     * Shared by byteToString and stringToByte, so text always round-trips as UTF-8.
     */
    private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * Returns the character's position in the uppercase digit string, so 'A' gives 10; any other
     * character gives (byte) -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * @param bytes
     * @return 字节数组转为16进制字符串
     */
    public static String bytesToHexString(byte[] bytes) {
        String result = null;
        StringBuilder superBuilder = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking to 0..255 stops a negative byte from printing as "ffffffab"; (byte) 0xAB
                // becomes 171, which is "ab". 0x05 gives "5" and is padded to "05". Output is
                // lowercase, and null or empty input returns null, not "".
                int value = bytes[i] & 0xFF;
                String hex = Integer.toHexString(value);
                if (hex.length() < 2) {
                    superBuilder.append(0);
                }
                superBuilder.append(hex);
            }
            result = superBuilder.toString();
        }
        return result;
    }

    /**
     * @param str
     * @return 16进制字符串转为字节数组
     */
    public static byte[] hexStringToBytes(String str) {
        byte[] result = null;
        // Null and empty input both give null rather than an empty array.
        if (null == str || "".equals(str)) {
            return null;
        }

        // Uppercasing lets lowercase digits match charToByte's lookup string.
        str = str.toUpperCase();
        // Integer division drops an odd trailing character, so "abc" yields the single byte 0xAB.
        int strLen = str.length() / 2;
        char[] strArr = str.toCharArray();
        result = new byte[strLen];
        for (int i = 0; i < strLen; i++) {
            int position = i * 2;
            // The first digit becomes the high nibble: "1F" gives 1 << 4 | 15 = 0x1F.
            result[i] = (byte) (charToByte(strArr[position]) << 4 | charToByte(strArr[position + 1]));
        }

        return result;
    }

    /**
     * @param payload
     * @return 字节数组转字符串
     */
    public static String byteToString(byte[] payload) {
        if (payload == null) {
            return null;
        }
        return new String(payload, DEFAULT_CHARSET);
    }

    /**
     * 字符串转字节数组
     * @param payload
     * @return
     */
    public static byte[] stringToByte(String payload) {
        // Unlike byteToString, there is no null check here, so a null payload throws
        // NullPointerException.
        return payload.getBytes(DEFAULT_CHARSET);
    }

    /**
     * @param payload
     * @return 字节数组转整数
     */
    public static int byteToInt(byte[] payload) {
        if (payload == null) {
            return 0;
        }
        // BigInteger reads the bytes as a signed big-endian number and intValue keeps the low 32
        // bits, so {0xFF} gives -1, {0x01, 0x00} gives 256, and longer arrays keep only their last
        // four bytes. An empty array makes BigInteger throw NumberFormatException.
        BigInteger bigInteger = new BigInteger(payload);
        return bigInteger.intValue();
    }


    /**
     * 短整型字节数字转整型
     *
     * @param b 字节数组
     * @return 整数
     */
    public static int byte2ToInt(byte[] b) {
        // Unsigned big-endian 16-bit read of the first two bytes, with later bytes ignored: {0x12,
        // 0x34} gives 0x1234 = 4660. Null or short input also gives 0.
        if (b == null || b.length < 2) {
            return 0;
        }
        int iOutcome = 0;
        iOutcome += (b[0] & 0xFF) << 8;
        iOutcome += b[1] & 0xFF;
        return iOutcome;
    }

    /**
     * 长整型字节数字转整型
     *
     * @param b 字节数组
     * @return 整数
     */
    public static int byte4ToInt(byte[] b, int byteStartIndex) {
        // Big-endian read of four bytes starting at byteStartIndex. A set top bit makes the result
        // negative, so {0xFF, 0, 0, 0} gives -16777216. Too few bytes returns 0, which looks the
        // same as an encoded zero.
        if (b == null || b.length < byteStartIndex + 4) {
            return 0;
        }
        int iOutcome = 0;
        iOutcome += (b[byteStartIndex] & 0xFF) << 24;
        iOutcome += (b[byteStartIndex + 1] & 0xFF) << 16;
        iOutcome += (b[byteStartIndex + 2] & 0xFF) << 8;
        iOutcome += b[byteStartIndex + 3] & 0xFF;
        return iOutcome;
    }

    /**
     * 短整型字节数字转整型
     *
     * @param b 字节数组
     * @return 整数
     */
    public static int byte2ToInt_LE(byte[] b) {
        // Same as byte2ToInt, but the first byte is the low one: {0x34, 0x12} gives 0x1234.
        if (b == null || b.length < 2) {
            return 0;
        }
        int iOutcome = 0;
        iOutcome += (b[1] & 0xFF) << 8;
        iOutcome += b[0] & 0xFF;
        return iOutcome;
    }

    /**
     * 长整型字节数字转整型
     *
     * @param b 字节数组
     * @return 整数
     */
    public static int byte4ToInt_LE(byte[] b, int byteStartIndex) {
        if (b == null || b.length < byteStartIndex + 4) {
            return 0;
        }
        int iOutcome = 0;
        // The byte at byteStartIndex is the least significant, so {0x04, 0x03, 0x02, 0x01} gives
        // 0x01020304.
        iOutcome += b[byteStartIndex] & 0xFF;
        iOutcome += (b[byteStartIndex + 1] & 0xFF) << 8;
        iOutcome += (b[byteStartIndex + 2] & 0xFF) << 16;
        iOutcome += (b[byteStartIndex + 3] & 0xFF) << 24;
        return iOutcome;
    }


    /**
     * Returns a new array with data1 followed by data2; both must be non-null.
     */
    public static byte[] mergeBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }


    /**
     * int转byte数组(短整型)
     *
     * @return
     */
    public static byte[] intToByte2(int value) {
        byte[] b = new byte[2];
        // Only the low 16 bits are kept, in big-endian order, so 0x12345 becomes {0x23, 0x45}.
        b[1] = (byte) (value & 0xFF);
        b[0] = (byte) ((value >> 8) & 0xFF);
        return b;
    }

    /**
     * int转byte数组(短整型)
     *
     * @return
     */
    public static byte[] intToByte2_LE(int value) {
        byte[] b = new byte[2];
        // Low byte first, so 0x1234 becomes {0x34, 0x12}.
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value >> 8) & 0xFF);
        return b;
    }

    /**
     * int to byte数组(长整型)
     *
     * @return
     */
    public static byte[] intToByte4(int value) {
        byte[] b = new byte[4];
        // Most significant byte first: 0x01020304 becomes {1, 2, 3, 4}.
        b[0] = (byte) ((value >> 24) & 0xFF);
        b[1] = (byte) ((value >> 16) & 0xFF);
        b[2] = (byte) ((value >> 8) & 0xFF);
        b[3] = (byte) (value & 0xFF);
        return b;
    }

    /**
     * int to byte数组(长整型)
     *
     * @return
     */
    public static byte[] intToByte4_LE(int value) {
        byte[] b = new byte[4];
        // Reverse of intToByte4: 0x01020304 becomes {4, 3, 2, 1}.
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value >> 8) & 0xFF);
        b[2] = (byte) ((value >> 16) & 0xFF);
        b[3] = (byte) ((value >> 24) & 0xFF);
        return b;
    }
}
