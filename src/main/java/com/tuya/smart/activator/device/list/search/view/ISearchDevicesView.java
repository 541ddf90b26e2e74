package com.tuya.smart.activator.device.list.search.view;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/**
 * The product search screen as SearchDevicesPresenter and NSearchDevicesPresenter drive it.
 */
public interface ISearchDevicesView {
    void isSupportSearch(boolean support);

    void onGetDevicesSuccess(PageDevicesBean pageDevicesBean);

    void onGetDevicesFailure();
}
