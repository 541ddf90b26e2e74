/*
 * An instance holds one network key (as its k2 output), one application key with its aid, and the
 * IV index, so it seals and opens messages of that one network only. Sending is a call chain,
 * createAccessPdu then createAccessMessage, which returns the proxy PDUs in the order they must be
 * written; the only state it touches is seqNumber, which every network PDU advances. Receiving
 * keeps state between calls: parsePdu holds the proxy parts of a split PDU and the segments of
 * unfinished messages, and it is synchronized so concurrent calls don't interleave that state.
 */
package com.tuya.sdk.sigmesh.transport;

import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SIG mesh layers between an access message and the bytes on the GATT proxy (Mesh Profile 3.4
 * to 3.6, 6.3): the upper transport seals the access PDU with an application or device key
 * (AES-CCM, 4-byte TransMIC), the lower transport sends it whole or in 12-byte segments, the
 * network layer seals each with the network key's k2 keys (AES-CCM, 4-byte NetMIC) and obfuscates
 * the header, and the proxy layer splits what the link's MTU can't carry. parsePdu runs the same
 * way back, joining proxy parts and segments.
 */
public class MeshTransport {
    /**
     * The proxy PDU type sits in the low six bits of the first byte, and the top two bits are SAR.
     */
    private static final int PROXY_NETWORK_PDU = 0x00;
    private static final int DEFAULT_TTL = 5;
    /**
     * An upper transport PDU of up to 15 bytes goes unsegmented; with the 4-byte TransMIC that
     * leaves at most 11 bytes of access PDU.
     */
    private static final int UNSEGMENTED_MAX = 15;
    private static final int SEGMENT_SIZE = 12;
    private static final int TRANSPORT_MIC = 4;

    private final SecureUtils.K2Output networkKeys;
    private final byte[] appKey;
    private final int appAid;
    private final int ivIndex;
    private final TransportLayerCallback callback;
    private final AtomicInteger seqNumber = new AtomicInteger();
    private final ByteArrayOutputStream proxyParts = new ByteArrayOutputStream();
    private final Map<String, byte[][]> segments = new HashMap<>();

    public MeshTransport(byte[] netKey, byte[] appKey, int ivIndex, TransportLayerCallback callback) {
        // k2 with P = 0x00 yields the NID, the encryption key and the privacy key of the network's
        // managed-flooding credentials.
        this.networkKeys = SecureUtils.calculateK2(netKey, new byte[]{0});
        this.appKey = appKey;
        // With no application key the aid is -1, which no received 6-bit aid can equal, so
        // application-key messages are dropped on receive.
        this.appAid = appKey == null || appKey.length == 0 ? -1 : SecureUtils.calculateK4(appKey);
        this.ivIndex = ivIndex;
        this.callback = callback;
    }

    public int getSeqNumber() {
        return seqNumber.get();
    }

    public void setSeqNumber(int seq) {
        seqNumber.set(seq);
    }

    /** The access PDU: opcode (1, 2 or 3 bytes; vendor opcodes carry the company, little-endian) then parameters. */
    public static byte[] createAccessPdu(int opCode, int companyIdentifier, byte[] parameters) {
        byte[] op;
        // For example, 0xC2 with company 0x07D0 gives C2 D0 07, 0x8201 gives 82 01, and 0x04 gives
        // 04.
        if ((opCode & 0xC0) == 0xC0 && opCode <= 0xFF) {
            op = new byte[]{(byte) opCode, (byte) companyIdentifier, (byte) (companyIdentifier >> 8)};
        } else if (opCode > 0xFF) {
            op = new byte[]{(byte) (opCode >> 8), (byte) opCode};
        } else {
            op = new byte[]{(byte) opCode};
        }
        return SecureUtils.concat(op, parameters == null ? new byte[0] : parameters);
    }

