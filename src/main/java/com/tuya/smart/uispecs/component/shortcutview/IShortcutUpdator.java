package com.tuya.smart.uispecs.component.shortcutview;

import com.tuya.smart.commonbiz.bean.IDpParseBean;

/**
 * A shortcut panel page that takes the current value of its data point.
 */
public interface IShortcutUpdator {
    void setData(Object data, IDpParseBean dpBean);
}
