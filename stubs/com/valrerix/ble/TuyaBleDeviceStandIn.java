/*
 * Stand-in for a Bluetooth LE device of the security protocol (P2): the device side of the
 * frames that TuyaDataPacket describes. It keeps its identity (uuid, auth key, the cloud auth
 * key it shares with the cloud), makes a new srand for each device-info request, checks the keys
 * of each security flag as the app derives them, pairs (keeping the login key and devId),
 * stores the data points it is sent and reports them back, answers queries, unbinds and resets,
 * and takes a firmware upgrade (codes 12 to 16), keeping what it holds of an interrupted one; a
 * whole upgrade leaves it at the version of the package (the low two bytes of the file info's
 * version, "1.2" being 00 00 01 02), which its device info reports from then on.
 * Frames it can not read (wrong key, bad CRC) get no answer, as a real device ignores them.
 * Made with a certificate authority, it is a device of the V4 protocol (service FD50, protocol
 * 4.0, flag "V4 auth"): its own EC P-256 key, certified at the factory (the CA's ECDSA signature,
 * 64 bytes, of uuid and X.509 key), and the CA's key to check the cloud's. Before it pairs, the
 * phone carries the four steps between it and the cloud: 21 the cloud's key and CA signature
 * (answered with the device's random), 22 that random signed with the cloud's key (answered with
 * its certificate sealed for the cloud's key: a one-time key, then AES-GCM under the SHA-256 of
 * the ECDH secret), 23 the cloud's random (answered with the device's signature of it).
 */
package com.valrerix.ble;

import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.CRCUtils;