    /**
     * Seals an access PDU from src to dst under key (an application key with its aid when akf is
     * 1, a device key when 0) and returns the proxy PDUs to write, none longer than mtu - 3.
     */
    public List<byte[]> createAccessMessage(byte[] src, byte[] dst, byte[] key, int akf, int aid, byte[] accessPdu, int mtu) {
        // The first segment's sequence number also seeds the upper transport nonce, and the
        // receiver rebuilds it as SeqAuth.
        int firstSeq = seqNumber.getAndIncrement();
        byte[] nonce = SecureUtils.concat(new byte[]{(byte) (akf == 1 ? 0x01 : 0x02), 0}, int3(firstSeq), src, dst, int4(ivIndex));
        byte[] upper = SecureUtils.encryptCCM(accessPdu, key, nonce, TRANSPORT_MIC);
        int header = (akf << 6) | (aid & 0x3f);
        List<byte[]> network = new ArrayList<>();
        if (upper.length <= UNSEGMENTED_MAX) {
            network.add(createNetworkPdu(src, dst, firstSeq, SecureUtils.concat(new byte[]{(byte) header}, upper)));
        } else {
            // Example: fast-provision data with 16-byte keys has 34 parameter bytes, which make a
            // 37-byte access PDU and a 41-byte upper PDU. Then segN = (41 + 11) / 12 - 1 = 3,
            // giving four segments of 12, 12, 12 and 5 bytes.
            int segN = (upper.length + SEGMENT_SIZE - 1) / SEGMENT_SIZE - 1;
            int seqZero = firstSeq & 0x1fff;
            for (int segO = 0; segO <= segN; segO++) {
                byte[] part = Arrays.copyOfRange(upper, segO * SEGMENT_SIZE, Math.min(upper.length, (segO + 1) * SEGMENT_SIZE));
                // Segment header: the SEG bit with akf and aid, then SZMIC 0 with SeqZero's top 7
                // bits, then SeqZero's low 6 bits with segO's top 2, then segO's low 3 bits with
                // the 5-bit segN.
                byte[] lower = SecureUtils.concat(new byte[]{(byte) (0x80 | header),
                        (byte) (seqZero >> 6), (byte) (((seqZero & 0x3f) << 2) | (segO >> 3)), (byte) (((segO & 0x07) << 5) | segN)}, part);
                network.add(createNetworkPdu(src, dst, segO == 0 ? firstSeq : seqNumber.getAndIncrement(), lower));
            }
        }
        List<byte[]> proxy = new ArrayList<>();
        for (byte[] pdu : network) {
            proxy.addAll(toProxyPdus(pdu, mtu));
        }
        return proxy;
    }

    private byte[] createNetworkPdu(byte[] src, byte[] dst, int seq, byte[] transportPdu) {
        int ctlTtl = DEFAULT_TTL;
        // The network nonce is type 0x00, CTL/TTL, seq, src, two zero pad bytes and the IV index;
        // CTL is 0 because only access messages are sent here.
        byte[] nonce = SecureUtils.concat(new byte[]{0, (byte) ctlTtl}, int3(seq), src, new byte[]{0, 0}, int4(ivIndex));
        byte[] encrypted = SecureUtils.encryptCCM(SecureUtils.concat(dst, transportPdu), networkKeys.encryptionKey, nonce, 4);
        byte[] header = SecureUtils.concat(new byte[]{(byte) ctlTtl}, int3(seq), src);
        byte[] pecb = pecb(encrypted);
        for (int i = 0; i < 6; i++) {
            header[i] ^= pecb[i];
        }
        // The first byte holds the IV index's low bit followed by the 7-bit NID, which a receiver
        // uses to pick its keys.
        return SecureUtils.concat(new byte[]{(byte) (((ivIndex & 1) << 7) | networkKeys.nid)}, header, encrypted);
    }

    private byte[] pecb(byte[] encrypted) {
        // Five zero bytes, the IV index and the first 7 ciphertext bytes form one AES block, and
        // only the first 6 output bytes are used.
        byte[] input = SecureUtils.concat(new byte[5], int4(ivIndex), Arrays.copyOf(encrypted, 7));
        return SecureUtils.encryptAesEcb(networkKeys.privacyKey, input);
    }

