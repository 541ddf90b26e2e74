package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * Told which swipe-menu button of which row was chosen.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
