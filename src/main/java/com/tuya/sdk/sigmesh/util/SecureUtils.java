/*
 * Every key derivation here goes through calculateCMAC, which in turn runs on single-block
 * encryptAesEcb. Each of k2, k3 and k4 first makes a key T by taking the CMAC of N under the s1
 * salt of a fixed ASCII tag, then takes the CMAC of its own inputs under T. encryptCCM and
 * decryptCCM share cbcMac, ctr and counterBlock: the MIC is a CBC-MAC over a B0 block built from
 * the nonce and data length, masked by the keystream of counter 0, while the data is enciphered
 * with counters 1 and up. Apart from the constant key, the class keeps no state between calls.
 */
package com.tuya.sdk.sigmesh.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SIG mesh security toolbox (Mesh Profile 3.8.2): AES-CMAC, the salt function s1, the key
 * derivations k1 to k4, and AES-CCM with a 13-byte nonce, all on AES-128 from javax.crypto.
 */
public class SecureUtils {
    private static final byte[] ZERO_KEY = new byte[16];

    /** The outputs of k2: the NID and the network's encryption and privacy keys. */
    public static class K2Output {
        public final int nid;
        public final byte[] encryptionKey;
        public final byte[] privacyKey;

        K2Output(int nid, byte[] encryptionKey, byte[] privacyKey) {
            this.nid = nid;
            this.encryptionKey = encryptionKey;
            this.privacyKey = privacyKey;
        }
    }

