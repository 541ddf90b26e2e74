/*
 * Fixed set of three combo versions, each paired with the lowercase string that getVersion
 * returns; name() gives the uppercase constant instead.
 */
package com.tuya.smart.lighting.sdk.bean.account;

public enum ComboVersion {
    ORDINARY("ordinary"), ADVANCED("advanced"), PROFESSION("profession");

    private final String version;

    ComboVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
