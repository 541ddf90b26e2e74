package com.tuya.smart.jsbridge.base.component;

import com.tuya.smart.jsbridge.runtime.HybridContext;

/**
 * A native part of the hybrid container, reached through the component manager by its id with
 * an action id and the action's parameters.
 */
public interface INativeComponent {

    Object doAction(HybridContext hybridContext, int type, Object params);

    int getId();
}
