package com.calverex.device.tiny.business.plug.api.callback;

/** The answer of a tiny-business call (AbsDevTinyBusinessService); nothing implements the service. */
public interface ITinyBusinessResultCallback<T> {
}
