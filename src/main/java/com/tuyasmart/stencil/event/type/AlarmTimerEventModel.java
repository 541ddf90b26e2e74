package com.tuyasmart.stencil.event.type;

/**
 * A device timer was added, changed or deleted; the timer object rides along.
 */
public class AlarmTimerEventModel {
    private Object timer;

    public AlarmTimerEventModel(Object timer) {
        this.timer = timer;
    }

    public Object getTimer() {
        return timer;
    }
}
