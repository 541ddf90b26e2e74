/*
 * Holds one nullable boxed integer, delta, which starts at 1 unless reassigned.
 */
package com.calverex.smart.plugin.tuninavigatormanager.bean;

import androidx.annotation.Nullable;

public class BackRouteBean {

    @Nullable
    public Integer delta = 1;
}
