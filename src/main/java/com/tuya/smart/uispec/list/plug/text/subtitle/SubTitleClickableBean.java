/*
 * Adds a subtitle string to the text row's fields; it is stored and returned as given, null
 * included.
 */
package com.tuya.smart.uispec.list.plug.text.subtitle;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/**
 * A clickable text row with a subtitle.
 */
public class SubTitleClickableBean extends TextBean {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
