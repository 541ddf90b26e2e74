/*
 * Holds one non-null title string as its only public field.
 */
package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

import androidx.annotation.NonNull;

public class NavigationBarLoadingParams {
    @NonNull
    public String title;
}
