/*
 * Wraps a view's click listener so that clicks coming too soon after the last handled one are
 * dropped, and sets visibility while ignoring null views.
 */
package com.tuya.smart.uispecs.component.util;

import android.os.SystemClock;
import android.view.View;

public class ViewUtil {

    /**
     * Clicks that come sooner than this after the last handled one are dropped.
     */
    private static final long REPEAT_INTERVAL_MS = 500;

    public static void preventRepeatedClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapper keeps its own time, so each view has its own window; it is zero until
            // the first click passes.
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // The boot-relative clock is not moved by wall-clock changes. With clicks at 1000,
                // 1300 and 1600 ms, the second is dropped because 300 < 500, and the third passes
                // because 600 ≥ 500. The window counts from the last handled click, not the last
                // dropped one.
                if (lastClick != 0 && now - lastClick < REPEAT_INTERVAL_MS) {
                    return;
                }
                // Recorded even when listener is null, so the window still applies.
                lastClick = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
