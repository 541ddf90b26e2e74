/*
 * Plugs a tracker module into the ModuleApp base by overriding its event and routing hooks, each
 * with a fixed series of Tracer.mark and Tracer.markValue calls. Neither override reads its
 * arguments, keeps state or returns a value, so whatever a caller sees depends only on what Tracer
 * does with these calls.
 */
package com.calverex.smart.tracker;

import android.content.Context;
import android.os.Bundle;

import com.ai.ct.Tracer;
import com.calverex.smart.api.module.ModuleApp;

public class TrackerModuleApp extends ModuleApp {

    // Only issues the fixed sequence of tracer calls; the event is not handled here.
    @Override
    public void invokeEvent(String event, Bundle bundle) {
        // No argument is read, so a null or empty event or bundle yields the same call sequence,
        // and every markValue call here passes 0.
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
    }

    // Only issues the fixed sequence of tracer calls; no route is opened here.
    @Override
    public void route(Context context, String uri, Bundle bundle, int timeOut) {
        // context, uri, bundle and timeOut are never read, so a null uri or a zero or negative
        // timeOut changes nothing.
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markValue(0);
        Tracer.markValue(0);
        Tracer.mark();
    }
}
