/*
 * Describes one service with a boxed serviceId, name, url, iconUrl, attributeKey, attributeSign
 * and a string-keyed originJson map.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;

import java.util.Map;

public class ThirdPartyService {
    @NonNull
    public Integer serviceId;
    @NonNull
    public String name;
    @NonNull
    public String url;
    /**
     * Values in this map are untyped Objects.
     */
    @NonNull
    public Map<String, Object> originJson;
    @NonNull
    public String attributeKey;
    @NonNull
    public Integer attributeSign;
    @NonNull
    public String iconUrl;
}
