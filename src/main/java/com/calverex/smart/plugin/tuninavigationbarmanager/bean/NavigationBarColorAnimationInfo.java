/*
 * Holds an animation duration, defaulting to zero, and a timing function name defaulting to
 * "linear".
 */
package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NavigationBarColorAnimationInfo {
    @Nullable
    public Long duration = 0L;
    @NonNull
    public String timingFunc = "linear";
}
