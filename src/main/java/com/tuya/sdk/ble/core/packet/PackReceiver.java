/*
 * Rebuilds device frames from a stream of notification packets. parseDataReceived keeps three
 * things across calls: a growing buffer, the packet number it expects next and the frame length
 * announced by packet 0. Once the buffer reaches that length, parseFrame decrypts it, checks its
 * header and CRC16 and wraps it in a Ret. A packet 0 always restarts the frame. A gap in the
 * numbering clears the length, so later packets are refused until the next packet 0.
 */
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.packet.bean.Reps;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads the device's notifications (TuyaDataPacket's format): joins the packets of a frame in
 * their numbered order, decrypts it with the key of its security flag, checks its CRC16 and hands
 * back the reply, its data read into the Reps of its code. A packet out of order drops the frame.
 */
public class PackReceiver {
    private static final String TAG = "tyble_PackReceiver";

    private final ISecretKey secretKey;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    /**
     * Announced length of the frame being joined. It is -1 when no frame is open, which makes
     * every packet fail the check below until a packet 0 sets it again.
     */
    private int frameLength = -1;
    /**
     * Number the next packet must carry; packet 0 sets it back to 0.
     */
    private int nextNumber;

    public PackReceiver(ISecretKey secretKey) {
        this.secretKey = secretKey;
    }

    /** The reply once its last packet has come, else null. */
    public synchronized Ret parseDataReceived(byte[] packet) {
        // Empty input is ignored and leaves the open frame as it was.
        if (packet == null || packet.length == 0) {
            return null;
        }
        // A one-element array lets readVarint advance the read position for the caller.
        int[] position = {0};
        int number = readVarint(packet, position);
        // Packet 0 also carries the frame length as a varint and one version byte, which is
        // skipped unread. For example, 0x00 0x31 0x02 opens a frame of 49 bytes, with data
        // starting at index 3.
        if (number == 0) {
            frame.reset();
            frameLength = readVarint(packet, position);
            position[0]++; // protocol version
            nextNumber = 0;
        }
        // A truncated varint gives -1, which fails either the number test or the length test. A
        // packet 0 too short to hold its version byte leaves the position past the end.
        if (number != nextNumber || frameLength < 0 || position[0] > packet.length) {
            L.e(TAG, "packet " + number + " out of order, expected " + nextNumber);
            frameLength = -1;
            return null;
        }
        nextNumber++;
        frame.write(packet, position[0], packet.length - position[0]);
        // Waits until the joined bytes reach the announced length, then parses the whole buffer.
        if (frame.size() < frameLength) {
            return null;
        }
        byte[] whole = frame.toByteArray();
        // Closes the frame so a later packet that is not numbered 0 is refused rather than
        // appended.
        frameLength = -1;
        return parseFrame(whole);
    }

    private Ret parseFrame(byte[] whole) {
        // The frame's first byte is its security flag, which selects the key.
        byte[] key = secretKey.getSecretKey(whole[0] & 0xFF);
        byte[] plain = TuyaDataPacket.decrypt(whole, key);
        // 14 bytes is the smallest plain frame: 12 of header and 2 of CRC with no data.
        if (plain == null || plain.length < 14) {
            L.e(TAG, "frame can not be read");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(plain);
        int sn = buffer.getInt();
        int ackSn = buffer.getInt();
        int code = buffer.getShort() & 0xFFFF;
        int length = buffer.getShort() & 0xFFFF;
        // The plain bytes are zero padded to a multiple of 16, so the length is checked against
        // the decrypted size. For example, length 3 needs bytes up to index 16, which fits inside
        // 32 decrypted bytes.
        if (12 + length + 2 > plain.length) {
            L.e(TAG, "frame length " + length + " past its end");
            return null;
        }
        // The CRC16 covers the header plus the data, not the padding after the CRC.
        byte[] crc = CRCUtils.getCRC16(Arrays.copyOf(plain, 12 + length));
        if (crc[0] != plain[12 + length] || crc[1] != plain[13 + length]) {
            L.e(TAG, "frame crc16 does not match");
            return null;
        }
        Ret ret = new Ret();
        ret.securityFlag = whole[0] & 0xFF;
        ret.data = Arrays.copyOfRange(plain, 12, 12 + length);
        ret.sn = sn;
        ret.ackSn = ackSn;
        ret.code = code;
        ret.reps = Reps.parse(code, ret.data);
        return ret;
    }

    /**
     * Reads an unsigned varint, low 7-bit group first, where a set high bit means more bytes
     * follow: 0x96 0x01 gives 0x16 | 1<<7 = 150. Returns -1 if the bytes end before a byte with a
     * clear high bit.
     */
    private static int readVarint(byte[] data, int[] position) {
        int value = 0;
        int shift = 0;
        while (position[0] < data.length) {
            int b = data[position[0]++] & 0xFF;
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
            shift += 7;
        }
        return -1;
    }
}
