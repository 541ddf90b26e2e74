package com.tuya.smart.jsbridge.utils;

import android.net.Uri;

import com.tuya.smart.theme.TyTheme;

/**
 * Hands the app's main colour to a page as the query parameter _ty_primeColor (hex RGB), unless
 * the url gives one.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String appendPrimeColor(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("_ty_primeColor") != null) {
            return url;
        }
        String color = String.format("%06X", TyTheme.INSTANCE.getM1() & 0xFFFFFF);
        return uri.buildUpon().appendQueryParameter("_ty_primeColor", color).toString();
    }
}
