package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.connect.DpsSender;
import com.tuya.sdk.ble.core.utils.CRCUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The frame format of the security protocols (P2, P4), both ways:
 * <pre>
 * frame   = securityFlag(1) iv(16) AES-128-CBC(key, iv, plain, zero padded to 16)
 * plain   = sn(4) ackSn(4) code(2) length(2) data(length) crc16(2, CRC-16/MODBUS of all before it)
 * packets = frame cut to the link's payload size; each packet starts with its number (varint),
 *           the first one also with the frame's length (varint) and the protocol version (1).
 * </pre>
 * Keys are 16 bytes: getSecurityKey turns key material (auth key, login key, random) into one
 * (its MD5). DP payloads are id(1) type(1) length(2) value, one after another.
 */
public final class TuyaDataPacket {
    public static final int PROTOCOL_VERSION = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

    private TuyaDataPacket() {
    }

    public static byte[] getSecurityKey(byte[] material) {
        try {
            return MessageDigest.getInstance("MD5").digest(material == null ? new byte[0] : material);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key of 16 bytes as it is; other material through getSecurityKey. */
    static byte[] aesKey(byte[] key) {
        return key != null && key.length == 16 ? key : getSecurityKey(key);
    }

    /**
     * The V4 form (v4 true) puts version(1, 0) sn(4) flag(1, 0) before the points; the other gives
     * the points alone.
     */
    public static byte[] generateDpsData(boolean v4, int sn, List<Integer> dpIds, List<Integer> dpTypes, List<DpsSender.DpValue> values) {
        byte[] points = generateDpsData(dpIds, dpTypes, values);
        if (!v4) {
            return points;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(sn >> 24);
        out.write(sn >> 16);
        out.write(sn >> 8);
        out.write(sn);
        out.write(0);
        out.write(points, 0, points.length);
        return out.toByteArray();
    }

    public static byte[] generateDpsData(List<Integer> dpIds, List<Integer> dpTypes, List<DpsSender.DpValue> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < dpIds.size(); i++) {
            byte[] value = values.get(i).getData();
            out.write(dpIds.get(i));
            out.write(dpTypes.get(i));
            out.write(value.length >> 8);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    public static byte[] plainFrame(int sn, int ackSn, int code, byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(12 + data.length);
        buffer.putInt(sn).putInt(ackSn).putShort((short) code).putShort((short) data.length).put(data);
        byte[] body = buffer.array();
        byte[] crc = CRCUtils.getCRC16(body);
        byte[] plain = Arrays.copyOf(body, body.length + 2);
        plain[body.length] = crc[0];
        plain[body.length + 1] = crc[1];
        return plain;
    }

    /** The secured frame of plain; iv may be null, then a random one is taken. */
    public static byte[] encrypt(int securityFlag, byte[] key, byte[] iv, byte[] plain) {
        byte[] frameIv = iv != null && iv.length > 0 ? aesKey(iv) : randomIv();
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        byte[] secured = cipher(Cipher.ENCRYPT_MODE, key, frameIv, padded);
        byte[] frame = new byte[17 + secured.length];
        frame[0] = (byte) securityFlag;
        System.arraycopy(frameIv, 0, frame, 1, 16);
        System.arraycopy(secured, 0, frame, 17, secured.length);
        return frame;
    }

    /** The plain bytes of a secured frame (still zero padded), or null if it is malformed. */
    public static byte[] decrypt(byte[] frame, byte[] key) {
        if (frame.length < 33 || (frame.length - 17) % 16 != 0) {
            return null;
        }
        byte[] iv = Arrays.copyOfRange(frame, 1, 17);
        return cipher(Cipher.DECRYPT_MODE, key, iv, Arrays.copyOfRange(frame, 17, frame.length));
    }

    public static List<byte[]> split(byte[] frame, int payloadSize) {
        List<byte[]> packets = new ArrayList<>();
        int offset = 0;
        int number = 0;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeVarint(out, number);
            if (number == 0) {
                writeVarint(out, frame.length);
                out.write(PROTOCOL_VERSION);
            }
            int room = Math.max(1, payloadSize - out.size());
            int length = Math.min(room, frame.length - offset);
            out.write(frame, offset, length);
            offset += length;
            number++;
            packets.add(out.toByteArray());
        } while (offset < frame.length);
        return packets;
    }

    static void writeVarint(ByteArrayOutputStream out, int value) {
        do {
            int b = value & 0x7F;
            value >>>= 7;
            out.write(value != 0 ? b | 0x80 : b);
        } while (value != 0);
    }

    private static byte[] randomIv() {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return iv;
    }

    private static byte[] cipher(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(aesKey(key), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
