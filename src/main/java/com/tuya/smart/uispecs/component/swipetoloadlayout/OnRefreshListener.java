/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
