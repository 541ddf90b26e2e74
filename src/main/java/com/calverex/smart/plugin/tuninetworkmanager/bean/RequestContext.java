/*
 * Wraps a required task id string as the whole request context.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;

public class RequestContext {
    @NonNull
    public String taskId;
}