import static com.valrerix.ble.EcKeys.keyPair;
import static com.valrerix.ble.EcKeys.publicKey;
import static com.valrerix.ble.EcKeys.sign;
import static com.valrerix.ble.EcKeys.verify;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TuyaBleDeviceStandIn extends BleDeviceStandIn {
    public static final UUID SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");
    public static final UUID V4_SERVICE = UUID.fromString("0000fd50-0000-1000-8000-00805f9b34fb");

    private final String uuid;
    private final String authKey;
    private final byte[] cloudAuthKey;
    private final SecureRandom random = new SecureRandom();
    private final PackReceiver receiver;
    private byte[] srand = new byte[6];
    private boolean bound;
    private String loginKey;
    private String devId = "";
    private int sn;
    private final Map<Integer, byte[]> dpValues = new LinkedHashMap<>();
    private final Map<Integer, Integer> dpTypes = new LinkedHashMap<>();
    private final UUID service;
    private final PublicKey ca;
    private KeyPair keys;
    private byte[] cert;
    private PublicKey cloudKey;
    private byte[] deviceRandom;
    private boolean cloudProved;

    private static final byte OTA_PACKET = (byte) 64;
    private final ByteArrayOutputStream otaHeld = new ByteArrayOutputStream();
    private byte[] otaMd5;
    private int otaLength;
    private int otaCrc32;
    private int otaStopAt = Integer.MAX_VALUE;
    private int otaReceived;
    private byte[] firmware;
    private byte[] version = {1, 0};
    private byte[] otaVersion;

    /** The firmware the last complete upgrade left on the device. */
    public byte[] getFirmware() {
        return firmware;
    }

    /** Firmware bytes received over all upgrades (a resumed upgrade sends only the rest). */
    public int getOtaReceived() {
        return otaReceived;
    }

    /** The link drops silently once the device holds this many bytes of an upgrade. */
    public void stopOtaAt(int bytes) {
        otaStopAt = bytes;
    }

    /**
     * @param authKey      32 ASCII characters, as the device is made
     * @param cloudAuthKey the 16-byte key the cloud hands the app for this device
     */
    public TuyaBleDeviceStandIn(String mac, String uuid, String authKey, byte[] cloudAuthKey) {
        this(mac, uuid, authKey, cloudAuthKey, null, null);
    }

    /**
     * A V4 device when ca is not null.
     *
     * @param ca     the certificate authority's key, that the cloud's certificate must be signed with
     * @param issuer the key pair that the factory certifies the device's own key with
     */
    public TuyaBleDeviceStandIn(String mac, String uuid, String authKey, byte[] cloudAuthKey, PublicKey ca, KeyPair issuer) {
        super(mac);
        this.uuid = uuid;
        this.authKey = authKey;
        this.cloudAuthKey = cloudAuthKey;
        this.ca = ca;
        service = ca == null ? SERVICE : V4_SERVICE;
        if (ca != null) {
            keys = keyPair();
            byte[] key = keys.getPublic().getEncoded();
            cert = merge(key, sign(issuer.getPrivate(), uuid.getBytes(StandardCharsets.US_ASCII), key));
        }
        addService(service, WRITE, NOTIFY);
        receiver = new PackReceiver(new ISecretKey() {
            @Override
            public byte[] getSecretKey(int securityFlag) {
                return key(securityFlag);
            }
        });
    }

    public boolean isBound() {
        return bound;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getDevId() {
        return devId;
    }

    /** The device's own value of a data point, as it stores it (big-endian bytes). */
    public byte[] getDp(int id) {
        return dpValues.get(id);
    }

    /** A change on the device itself (a button): stored and reported to the app. */
    public void changeDp(int id, int dpType, byte[] value) {
        dpValues.put(id, value);
        dpTypes.put(id, dpType);
        send(32769, 0, 5, dps(new int[]{id}));
    }

    private byte[] key(int flag) {
        switch (flag) {
            case 1:
                return cloudAuthKey;
            case 2:
                return TuyaDataPacket.getSecurityKey(merge(TuyaDataPacket.getSecurityKey(authKey.getBytes(StandardCharsets.UTF_8)), srand));
            case 4:
                return loginKey == null ? null : TuyaDataPacket.getSecurityKey(loginKey.getBytes(StandardCharsets.UTF_8));
            case 5:
                return loginKey == null ? null : TuyaDataPacket.getSecurityKey(merge(loginKey.getBytes(StandardCharsets.UTF_8), srand));
            default:
                return null;
        }
    }

    @Override
    protected void answer(UUID service, UUID character, byte[] value) {
        if (!WRITE.equals(character)) {
            return;
        }
        Ret ret = receiver.parseDataReceived(value);
        if (ret == null) {
            return;
        }
        byte[] data = ret.data;
        int flag = ret.securityFlag;
        switch (ret.code) {
            case 0:
                if (flag != 1 && flag != 4) {
                    return;
                }
                random.nextBytes(srand);
                cloudProved = false;
                send(0, ret.sn, flag, deviceInfo());
                break;
            case 1:
                if (flag == 2 && (ca == null || cloudProved)) {
                    // V4 adds a byte after devId: 0x10 and a 16-byte beacon key follow, or 0
                    int end = ca == null ? data.length : data.length - (data[data.length - 17] == 0x10 ? 17 : 1);
                    byte[] loginKeyBytes = Arrays.copyOfRange(data, uuid.length(), end - 22);
                    loginKey = new String(loginKeyBytes, StandardCharsets.UTF_8);
                    devId = new String(Arrays.copyOfRange(data, end - 22, end), StandardCharsets.UTF_8).trim().replace("\0", "");
                    send(1, ret.sn, 2, new byte[]{(byte) (bound ? 2 : 0)});
                    bound = true;
                } else if (flag == 5 && bound) {
                    send(1, ret.sn, 5, new byte[]{2});
                }
                break;
            case 2:
                if (flag == 5 && bound) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    int[] ids = new int[data.length];
                    int count = 0;
                    while (buffer.remaining() >= 4) {
                        int id = buffer.get() & 0xFF;
                        int dpType = buffer.get() & 0xFF;
                        byte[] dpValue = new byte[buffer.getShort() & 0xFFFF];
                        buffer.get(dpValue);
                        dpValues.put(id, dpValue);
                        dpTypes.put(id, dpType);
                        ids[count++] = id;
                    }
                    send(2, ret.sn, 5, new byte[]{0});
                    send(32769, 0, 5, dps(Arrays.copyOf(ids, count)));
                }
                break;
            case 3:
                if (flag == 5 && bound) {
                    int[] ids = new int[data.length];
                    for (int i = 0; i < data.length; i++) {
                        ids[i] = data[i] & 0xFF;
                    }
                    send(3, ret.sn, 5, new byte[]{0});
                    send(32769, 0, 5, dps(ids.length == 0 ? null : ids));
                }
                break;
            case 5:
            case 6:
                if (flag == 5 && bound) {
                    send(ret.code, ret.sn, 5, new byte[]{0});
                    bound = false;
                    loginKey = null;
                    devId = "";
                    if (ret.code == 6) {
                        dpValues.clear();
                        dpTypes.clear();
                    }
                }
                break;
            case 12:
                if (flag == 5 && bound) {
                    send(12, ret.sn, 5, new byte[]{data[0], 0, 3, 0, OTA_PACKET});
                }
                break;
            case 13:
                if (flag == 5 && bound) {
                    int n = data.length;
                    byte[] md5 = Arrays.copyOfRange(data, n - 24, n - 8);
                    otaLength = ByteBuffer.wrap(data, n - 8, 4).getInt();
                    otaCrc32 = ByteBuffer.wrap(data, n - 4, 4).getInt();
                    otaVersion = Arrays.copyOfRange(data, n - 26, n - 24);
                    if (!Arrays.equals(md5, otaMd5)) {
                        otaMd5 = md5;
                        otaHeld.reset();
                    }
                    byte[] held = otaHeld.toByteArray();
                    ByteBuffer reply = ByteBuffer.allocate(10).put(data[0]).put((byte) 0).putInt(held.length).putInt(CRC32Utils.getCrc(held));
                    send(13, ret.sn, 5, reply.array());
                }
                break;
            case 14:
                if (flag == 5 && bound) {
                    int offset = ByteBuffer.wrap(data, 1, 4).getInt();
                    byte[] held = otaHeld.toByteArray();
                    otaHeld.reset();
                    otaHeld.write(held, 0, Math.min(offset, held.length));
                    send(14, ret.sn, 5, ByteBuffer.allocate(5).put(data[0]).putInt(otaHeld.size()).array());
                }
                break;
            case 15:
                if (flag == 5 && bound && otaHeld.size() < otaStopAt) {
                    int length = ByteBuffer.wrap(data, 3, 2).getShort() & 0xFFFF;
                    byte[] part = Arrays.copyOfRange(data, 7, 7 + length);
                    boolean intact = Arrays.equals(CRCUtils.getCRC16(part), Arrays.copyOfRange(data, 5, 7));
                    if (intact) {
                        otaHeld.write(part, 0, part.length);
                        otaReceived += part.length;
                    }
                    send(15, ret.sn, 5, new byte[]{data[0], (byte) (intact ? 0 : 1)});
                }
                break;
            case 16:
                if (flag == 5 && bound) {
                    byte[] held = otaHeld.toByteArray();
                    boolean whole = held.length == otaLength && CRC32Utils.getCrc(held) == otaCrc32;
                    if (whole) {
                        firmware = held;
                        version = otaVersion;
                        otaHeld.reset();
                        otaMd5 = null;
                    }
                    send(16, ret.sn, 5, new byte[]{data[0], (byte) (whole ? 0 : 1)});
                }
                break;
            case 21:
                if (ca != null && (flag == 2 || flag == 5) && data.length > 65 && data[0] == 1) {
                    byte[] key = Arrays.copyOfRange(data, 1, data.length - 64);
                    cloudKey = verify(ca, Arrays.copyOfRange(data, data.length - 64, data.length), key) ? publicKey(key) : null;
                    deviceRandom = new byte[16];
                    random.nextBytes(deviceRandom);
                    send(21, ret.sn, flag, cloudKey == null ? new byte[]{1} : merge(new byte[]{0}, deviceRandom));
                }
                break;
            case 22:
                if (cloudKey != null && (flag == 2 || flag == 5)) {
                    cloudProved = verify(cloudKey, Arrays.copyOfRange(data, 1, data.length), deviceRandom);
                    send(22, ret.sn, flag, cloudProved ? merge(new byte[]{0}, seal(cloudKey, cert)) : new byte[]{1});
                }
                break;
            case 23:
                if (cloudProved && (flag == 2 || flag == 5)) {
                    send(23, ret.sn, flag, merge(new byte[]{0}, sign(keys.getPrivate(), Arrays.copyOfRange(data, 1, data.length))));
                }
                break;
            case 35:
                if (flag == 5 && bound) {
                    send(35, ret.sn, 5, data);
                }
                break;
            default:
                break;
        }
    }

    private byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(version, 0, 2);                // device version, 1.0 as made
        out.write(ca == null ? 2 : 4);           // protocol version 2.2 or 4.0
        out.write(ca == null ? 2 : 0);
        out.write(ca == null ? 0 : 0x04);        // flag: V4 auth
        out.write(bound ? 1 : 0);
        out.write(srand, 0, 6);
        out.write(1); out.write(0);              // hardware version
        byte[] auth = authKey.getBytes(StandardCharsets.US_ASCII);
        out.write(auth, 0, 32);
        out.write(1); out.write(0);              // MCU version
        out.write(1); out.write(0);              // MCU hardware version
        byte[] id = devId.getBytes(StandardCharsets.US_ASCII);
        out.write(id, 0, id.length);
        return out.toByteArray();
    }

    private byte[] dps(int[] ids) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> entry : dpValues.entrySet()) {
            if (ids != null && Arrays.stream(ids).noneMatch(i -> i == entry.getKey())) {
                continue;
            }
            byte[] value = entry.getValue();
            out.write(entry.getKey());
            out.write(dpTypes.get(entry.getKey()));
            out.write(value.length >> 8);
            out.write(value.length);
            out.write(value, 0, value.length);
        }
        return out.toByteArray();
    }

    private void send(int code, int ackSn, int flag, byte[] data) {
        byte[] plain = TuyaDataPacket.plainFrame(++sn, ackSn, code, data);
        byte[] frame = TuyaDataPacket.encrypt(flag, key(flag), null, plain);
        for (byte[] packet : TuyaDataPacket.split(frame, 20)) {
            push(service, NOTIFY, packet);
        }
    }

    /** data sealed for key: a one-time public key, then AES-GCM under the SHA-256 of the ECDH secret. */
    private static byte[] seal(PublicKey key, byte[] data) {
        try {
            KeyPair once = keyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(once.getPrivate());
            agreement.doPhase(key, true);
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, 0, 16, "AES"), new GCMParameterSpec(128, new byte[12]));
            return merge(once.getPublic().getEncoded(), cipher.doFinal(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] merge(byte[] a, byte[] b) {
        byte[] merged = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, merged, a.length, b.length);
        return merged;
    }
}
