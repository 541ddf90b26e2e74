/*
 * Stand-in for the network-diagnosis library's settings: it keeps the hosts to probe and the look
 * of its screen, which the app sets at start; NetDiagnosisActivity probes the hosts (the look is
 * kept only).
 */
package com.tuya.netdiagnosis;

import com.tuya.netdiagnosis.model.DomainPort;

public class NetDiagnosisConfig {

    private static volatile DomainPort[] sUrls = new DomainPort[0];
    private static volatile boolean sLightStatusBar;
    private static volatile int sSystemBarColor;
    private static volatile boolean sSupportSendEmail;

    public static void setUrls(DomainPort[] urls) {
        sUrls = urls == null ? new DomainPort[0] : urls;
    }

    public static DomainPort[] getUrls() {
        return sUrls;
    }

    public static void setLightStatusBar(boolean lightStatusBar) {
        sLightStatusBar = lightStatusBar;
    }

    public static void setSystemBarColor(int color) {
        sSystemBarColor = color;
    }

    public static void setSupportSendEmail(boolean supportSendEmail) {
        sSupportSendEmail = supportSendEmail;
    }
}
