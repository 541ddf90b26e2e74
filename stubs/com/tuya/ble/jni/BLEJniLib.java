/*
 * Stand-in for the native library of the first Bluetooth protocols (libBleLib), which can't be
 * had here. Its frame format is unknown, so the stand-in builds plain frames, one packet each:
 * the frame type, then its data (device info 0, pair 1, data points 2, ack 3, status query 4,
 * password 5, unbind 6, extension 10 with its sub type, upgrade 12, OTA 2.0 file info 13,
 * offset 11, data 14, end 15), and parses none (parseReceived answers null), so a device of
 * these protocols is never heard. The session key is the MD5 of the login key material.
 * crc4otaPackage is the checksum of a first-protocol OTA packet; the native one is not a
 * standard CRC16 and its variant is unknown, so this stand-in computes CRC-16/CCITT-FALSE
 * (polynomial 0x1021, start 0xFFFF). A device stand-in that checks these packets uses the same.
 */
package com.tuya.ble.jni;

import com.tuya.sdk.ble.core.bean.RequestPackage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public final class BLEJniLib {
    private static final BLEJniLib INSTANCE = new BLEJniLib();

    private BLEJniLib() {
    }

    public static BLEJniLib getInstance() {
        return INSTANCE;
    }

    public static int crc4otaPackage(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static void madeSessionKey(byte[] material, int length, byte[] sessionKey) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(material, 0, Math.min(length, material.length));
            System.arraycopy(md5.digest(), 0, sessionKey, 0, Math.min(16, sessionKey.length));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object parseReceived(byte[] data, Object receiver) {
        return null;
    }

    private static byte[] frame(int type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        for (byte[] part : parts) {
            if (part != null) {
                out.write(part, 0, part.length);
            }
        }
        return out.toByteArray();
    }

    private static List<RequestPackage> packages(int type, byte[]... parts) {
        return Collections.singletonList(new RequestPackage(frame(type, parts)));
    }

    private static byte[] ascii(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
    }

    public byte[] getDeviceInfoRequest() {
        return frame(0);
    }

    public List<RequestPackage> getPairRequest(String uuid, String loginKey, byte[] sessionKey) {
        return packages(1, ascii(uuid), ascii(loginKey));
    }

    public List<RequestPackage> getSetPasswordRequest(String loginKey) {
        return packages(5, ascii(loginKey));
    }

    public List<RequestPackage> getDeviceStatusQuery() {
        return packages(4);
    }

    public List<RequestPackage> getReplayAckRequest() {
        return packages(3);
    }

    public List<RequestPackage> generateExtRequest(int subType, byte[] data) {
        return packages(10, new byte[]{(byte) subType}, data);
    }

    public byte[] getCombineDpsNoEncrypt(int[] dpIds, int[] dpTypes, int[] lengths, byte[][] values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < dpIds.length; i++) {
            out.write(dpIds[i]);
            out.write(dpTypes[i]);
            out.write(lengths[i]);
            out.write(values[i], 0, lengths[i]);
        }
        return out.toByteArray();
    }

    public List<RequestPackage> getDpsCommandList(int[] dpIds, int[] dpTypes, int[] lengths, byte[][] values, byte[] sessionKey) {
        return packages(2, getCombineDpsNoEncrypt(dpIds, dpTypes, lengths, values));
    }

    public List<RequestPackage> getUnbindDeviceRequest() {
        return packages(6);
    }

    public List<RequestPackage> getUpgradeRequest() {
        return packages(12);
    }

    public byte[] getUpgradeSendOverRequest(int index, int fileLength, int crc32) {
        return frame(15, ByteBuffer.allocate(12).putInt(index).putInt(fileLength).putInt(crc32).array());
    }

    public List<RequestPackage> getOTA2FileInfo(byte[] fileInfo, int length) {
        return packages(13, java.util.Arrays.copyOf(fileInfo, length));
    }

    public List<RequestPackage> getOTA2FileOffset(byte[] offset) {
        return packages(11, offset);
    }

    public List<RequestPackage> getOTA2FileData(byte[] data) {
        return packages(14, data);
    }

    public List<RequestPackage> getOTA2FileDataSendOver() {
        return packages(15);
    }
}
