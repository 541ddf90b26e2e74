package com.tuya.smart.uispec.list.operate;

/**
 * Binds a delegate's listeners to a freshly created view holder.
 */
public interface IOperator<VH> {
    void listenerBind(VH holder);
}
