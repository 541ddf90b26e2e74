package com.tuya.smart.jsbridge.jscomponent.util;

/**
 * The web token that the cloud gave (tuya.m.token.get), with the time it stops being valid.
 */
public final class TokenUtil {

    private static String sToken;
    private static long sExpireAt;

    private TokenUtil() {
    }

    /**
     * @param expireSeconds the token's lifetime as the cloud gives it
     */
    public static void saveToken(String token, long expireSeconds) {
        sToken = token;
        sExpireAt = System.currentTimeMillis() + expireSeconds * 1000L;
    }

    public static String getToken() {
        return sToken;
    }

    public static boolean checkTokenValidated() {
        return sToken != null && System.currentTimeMillis() < sExpireAt;
    }
}
