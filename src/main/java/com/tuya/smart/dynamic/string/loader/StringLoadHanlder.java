/*
 * Refreshes dynamic resources once the message queue goes idle; returning false unregisters the
 * handler after that single run.
 */
package com.tuya.smart.dynamic.string.loader;

import android.os.MessageQueue;

import com.tuya.smart.dynamic.resource.DynamicResource;

public class StringLoadHanlder implements MessageQueue.IdleHandler{
    @Override
    public boolean queueIdle() {
        DynamicResource.refreshData();
        return false;
    }
}
