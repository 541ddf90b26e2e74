/*
 * Abstract MicroService contract that implementations fill in to report three on/off switches
 * (monitor, log, debug) and an integer debug mode.
 */
package com.calverex.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

public abstract class IPCDebugToolService extends MicroService {

    public abstract boolean isMonitorEnabled();

    public abstract boolean isLogEnabled();

    public abstract boolean isDebugEnabled();

    public abstract int getDebugMode();
}
