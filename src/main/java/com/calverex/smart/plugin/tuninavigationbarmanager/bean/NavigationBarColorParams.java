/*
 * Groups a front color string, a background color string and their nested animation settings.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

import androidx.annotation.NonNull;

public class NavigationBarColorParams {
    @NonNull
    public String frontColor;
    @NonNull
    public String backgroundColor;
    @NonNull
    public NavigationBarColorAnimationInfo animation;
}