    private static List<byte[]> toProxyPdus(byte[] networkPdu, int mtu) {
        // Each proxy PDU carries the MTU less 3 (but no less than 20), minus one byte for the
        // proxy header. With mtu 23 the room is 19, so a 29-byte network PDU goes out as 19 bytes
        // with SAR 1 and 10 bytes with SAR 3.
        int room = Math.max(mtu - 3, 20) - 1;
        List<byte[]> out = new ArrayList<>();
        if (networkPdu.length <= room) {
            out.add(SecureUtils.concat(new byte[]{PROXY_NETWORK_PDU}, networkPdu));
            return out;
        }
        for (int offset = 0; offset < networkPdu.length; offset += room) {
            int sar = offset == 0 ? 1 : (offset + room >= networkPdu.length ? 3 : 2);
            out.add(SecureUtils.concat(new byte[]{(byte) ((sar << 6) | PROXY_NETWORK_PDU)},
                    Arrays.copyOfRange(networkPdu, offset, Math.min(networkPdu.length, offset + room))));
        }
        return out;
    }

    /**
     * Reads one proxy PDU. Returns the message once it is whole (null while proxy parts or
     * segments are still missing, or for a network PDU of another network); throws when a
     * message of this network fails its MIC.
     */
    public synchronized Message parsePdu(byte[] proxyPdu) throws ExtendedInvalidCipherTextException {
        int sar = (proxyPdu[0] & 0xff) >> 6;
        // Proxy PDUs of other types, such as beacons or proxy configuration, yield no message.
        if ((proxyPdu[0] & 0x3f) != PROXY_NETWORK_PDU) {
            return null;
        }
        // A first part discards any unfinished earlier PDU.
        if (sar == 1) {
            proxyParts.reset();
        }
        if (sar != 0) {
            proxyParts.write(proxyPdu, 1, proxyPdu.length - 1);
            if (sar != 3) {
                return null;
            }
            byte[] whole = proxyParts.toByteArray();
            proxyParts.reset();
            return parseNetworkPdu(whole);
        }
        return parseNetworkPdu(Arrays.copyOfRange(proxyPdu, 1, proxyPdu.length));
    }

