/*
 * Holds one app ID string; the Keep annotation stops code shrinking from removing or renaming it.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class NavigationBarParams {
    @NonNull
    public String appId;
}
