/*
 * Static helpers that turn bytes and ints into hex or text strings for the scan parsers. The
 * private constructor keeps the class from being instantiated.
 */
package com.tuya.sdk.ble.core.scan;

import android.text.TextUtils;

import com.tuya.sdk.blelib.utils.WtUtil;

import java.nio.charset.Charset;
import java.util.Formatter;

public class FilterUtil {
    private FilterUtil() {
    }

    /**
     * int 转换16进制 输入为int
     */
    public static String intToHex(int iVal) {
        String strVal = Integer.toHexString(iVal);
        // Pads to an even number of digits, so 0xABC becomes "0abc". Negative values already give
        // eight digits.
        if (strVal.length() % 2 == 1) {
            strVal = "0" + strVal;
        }
        return strVal;
    }

    /**
     * byte 转成ASCII
     */
    public static String byteToAsciiString(byte[] data) {
        StringBuffer sbBuffer = new StringBuffer();
        char[] charData = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            // The signed byte is widened before the cast, so bytes 0x80 and above become
            // characters from U+FF80 up, not Latin-1.
            charData[i] = (char) data[i];
        }
        sbBuffer.append(charData);
        return sbBuffer.toString();
    }

    public static String byteToString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                // Gives two uppercase hex digits per byte with no separator. Null or empty input
                // gives "".
                stringBuilder.append(WtUtil.format("%02X", data[i]));
            }
        }
        return stringBuilder.toString();
    }


    public static String bytesToHexString(byte[] src, String segment) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);
        formatter.format("%02X", src[0]);
        for (int i = 1; i < src.length; i++) {
            // The separator goes only between bytes, so {0x0A, 0xFF} with ":" gives "0A:FF". A
            // null or empty separator joins the digits directly.
            if (!TextUtils.isEmpty(segment)) {
                stringBuilder.append(segment);
            }
            formatter.format("%02X", src[i]);
        }

        formatter.flush();
        formatter.close();
        return stringBuilder.toString();
    }


    public static String bytesToString(byte[] src) {
        if (src != null && src.length > 0) {
            // Decodes with the platform default charset and trims the result. Null or empty input
            // returns null, not "".
            return new String(src, Charset.defaultCharset()).trim();
        }
        return null;
    }
}
