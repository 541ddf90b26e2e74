/*
 * Takes the list of IUIItemBean rows a list view is to show.
 */
package com.tuya.smart.uispec.list.view;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IListView {
    void updateDataNotify(List<IUIItemBean> uiItemBeans);
}
