/*
 * Holds one share's device id list; the setter and getter pass the same list object through,
 * uncopied.
 */
package com.tuya.smart.sdk.bean;

import java.util.List;

/**
 * The devices of one share.
 */
public class ShareIdBean {
    private List<String> devIds;

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
