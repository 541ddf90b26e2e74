package com.tuya.smart.interior.config.bean;

/**
 * A pairing token from the cloud: the region of the cloud that issued it, the token and its
 * secret. A device is paired with region + token + secret joined.
 */
public class ActiveTokenBean {
    private String region;
    private String token;
    private String secret;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