    private Message parseNetworkPdu(byte[] pdu) throws ExtendedInvalidCipherTextException {
        // The 14-byte minimum leaves the ciphertext the 7 bytes the privacy input reads. A NID
        // mismatch means another network, and the PDU is dropped without an error.
        if (pdu.length < 14 || (pdu[0] & 0x7f) != networkKeys.nid) {
            return null;
        }
        byte[] encrypted = Arrays.copyOfRange(pdu, 7, pdu.length);
        byte[] header = Arrays.copyOfRange(pdu, 1, 7);
        byte[] pecb = pecb(encrypted);
        for (int i = 0; i < 6; i++) {
            header[i] ^= pecb[i];
        }
        int ctl = (header[0] & 0x80) >> 7;
        int seq = ((header[1] & 0xff) << 16) | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
        byte[] src = Arrays.copyOfRange(header, 4, 6);
        byte[] nonce = SecureUtils.concat(new byte[]{0, header[0]}, int3(seq), src, new byte[]{0, 0}, int4(ivIndex));
        byte[] plain;
        try {
            // Control messages carry an 8-byte NetMIC and access messages a 4-byte one.
            plain = SecureUtils.decryptCCM(encrypted, networkKeys.encryptionKey, nonce, ctl == 1 ? 8 : 4);
        } catch (ExtendedInvalidCipherTextException e) {
            // Rethrown with the layer's name, so a caller can tell a network MIC failure from an
            // upper transport one.
            throw new ExtendedInvalidCipherTextException(e.getMessage(), "NetworkLayer");
        }
        byte[] dst = Arrays.copyOf(plain, 2);
        byte[] lower = Arrays.copyOfRange(plain, 2, plain.length);
        boolean segmented = (lower[0] & 0x80) != 0;
        if (ctl == 1) {
            ControlMessage control = new ControlMessage();
            fill(control, src, dst, seq, header[0]);
            control.setOpCode(lower[0] & 0x7f);
            control.setParameters(Arrays.copyOfRange(lower, 1, lower.length));
            return control;
        }
        int akf = (lower[0] & 0x40) >> 6;
        int aid = lower[0] & 0x3f;
        byte[] upper;
        int seqAuth = seq;
        if (!segmented) {
            upper = Arrays.copyOfRange(lower, 1, lower.length);
        } else {
            int seqZero = ((lower[1] & 0x7f) << 6) | ((lower[2] & 0xff) >> 2);
            int segO = ((lower[2] & 0x03) << 3) | ((lower[3] & 0xff) >> 5);
            int segN = lower[3] & 0x1f;
            // Segments are keyed by source and SeqZero, so messages from different nodes
            // reassemble apart.
            String id = (src[0] & 0xff) + ":" + (src[1] & 0xff) + ":" + seqZero;
            byte[][] parts = segments.get(id);
            if (parts == null) {
                // The first segment seen sets the array size from its segN.
                parts = new byte[segN + 1][];
                segments.put(id, parts);
            }
            parts[segO] = Arrays.copyOfRange(lower, 4, lower.length);
            for (byte[] part : parts) {
                if (part == null) {
                    return null;
                }
            }
            segments.remove(id);
            upper = SecureUtils.concat(parts);
            // SeqAuth is the current seq with its low 13 bits replaced by SeqZero, moved back by
            // 0x2000 if that overshoots. For example, seq 0x2005 with SeqZero 0x1FFE gives 0x3FFE,
            // which is above seq, so SeqAuth becomes 0x1FFE.
            seqAuth = (seq & ~0x1fff) | seqZero;
            if (seqAuth > seq) {
                seqAuth -= 0x2000;
            }
            if (callback != null) {
                ControlMessage ack = new ControlMessage();
                // Source and destination are swapped so the ack goes back to the sender.
                fill(ack, dst, src, seq, header[0]);
                ack.setOpCode(0);
                // One bit is set per segment: segN 3 gives 0xF, and the long shift lets segN 31
                // give all 32 bits.
                int blockAck = (int) ((1L << (segN + 1)) - 1);
                ack.setParameters(new byte[]{(byte) (seqZero >> 6), (byte) ((seqZero & 0x3f) << 2),
                        (byte) (blockAck >> 24), (byte) (blockAck >> 16), (byte) (blockAck >> 8), (byte) blockAck});
                callback.sendSegmentAcknowledgementMessage(ack);
            }
        }
        // An application-key message opens only when its aid equals this key's aid; a device-key
        // message asks the callback for the sender's key. With no key the message yields null,
        // even though its segments were already acknowledged.
        byte[] key = akf == 1 ? (aid == appAid ? appKey : null) : (callback == null ? null : callback.getDeviceKeyByNodeId(src));
        if (key == null) {
            return null;
        }
        // The same nonce layout as on send, built from SeqAuth so that a segmented message uses
        // its first segment's sequence number.
        byte[] appNonce = SecureUtils.concat(new byte[]{(byte) (akf == 1 ? 0x01 : 0x02), 0}, int3(seqAuth), src, dst, int4(ivIndex));
        byte[] access;
        try {
            access = SecureUtils.decryptCCM(upper, key, appNonce, TRANSPORT_MIC);
        } catch (ExtendedInvalidCipherTextException e) {
            throw new ExtendedInvalidCipherTextException(e.getMessage(), "UpperTransportLayer");
        }
        AccessMessage message = new AccessMessage();
        fill(message, src, dst, seqAuth, header[0]);
        message.setAkf(akf);
        message.setAid(aid);
        int first = access[0] & 0xff;
        // Top bits 11 mean a 3-byte vendor opcode, 10 a 2-byte opcode, and anything else one byte.
        // A vendor opcode is stored as its first byte, with the company read little-endian.
        int opLength = (first & 0xC0) == 0xC0 ? 3 : ((first & 0x80) != 0 ? 2 : 1);
        if (opLength == 3) {
            message.setOpCode(first);
            message.setCompanyIdentifier((access[1] & 0xff) | ((access[2] & 0xff) << 8));
        } else {
            message.setOpCode(opLength == 2 ? (first << 8) | (access[1] & 0xff) : first);
        }
        message.setParameters(Arrays.copyOfRange(access, opLength, access.length));
        return message;
    }

    private static void fill(Message message, byte[] src, byte[] dst, int seq, byte ctlTtl) {
        message.setSrc(src);
        message.setDst(dst);
        message.setSeq(seq);
        message.setCtl((ctlTtl & 0x80) >> 7);
        message.setTtl(ctlTtl & 0x7f);
    }

    private static byte[] int3(int value) {
        return new byte[]{(byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] int4(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
