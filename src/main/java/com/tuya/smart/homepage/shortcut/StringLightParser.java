/*
 * Turns a string data point used for lights into a shortcut: it exposes the current string value
 * and builds dp commands from a new string through the bean.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IStringLightParseBean;

public class StringLightParser extends BaseShortcutDataParser<IStringLightParseBean> {

    public StringLightParser(String uiBeanId, IStringLightParseBean data) {
        super(uiBeanId, data);
    }

    @Override
    public String getTitle() {
        if (mData != null) {
            return mData.getName();
        }
        return "";
    }

    public String getValue() {
        IStringLightParseBean data = getData();
        // A current value that is not a String, null included, reads as an empty string.
        if (data.getCurDpValue() instanceof String) {
            return (String) data.getCurDpValue();
        }
        return "";
    }


    public String getDps(String string) {

        // The string goes to the bean unchanged; with no data the command is empty.
        return mData == null ? "" : mData.getDps(string);
    }

}
