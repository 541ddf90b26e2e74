/*
 * Enumerates three ad tabs, each paired with a string target that the constructor sets and callers
 * read through the public field.
 */
package com.calverex.smart.activitypush.api;

import com.ai.ct.Tracer;

public enum AdTabEnum {
    DEV_LIST("devList"),
    SMART_SCENE("smartScene"),
    USER_CENTER("thing_user_center");

    /**
     * Public and non-final, so callers can read or overwrite a constant's target, and the change
     * is seen process-wide.
     */
    public String target;

    static {
        // Java runs this block after the three constants above are built, since they come first in
        // the class's static initialization order.
        Tracer.mark();
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.markLevel(0);
        Tracer.markLevel(0);
        Tracer.mark();
        Tracer.mark();
        Tracer.mark();
    }

    AdTabEnum(String target) {
        this.target = target;
    }
}
