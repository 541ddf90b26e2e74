package com.tuya.smart.panel.usecase.panelmore.manager;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A registered stage that may turn a menu row into a list item of its own; null passes the row on.
 */
public interface IUIItemBeanTransfer<T> {

    IUIItemBean transfer(T data);
}
