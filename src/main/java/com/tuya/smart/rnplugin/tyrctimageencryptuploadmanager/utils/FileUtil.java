/*
 * Computes a file's MD5 digest as a lowercase hex string by streaming the file through
 * MessageDigest in 1024-byte chunks; a path that is not a regular file yields null.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /**
     * 获取文件的MD5
     */
    private static String getFileMD5(File file) throws NoSuchAlgorithmException, IOException{
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        digest = MessageDigest.getInstance("MD5");
        in = new FileInputStream(file);
        while ((len = in.read(buffer, 0, 1024)) != -1) {
            digest.update(buffer, 0, len);
        }
        in.close();
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // BigInteger drops leading zeros, so a digest that starts with a zero byte gives fewer
        // than 32 hex digits.
        return bigInt.toString(16);
    }

}
