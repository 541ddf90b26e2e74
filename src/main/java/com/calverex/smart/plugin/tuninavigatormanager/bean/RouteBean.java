/*
 * Holds a required URL and a nullable type string that starts as "full".
 */
package com.calverex.smart.plugin.tuninavigatormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RouteBean {
    @Nullable
    public String type = "full";
    @NonNull
    public String url;
}
