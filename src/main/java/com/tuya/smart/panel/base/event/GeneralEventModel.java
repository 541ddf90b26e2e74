/*
 * Event payload carrying a Bundle, returned as the same reference it was built with.
 */
package com.tuya.smart.panel.base.event;

import android.os.Bundle;

public class GeneralEventModel {
    public Bundle getBundle() {
        return bundle;
    }

    private Bundle bundle;
    public GeneralEventModel(Bundle bundle){
        this.bundle = bundle;
    }
}
