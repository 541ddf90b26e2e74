/*
 * Renders byte data as readable uppercase hex for logs: a one- or two-dimensional array becomes
 * "(0x)" followed by two-digit bytes joined by dashes, and null or empty input gives an empty
 * string.
 */
package com.tuya.sdk.ble.utils;

public class ByteParser {
    /**
     * 私有构造函数
     */
    private ByteParser() {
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
        // Room for three characters per byte plus the four-character prefix, so 2 bytes reserve
        // 10.
        StringBuilder resultSB = new StringBuilder(bytes.length * 3 + 4);
        resultSB.append("(0x)");
        //先将bytes转化为字符串
        for (int i = 0, bytesLength = bytes.length; i < bytesLength; i++) {
            if (i == bytesLength - 1){
                // Only the last byte is written without a dash, so {0x0A, 0xFF} yields
                // "(0x)0A-FF".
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
                // Rows are flattened in order, and every byte gets a trailing dash; the final dash
                // is trimmed after the loop.
                resultSB.append(String.format("%02X-", b));
            }
        }
        //去除最后一个'-'
        resultSB.delete(resultSB.length() - 1, resultSB.length());
        result = resultSB.toString();
        return result;
    }

}
