package com.tuyasmart.stencil.event.type;

/**
 * The phone's battery state, as the battery receiver last saw it.
 */
public class BatteryEventModel {
    /** Charge in percent; -1 before the first report. */
    private int level = -1;
    private boolean charging;

    public BatteryEventModel() {
    }

    public BatteryEventModel(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
