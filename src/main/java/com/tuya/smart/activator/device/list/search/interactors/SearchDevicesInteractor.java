/*
 * Fetches a page of products for a keyword and asks whether search is supported. Both methods
 * answer only through the listener or callback passed in.
 */
package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/**
 * The product search as SearchDevicesPresenter uses it (SearchDevicesInteractorImpl over a
 * DevicesRepository).
 */
public interface SearchDevicesInteractor {

    /**
     * pageNo and pageSize are passed through as given; SearchDevicesActivity always asks for page
     * 1 of 20.
     */
    void getDevicesByKeyword(String Keyword, int pageNo, int pageSize, GetDevicesListListener getDevicesListListener);

    void isSupportSearch(SupportSearchCallback supportSearchCallback);

    interface GetDevicesListListener {
        void onGetDevicesListSuccess(PageDevicesBean pageDevicesBean);

        void onGetDevicesListFaulure();
    }

    interface SupportSearchCallback {
        void supportSearch(boolean suppport);
    }
}
