/*
 * Stand-in for the APM SDK's page label: a page name, its class, and for a fragment its tab value
 * and host activity.
 */
package com.tuya.smart.apm.report;

public class TargetPage {
    public final String name;
    public final String className;
    public final String tab;
    public final String hostClassName;

    public TargetPage(String name, String className, String tab, String hostClassName) {
        this.name = name;
        this.className = className;
        this.tab = tab;
        this.hostClassName = hostClassName;
    }
}
