/*
 * Supplies a module entry point whose route handler receives a navigation request (context, path,
 * extras, request code) but acts on none of it: it only makes a fixed run of static calls on
 * Tracer, mixing tick() and mark(0) in an unvarying order, then returns.
 */
package com.calverex.smart.ipc.cloud.panel;

import android.content.Context;
import android.os.Bundle;

import com.ai.ct.Tracer;
import com.calverex.smart.api.module.ModuleApp;

public class CloudPanelApp extends ModuleApp {

    /**
     * None of the four arguments is read, so any path, null extras or any request code yields the
     * same call sequence, and the method itself returns no result for requestCode.
     */
    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        // The order of tick and mark calls is fixed in the source, and every mark passes the
        // constant 0.
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
        Tracer.mark(0);
        Tracer.tick();
        Tracer.tick();
        Tracer.tick();
        Tracer.mark(0);
        Tracer.tick();
        Tracer.mark(0);
    }
}
