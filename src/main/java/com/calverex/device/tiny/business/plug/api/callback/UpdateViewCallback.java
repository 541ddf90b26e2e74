package com.calverex.device.tiny.business.plug.api.callback;

/** The update view of a tiny-business device (AbsDevTinyBusinessService); nothing implements the service. */
public interface UpdateViewCallback {
}
