package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.Nullable;

public class TimerConfig {
    @Nullable
    public String background;
}
