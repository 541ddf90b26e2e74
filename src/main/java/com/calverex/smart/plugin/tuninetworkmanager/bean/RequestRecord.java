/*
 * Pairs a task id with an OkHttpClient and a headers-received flag.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import okhttp3.OkHttpClient;

public class RequestRecord {

    public String taskId;

    public OkHttpClient client;

    /**
     * The constructor leaves this at false, Java's default for a boolean field.
     */
    public boolean isHeadersReceived;

    public RequestRecord(String taskId, OkHttpClient client) {
        this.taskId = taskId;
        this.client = client;
    }

}
