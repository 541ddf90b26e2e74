/*
 * Contract for showing a loading indicator with a Context, then hiding it.
 */
package com.calverex.smart.panelcaller.api;

import android.content.Context;

public interface IPanelCallerLoading {
    void show(Context context);
    void hide();
}
