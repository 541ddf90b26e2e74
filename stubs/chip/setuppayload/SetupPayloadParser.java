/*
 * Stand-in of Matter's chip library (chip.setuppayload), which no registry serves: reads and
 * writes the Matter QR code, "MT:" and the payload in base-38 (each 3 bytes as 5 characters, a
 * last 2 bytes as 4, a last byte as 2). The payload's 88 bits, least significant first: version
 * 3, vendor id 16, product id 16, commissioning flow 2, discovery capabilities 8, discriminator
 * 12, passcode 27, padding 4; optional elements follow as a TLV structure with context tags
 * (strings and signed 32-bit integers). The vendor's rotating-identifier uuid format is not
 * known here: getUuidInfo finds no uuid in it.
 */
package chip.setuppayload;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class SetupPayloadParser {
    private static final String PREFIX = "MT:";
    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";
    private static final int FIXED_BYTES = 11;
    private static final List<Long> INVALID_PASSCODES = Arrays.asList(0L, 11111111L, 22222222L, 33333333L,
            44444444L, 55555555L, 66666666L, 77777777L, 88888888L, 99999999L, 12345678L, 87654321L);

    public static class SetupPayloadException extends Exception {
        public SetupPayloadException(String message) {
            super(message);
        }
    }

    public static class UnrecognizedQrCodeException extends Exception {
        public UnrecognizedQrCodeException(String qrCode) {
            super("not a Matter QR code: " + qrCode);
        }
    }

    public SetupPayload parseQrCode(String qrCode) throws UnrecognizedQrCodeException, SetupPayloadException {
        if (qrCode == null || !qrCode.startsWith(PREFIX)) {
            throw new UnrecognizedQrCodeException(qrCode);
        }
        byte[] bytes = fromBase38(qrCode.substring(PREFIX.length()));
        if (bytes.length < FIXED_BYTES) {
            throw new SetupPayloadException("payload too short");
        }
        int[] offset = {0};
        SetupPayload payload = new SetupPayload();
        payload.version = (int) bits(bytes, offset, 3);
        payload.vendorId = (int) bits(bytes, offset, 16);
        payload.productId = (int) bits(bytes, offset, 16);
        payload.commissioningFlow = (int) bits(bytes, offset, 2);
        int capabilities = (int) bits(bytes, offset, 8);
        for (DiscoveryCapability capability : DiscoveryCapability.values()) {
            if ((capabilities & (1 << capability.ordinal())) != 0) {
                payload.discoveryCapabilities.add(capability);
            }
        }
        payload.discriminator = (int) bits(bytes, offset, 12);
        payload.setupPinCode = bits(bytes, offset, 27);
        if (payload.version != 0 || payload.commissioningFlow > 2 || !validPasscode(payload.setupPinCode)) {
            throw new SetupPayloadException("invalid payload");
        }
        readOptional(bytes, payload);
        return payload;
    }

    public String generateQrCodeFromPayload(SetupPayload payload) throws SetupPayloadException {
        if (!validPasscode(payload.setupPinCode) || payload.discriminator >> 12 != 0) {
            throw new SetupPayloadException("invalid payload");
        }
        byte[] fixed = new byte[FIXED_BYTES];
        int[] offset = {0};
        int capabilities = 0;
        for (DiscoveryCapability capability : payload.discoveryCapabilities) {
            capabilities |= 1 << capability.ordinal();
        }
        put(fixed, offset, payload.version, 3);
        put(fixed, offset, payload.vendorId, 16);
        put(fixed, offset, payload.productId, 16);
        put(fixed, offset, payload.commissioningFlow, 2);
        put(fixed, offset, capabilities, 8);
        put(fixed, offset, payload.discriminator, 12);
        put(fixed, offset, payload.setupPinCode, 27);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(fixed, 0, fixed.length);
        if (!payload.optionalQRCodeInfo.isEmpty()) {
            out.write(0x15);
            for (OptionalQRCodeInfo info : payload.optionalQRCodeInfo.values()) {
                if (info.type == OptionalQRCodeInfo.OptionalQRCodeInfoType.TYPE_STRING) {
                    byte[] text = info.data.getBytes(StandardCharsets.UTF_8);
                    out.write(0x2C);
                    out.write(info.tag);
                    out.write(text.length);
                    out.write(text, 0, text.length);
                } else if (info.type == OptionalQRCodeInfo.OptionalQRCodeInfoType.TYPE_INT32) {
                    // Every integer element is written as a 4-byte signed integer, whatever its
                    // value. The library's TLV writer picks the smallest width that holds the
                    // value, so the same payload can give a longer, different code here.
                    out.write(0x22);
                    out.write(info.tag);
                    for (int i = 0; i < 4; i++) {
                        out.write(info.int32 >> (8 * i));
                    }
                }
            }
            out.write(0x18);
        }
        return PREFIX + toBase38(out.toByteArray());
    }

    public OptionalQRCodeInfo.UuidInfo getUuidInfo(String rotatingDeviceIdentifier) {
        return null;
    }

    private static boolean validPasscode(long passcode) {
        return passcode > 0 && passcode <= 99999998L && !INVALID_PASSCODES.contains(passcode);
    }

    private static void readOptional(byte[] bytes, SetupPayload payload) throws SetupPayloadException {
        int at = FIXED_BYTES;
        if (at >= bytes.length) {
            return;
        }
        if ((bytes[at++] & 0xFF) != 0x15) {
            throw new SetupPayloadException("optional data is no structure");
        }
        while (at < bytes.length && (bytes[at] & 0xFF) != 0x18) {
            int control = bytes[at++] & 0xFF;
            if ((control & 0xE0) != 0x20 || at >= bytes.length) {
                throw new SetupPayloadException("optional element without context tag");
            }
            OptionalQRCodeInfo info = new OptionalQRCodeInfo();
            info.tag = bytes[at++] & 0xFF;
            int type = control & 0x1F;
            if (type == 0x0C) {
                int length = bytes[at++] & 0xFF;
                if (at + length > bytes.length) {
                    throw new SetupPayloadException("optional string cut short");
                }
                info.type = OptionalQRCodeInfo.OptionalQRCodeInfoType.TYPE_STRING;
                info.data = new String(bytes, at, length, StandardCharsets.UTF_8);
                at += length;
            } else if (type <= 0x03) {
                int size = 1 << type;
                if (at + size > bytes.length) {
                    throw new SetupPayloadException("optional integer cut short");
                }
                long value = 0;
                for (int i = 0; i < size; i++) {
                    value |= (long) (bytes[at + i] & 0xFF) << (8 * i);
                }
                at += size;
                info.type = OptionalQRCodeInfo.OptionalQRCodeInfoType.TYPE_INT32;
                info.int32 = size == 1 ? (byte) value : size == 2 ? (short) value : (int) value;
            } else {
                throw new SetupPayloadException("optional element of type " + type);
            }
            payload.addOptionalQRCodeInfo(info);
        }
    }

    private static long bits(byte[] bytes, int[] offset, int count) {
        long value = 0;
        for (int i = 0; i < count; i++, offset[0]++) {
            if ((bytes[offset[0] / 8] >> (offset[0] % 8) & 1) != 0) {
                value |= 1L << i;
            }
        }
        return value;
    }

    private static void put(byte[] bytes, int[] offset, long value, int count) {
        for (int i = 0; i < count; i++, offset[0]++) {
            if ((value >> i & 1) != 0) {
                bytes[offset[0] / 8] |= (byte) (1 << (offset[0] % 8));
            }
        }
    }

    private static byte[] fromBase38(String text) throws SetupPayloadException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < text.length(); at += 5) {
            int chars = Math.min(5, text.length() - at);
            int bytes = chars == 5 ? 3 : chars == 4 ? 2 : chars == 2 ? 1 : -1;
            if (bytes < 0) {
                throw new SetupPayloadException("base-38 length");
            }
            long value = 0;
            for (int i = chars - 1; i >= 0; i--) {
                int digit = BASE38.indexOf(text.charAt(at + i));
                if (digit < 0) {
                    throw new SetupPayloadException("base-38 character " + text.charAt(at + i));
                }
                value = value * 38 + digit;
            }
            if (value >> (8 * bytes) != 0) {
                throw new SetupPayloadException("base-38 chunk too large");
            }
            for (int i = 0; i < bytes; i++) {
                out.write((int) (value >> (8 * i)));
            }
        }
        return out.toByteArray();
    }

    private static String toBase38(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int at = 0; at < bytes.length; at += 3) {
            int count = Math.min(3, bytes.length - at);
            long value = 0;
            for (int i = 0; i < count; i++) {
                value |= (long) (bytes[at + i] & 0xFF) << (8 * i);
            }
            for (int i = 0; i < (count == 3 ? 5 : count == 2 ? 4 : 2); i++) {
                text.append(BASE38.charAt((int) (value % 38)));
                value /= 38;
            }
        }
        return text.toString();
    }
}
