package com.tuya.smart.jsbridge.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's web whitelist: hosts (a host or any of its subdomains) whose pages the container
 * loads with the app's headers, and hosts whose pages also get the login (cookies, token and the
 * plain JavaScript interfaces).
 */
public class WhiteListData {

    private List<String> whiteList = new ArrayList<>();
    private List<String> loginList = new ArrayList<>();

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public List<String> getLoginList() {
        return loginList;
    }

    public void setLoginList(List<String> loginList) {
        this.loginList = loginList;
    }
}
