/*
 * Groups nested interfaces for debug logging, for app version, context and process-name lookup
 * with UI-thread posting, for an empty start-up type, and for event reporting with an optional
 * string map and a debug flag.
 */
package com.calverex.smart.thingtangramapi;

import android.content.Context;

import java.util.Map;

public interface TangramCoreDependenceInterface {
    public interface LogUtilInterface {
        void d(String tag, String msg);
    }

    public interface MicroContextInterface {
        String getAppVersion();

        Context getContext();

        String getProcessName();

        void runOnUiThread(Runnable runnable);
    }

    public interface StartUpInterface {
    }

    public interface StatServiceInterface {
        boolean debug();

        void event(String eventId);

        void event(String eventId, Map<String, String> paramMap);
    }
}
