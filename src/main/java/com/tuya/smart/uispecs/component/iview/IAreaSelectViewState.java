package com.tuya.smart.uispecs.component.iview;

import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;

import java.util.List;

/**
 * What the hierarchy selection list reports to its screen.
 */
public interface IAreaSelectViewState {

    void onNextClick();

    void onLoadMore();

    /**
     * Receives the whole current selection.
     */
    void toggleAreaBeanSelected(List<HierarchyDataBean> selected);

    void itemClick(HierarchyDataBean bean, int position);

    void itemClickLeftIcon(HierarchyDataBean bean, int position);

    void itemClickRightIcon(HierarchyDataBean bean, int position);
}
