/*
 * Carries nine string fields, each with a plain getter and setter, and TuyaUser.getCommonServices
 * hands it to ICommonConfigCallback. No value is checked or defaulted, so a field that is never
 * set stays null. Renaming a field or accessor changes its bean property name.
 */
package com.tuya.smart.android.user.bean;

/**
 * The app's common links from the cloud: privacy policy, service agreement, FAQ and help pages.
 */
public class CommonConfigBean {
    /**
     * Field names keep their underscores, and the accessors follow them, e.g. service_url with
     * getService_url and setService_url.
     */
    private String privacy;
    private String service_url;
    private String faq;
    private String method_url;
    private String not_receive_email_url;
    private String not_receive_message_url;
    private String router_help;
    private String search_failure_url;
    private String wifi_device_url;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getMethod_url() {
        return method_url;
    }

    public void setMethod_url(String method_url) {
        this.method_url = method_url;
    }

    public String getNot_receive_email_url() {
        return not_receive_email_url;
    }

    public void setNot_receive_email_url(String not_receive_email_url) {
        this.not_receive_email_url = not_receive_email_url;
    }

    public String getNot_receive_message_url() {
        return not_receive_message_url;
    }

    public void setNot_receive_message_url(String not_receive_message_url) {
        this.not_receive_message_url = not_receive_message_url;
    }

    public String getRouter_help() {
        return router_help;
    }

    public void setRouter_help(String router_help) {
        this.router_help = router_help;
    }

    public String getSearch_failure_url() {
        return search_failure_url;
    }

    public void setSearch_failure_url(String search_failure_url) {
        this.search_failure_url = search_failure_url;
    }

    /**
     * Like every getter here, it returns the field as stored: null until setWifi_device_url or a
     * binding fills it.
     */
    public String getWifi_device_url() {
        return wifi_device_url;
    }

    public void setWifi_device_url(String wifi_device_url) {
        this.wifi_device_url = wifi_device_url;
    }
}
