/*
 * Base for shortcut parsers that pair a home-page UI item id with a parsed data-point bean.
 * Subclasses supply the title and convert UI choices into dp command strings through the bean.
 */
package com.tuya.smart.homepage.shortcut;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

public abstract class BaseShortcutDataParser<T extends IDpParseBean> {
    protected T mData;
    protected String mUiBeanId;

    public BaseShortcutDataParser(String uiBeanId, T data) {
        mData = data;
        mUiBeanId = uiBeanId;
    }

    public String getId() {
        return mUiBeanId;
    }

    public abstract String getTitle();

    public T getData() {
        return mData;
    }
}
