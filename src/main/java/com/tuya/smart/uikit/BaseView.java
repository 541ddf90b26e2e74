package com.tuya.smart.uikit;

/**
 * A view of the UI kit that UiKitViewFactory makes by the class name registered for it.
 */
public interface BaseView {
}
