/*
 * Describes one outgoing HTTP call: its task id, URL, method, optional data, timeout and header
 * map, plus response-type, cache and protocol flags. Fields that are not set keep their defaults:
 * GET, JSON data type, text response type and all flags off.
 */
package com.calverex.smart.plugin.tuninetworkmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class HTTPRequest {

    @NonNull
    public String taskId;

    @NonNull
    public String url;

    @NonNull
    public HTTPMethod method = HTTPMethod.GET;

    @Nullable
    public String data;

    /**
     * The timeout is boxed, so it can stay null when no value is given.
     */
    @Nullable
    public Long timeout;

    @Nullable
    public HTTPDataType dataType = HTTPDataType.JSON;

    @Nullable
    public String responseType = "text";

    @Nullable
    public boolean enableHttp2 = false;

    @Nullable
    public boolean enableQuic = false;

    @Nullable
    public boolean enableCache = false;

    @Nullable
    public Map<String, String> header;

}
