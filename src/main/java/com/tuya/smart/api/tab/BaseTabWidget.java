package com.tuya.smart.api.tab;

/**
 * A tab that is also told when the user enters and leaves it.
 */
public abstract class BaseTabWidget implements ITabGetter {

    public void onEnter() {
    }

    public void onLeave() {
    }
}
