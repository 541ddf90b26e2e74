/*
 * Mutable holder of the cloud settings that the network layer reads: region, a proprietary-cloud
 * flag, a default Domain and a raw domain JSON string. The two URL getters work from the default
 * Domain alone.
 */
package com.tuya.smart.android.base.provider;

import android.content.Context;

import com.tuya.smart.android.user.bean.Domain;

/**
 * Tells the network layer which cloud region and addresses to use.
 */
public class ApiUrlProvider {
    protected final Context mContext;
    private String region;
    private boolean proprietaryCloud;
    private Domain defaultDomain;
    private String domainJson;

    public ApiUrlProvider(Context context) {
        mContext = context;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void useProprietaryCloud(boolean proprietaryCloud) {
        this.proprietaryCloud = proprietaryCloud;
    }

    public boolean isProprietaryCloud() {
        return proprietaryCloud;
    }

    public Domain getDefaultDomain() {
        return defaultDomain;
    }

    public void setDefaultDomain(Domain domain) {
        this.defaultDomain = domain;
    }

    public String getDomainJson() {
        return domainJson;
    }

    public void setDomainJson(String domainJson) {
        this.domainJson = domainJson;
    }

    /**
     * Null until setDefaultDomain is given a Domain; region and domainJson play no part in the
     * result.
     */
    public String getApiUrl() {
        return defaultDomain == null ? null : defaultDomain.getMobileApiUrl();
    }

    /**
     * Gives an empty array, never null, when there is no domain, and otherwise exactly one MQTT
     * address.
     */
    public String[] getMqttUrls() {
        return defaultDomain == null ? new String[0] : new String[]{defaultDomain.getMobileMqttUrl()};
    }
}