    /** One block enciphered with AES-128. */
    public static byte[] encryptAesEcb(byte[] key, byte[] block) {
        // A new Cipher is made on each call; a key of the wrong size or a block that is not a
        // multiple of 16 bytes raises a GeneralSecurityException, which is rethrown unchecked.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-CMAC (RFC 4493). */
    public static byte[] calculateCMAC(byte[] data, byte[] key) {
        // Subkeys: L is AES of the zero block, K1 is L doubled in GF(2^128), and K2 is K1 doubled.
        byte[] l = encryptAesEcb(key, new byte[16]);
        byte[] k1 = shiftLeftXor(l);
        byte[] k2 = shiftLeftXor(k1);
        // Empty data still counts as one block, padded and masked with K2. Example: 20 bytes gives
        // blocks = 2 and complete = false, so the last block is bytes 16..19, then 0x80, then
        // zeros, XORed with K2.
        int blocks = Math.max(1, (data.length + 15) / 16);
        boolean complete = data.length > 0 && data.length % 16 == 0;
        byte[] last = new byte[16];
        int lastStart = (blocks - 1) * 16;
        for (int i = 0; i < 16; i++) {
            if (complete) {
                last[i] = (byte) (data[lastStart + i] ^ k1[i]);
            } else {
                int index = lastStart + i;
                byte value = index < data.length ? data[index] : (index == data.length ? (byte) 0x80 : 0);
                last[i] = (byte) (value ^ k2[i]);
            }
        }
        byte[] x = new byte[16];
        // CBC chaining covers every block except the last, which was prepared above.
        for (int b = 0; b < blocks - 1; b++) {
            for (int i = 0; i < 16; i++) {
                x[i] ^= data[b * 16 + i];
            }
            x = encryptAesEcb(key, x);
        }
        for (int i = 0; i < 16; i++) {
            x[i] ^= last[i];
        }
        return encryptAesEcb(key, x);
    }

    private static byte[] shiftLeftXor(byte[] in) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Shifts the whole 128-bit value left by one bit, carrying the top bit of each next
            // byte into the current one.
            out[i] = (byte) ((in[i] << 1) | (i < 15 ? (in[i + 1] & 0xff) >>> 7 : 0));
        }
        // When the bit shifted out was set, the result is reduced by XORing 0x87 into the last
        // byte.
        if ((in[0] & 0x80) != 0) {
            out[15] ^= (byte) 0x87;
        }
        return out;
    }

    /** s1(M) = AES-CMAC with the zero key. */
    public static byte[] calculateSalt(byte[] data) {
        return calculateCMAC(data, ZERO_KEY);
    }

    /** k1(N, SALT, P). */
    public static byte[] calculateK1(byte[] n, byte[] salt, byte[] p) {
        // T is the CMAC of N under the salt, and the result is the CMAC of P under T.
        return calculateCMAC(p, calculateCMAC(n, salt));
    }

    /** k2(N, P): NID, encryption key, privacy key. */
    public static K2Output calculateK2(byte[] n, byte[] p) {
        byte[] t = calculateCMAC(n, calculateSalt("smk2".getBytes(StandardCharsets.US_ASCII)));
        byte[] t1 = calculateCMAC(concat(p, new byte[]{1}), t);
        byte[] t2 = calculateCMAC(concat(t1, p, new byte[]{2}), t);
        byte[] t3 = calculateCMAC(concat(t2, p, new byte[]{3}), t);
        // The NID is the low 7 bits of T1's last byte; T2 and T3 become the encryption and privacy
        // keys.
        return new K2Output(t1[15] & 0x7f, t2, t3);
    }

    /** k3(N): the 64-bit network id. */
    public static byte[] calculateK3(byte[] n) {
        byte[] t = calculateCMAC(n, calculateSalt("smk3".getBytes(StandardCharsets.US_ASCII)));
        byte[] out = calculateCMAC(concat("id64".getBytes(StandardCharsets.US_ASCII), new byte[]{1}), t);
        return Arrays.copyOfRange(out, 8, 16);
    }

    /** k4(N): the 6-bit application key identifier (AID). */
    public static int calculateK4(byte[] n) {
        byte[] t = calculateCMAC(n, calculateSalt("smk4".getBytes(StandardCharsets.US_ASCII)));
        byte[] out = calculateCMAC(concat("id6".getBytes(StandardCharsets.US_ASCII), new byte[]{1}), t);
        // The AID is the low 6 bits of the last byte; GenericMessageAction stores it as mAid.
        return out[15] & 0x3f;
    }

    /** AES-CCM (RFC 3610) with a 13-byte nonce: the ciphertext followed by a micSize-byte MIC. */
    public static byte[] encryptCCM(byte[] data, byte[] key, byte[] nonce, int micSize) {
        // The MIC is taken over the plaintext before it is enciphered.
        byte[] mic = cbcMac(data, key, nonce, micSize);
        byte[] out = new byte[data.length + micSize];
        byte[] cipher = ctr(data, key, nonce);
        System.arraycopy(cipher, 0, out, 0, data.length);
        // Counter 0's keystream masks only the MIC, so it is never reused for data.
        byte[] s0 = encryptAesEcb(key, counterBlock(nonce, 0));
        for (int i = 0; i < micSize; i++) {
            out[data.length + i] = (byte) (mic[i] ^ s0[i]);
        }
        return out;
    }

    /** Opens an AES-CCM message; a wrong key or a changed byte fails the MIC check. */
    public static byte[] decryptCCM(byte[] data, byte[] key, byte[] nonce, int micSize) throws ExtendedInvalidCipherTextException {
        if (data.length < micSize) {
            throw new ExtendedInvalidCipherTextException("message shorter than its MIC", "CCM");
        }
        // The data is deciphered first, because the MIC must be recomputed over the plaintext.
        byte[] plain = ctr(Arrays.copyOf(data, data.length - micSize), key, nonce);
        byte[] mic = cbcMac(plain, key, nonce, micSize);
        byte[] s0 = encryptAesEcb(key, counterBlock(nonce, 0));
        int diff = 0;
        for (int i = 0; i < micSize; i++) {
            // Differences are gathered across all MIC bytes before any decision is made.
            diff |= (mic[i] ^ s0[i]) ^ data[data.length - micSize + i];
        }
        if (diff != 0) {
            throw new ExtendedInvalidCipherTextException("MIC check failed", "CCM");
        }
        return plain;
    }

    private static byte[] cbcMac(byte[] data, byte[] key, byte[] nonce, int micSize) {
        byte[] x = new byte[16];
        // Flags byte: bits 3 to 5 hold (M-2)/2 and the low bits hold 1 for a 2-byte length field,
        // with no associated data. Example: micSize 4 gives 0x09 and micSize 8 gives 0x19.
        x[0] = (byte) ((((micSize - 2) / 2) << 3) | 1);
        System.arraycopy(nonce, 0, x, 1, 13);
        x[14] = (byte) (data.length >> 8);
        x[15] = (byte) data.length;
        x = encryptAesEcb(key, x);
        for (int offset = 0; offset < data.length; offset += 16) {
            // A short last block is zero-padded implicitly, because the bytes of x it does not
            // reach are XORed with nothing.
            for (int i = 0; i < 16 && offset + i < data.length; i++) {
                x[i] ^= data[offset + i];
            }
            x = encryptAesEcb(key, x);
        }
        return x;
    }

    private static byte[] ctr(byte[] data, byte[] key, byte[] nonce) {
        byte[] out = new byte[data.length];
        for (int offset = 0, counter = 1; offset < data.length; offset += 16, counter++) {
            byte[] s = encryptAesEcb(key, counterBlock(nonce, counter));
            for (int i = 0; i < 16 && offset + i < data.length; i++) {
                out[offset + i] = (byte) (data[offset + i] ^ s[i]);
            }
        }
        return out;
    }

    /**
     * Flags byte 1 marks a 2-byte counter, which sits big-endian after the 13-byte nonce.
     */
    private static byte[] counterBlock(byte[] nonce, int counter) {
        byte[] a = new byte[16];
        a[0] = 1;
        System.arraycopy(nonce, 0, a, 1, 13);
        a[14] = (byte) (counter >> 8);
        a[15] = (byte) counter;
        return a;
    }

    /**
     * Copies the parts in argument order; for example, concat(p, {1}) is P followed by one byte
     * 0x01.
     */
    public static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, offset, part.length);
            offset += part.length;
        }
        return out;
    }
}
