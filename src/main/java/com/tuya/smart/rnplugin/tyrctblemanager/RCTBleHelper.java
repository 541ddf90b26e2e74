/*
 * Caches BLE data-transfer listeners by device id in a shared instance and derives an encrypted
 * key string for a pair of devices. The cache is plain put, get and remove on one map. The key
 * derivation takes the first six characters of each device's local key and pads each to 16 bytes.
 * It then encrypts the destination block under the source block with AES-CBC and a zero IV, and
 * passes the hex result to the callback. Lookup, key and cipher failures all report an empty
 * string.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RCTBleHelper {

    /**
     * Created eagerly, but the constructor is public, so any other instance holds its own separate
     * map.
     */
    private static final RCTBleHelper mInstance = new RCTBleHelper();
    private HashMap<String, OnBleDataTransferListener> mHashMap;

    public RCTBleHelper() {
        mHashMap = new HashMap<>();
    }

    public static RCTBleHelper getInstance() {
        return mInstance;
    }

    public void cacheDevDataTransferListener(String devId, OnBleDataTransferListener listener) {
        mHashMap.put(devId, listener);
    }

    public OnBleDataTransferListener getDevDataTransferListener(String devId) {
        // Yields null for an id that was never cached or has been removed.
        return mHashMap.containsKey(devId) ? mHashMap.get(devId) : null;
    }

    public void removeCacheDevDataTransferListener(String devId) {
        mHashMap.remove(devId);
    }

    public void getEncryptLocalKeyWithDevId(String srcDevId, String dstDevId, Callback cb) {
        // With no callback there is nowhere to report, so nothing is looked up.
        if (cb == null) {
            return;
        }

        DeviceBean srcDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(srcDevId);
        if (srcDevice == null) {
            cb.invoke("");
            return;
        }

        DeviceBean dstDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(dstDevId);
        if (dstDeviceBean == null) {
            cb.invoke("");
            return;
        }

        // Encrypt the destination key prefix (zero-padded to 16 bytes) with the source key prefix
        String srcLocalKey = srcDevice.getLocalKey();
        String dstLocalKey = dstDeviceBean.getLocalKey();
        // Both keys need at least six characters for the substring calls below.
        if (TextUtils.isEmpty(srcLocalKey) || TextUtils.isEmpty(dstLocalKey)
                || srcLocalKey.length() < 6 || dstLocalKey.length() < 6) {
            cb.invoke("");
            return;
        }
        // Six key bytes plus ten zero bytes make one 16-byte AES block; for example, a key
        // starting "abcdef" gives 61 62 63 64 65 66 followed by ten 00 bytes.
        byte[] padding = new byte[10];
        Arrays.fill(padding, (byte) 0);
        // If the six characters are not all single-byte in UTF-8, the key exceeds 16 bytes, and
        // the cipher call fails and yields an empty string.
        byte[] srcKey = mergeBytes(stringToByte(srcLocalKey.substring(0, 6)), padding);
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0);
        byte[] dstData = mergeBytes(stringToByte(dstLocalKey.substring(0, 6)), padding);
        // NoPadding needs an exact 16-byte input, so one block in gives one block out, and the
        // callback receives 32 hex characters.
        byte[] encryptedData = encryptAESCBCNoPadding(srcKey, iv, dstData);
        cb.invoke(encryptedData != null ? bytesToHexString(encryptedData) : "");
    }

    public String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns a negative byte such as -1 into 255, so it prints as "ff" instead of
            // "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Values below 16 get a leading zero, so 10 becomes "0a"; output is lowercase.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private byte charToByte(char c) {
        // Any character outside these sixteen makes indexOf return -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lowercase hex match the lookup table; an odd-length string drops its
        // last character, so "0a1" yields the single byte 0x0A.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit is the high nibble: "A5" gives 10<<4 | 5 = 0xA5.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private byte[] encryptAESCBCNoPadding(byte[] aesKey, byte[] iv, byte[] data) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] stringToByte(String input) {
        return input.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Returns a new array with original first and additions after it; neither input is changed.
     */
    private byte[] mergeBytes(byte[] original, byte[] additions) {
        byte[] result = new byte[original.length + additions.length];
        System.arraycopy(original, 0, result, 0, original.length);
        System.arraycopy(additions, 0, result, original.length, additions.length);
        return result;
    }
}
