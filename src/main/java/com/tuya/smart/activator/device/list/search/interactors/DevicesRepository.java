package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;

/**
 * The cloud's product search as DevicesRepositoryImpl serves it: a page of products for a keyword,
 * and whether the search takes the user's language.
 */
public interface DevicesRepository {

    void getNetDevicesByKeyword(String keyword, int pageNo, int pageSize, GetDevicesListCallback getDevicesListCallback);

    void getIsSupportSearch(SupportSearchCallback supportSearchCallback);

    interface GetDevicesListCallback {
        void onGetDevicesSuccess(PageDevicesBean pageDevicesBean);

        void onGetDevicesFailure();
    }

    interface SupportSearchCallback {
        void isSupport(boolean suppport);
    }
}
