/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and returns them as 32
 * lower-case hex characters through HexUtil. A 16-character form is cut from the middle of the
 * string digest.
 */
package com.tuya.smart.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text, safe for file names and preference keys.
 */
public class MD5Util {

    public static String md5AsBase64(String str) {
        if (str == null) {
            return null;
        }
        // A new MessageDigest is taken on each call, so concurrent callers share no digest state.
        MessageDigest md5 = md5();
        return HexUtil.bytesToHexString(md5.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5AsBase64(File file) throws IOException {
        MessageDigest md5 = md5();
        // The file is read in 8 KB chunks, so a large file is never held in memory at once; the
        // finally block closes the stream even when a read throws.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return HexUtil.bytesToHexString(md5.digest());
    }

    /** The middle 16 characters of the 32-character digest. */
    public static String md5AsBase64For16(String str) {
        String md5 = md5AsBase64(str);
        // Characters 8 to 23 of the digest are kept; a null input stays null.
        return md5 == null ? null : md5.substring(8, 24);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
