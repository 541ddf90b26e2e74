/*
 * Stand-in for the native security library (libjnimain), which is absent here. It answers no
 * command, encrypts nothing and hands out no keys, and it never reports a valid signature: the
 * check callbacks of JNICLibrary are never told that the check passed.
 */
package com.tuya.smart.security.jni;

import android.content.Context;

class SecureNativeApi {

    static Object doCommandNative(Context context, int command, byte[] data1, byte[] data2, boolean flag1, boolean flag2) {
        return null;
    }

    static byte[] encryptPostData(String path, byte[] data) {
        return null;
    }

    static byte[] getEncryptoKey(String key1, String key2) {
        return null;
    }

    static String getChKey(Context context, byte[] data) {
        return null;
    }
}
