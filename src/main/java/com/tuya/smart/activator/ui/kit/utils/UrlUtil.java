package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Opens a help page of the pairing flow in the app's web container (route "tuyaweb").
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** An empty address opens nothing. */
    public static void gotoHelpUrl(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", title);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", bundle));
    }
}
