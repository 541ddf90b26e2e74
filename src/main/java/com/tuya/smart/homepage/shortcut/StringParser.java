/*
 * Turns a plain string data point into a shortcut: it exposes the current string value and builds
 * dp commands from a new string through the bean.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IStringDpParseBean;

public class StringParser extends BaseShortcutDataParser<IStringDpParseBean> {

    public StringParser(String uiBeanId, IStringDpParseBean data) {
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
        IStringDpParseBean data = getData();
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
