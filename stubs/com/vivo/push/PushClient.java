/*
 * Stand-in for the vivo push SDK (not served by any registry). This phone has no vivo push
 * service: the manifest check fails, turning push on and binding an alias answer NO_SERVICE, and
 * there is no registration id.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    public static final int NO_SERVICE = 101;
    private static PushClient sInstance;

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void checkManifest() throws VivoPushException {
        throw new VivoPushException("no vivo push service on this phone");
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(NO_SERVICE);
    }

    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(NO_SERVICE);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(NO_SERVICE);
    }
}
