/*
 * Adapts the repository's callbacks to the interactor's listener types, and passes keyword, page
 * number and page size through unchanged. It holds no state beyond the injected repository, and
 * results arrive only through the listeners.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.DevicesRepository;
import com.tuya.smart.activator.device.list.search.interactors.SearchDevicesInteractor;

public class SearchDevicesInteractorImpl implements SearchDevicesInteractor {

    /**
     * Injected source of network results. The constructor does no null check, so a null repository
     * fails on the first call.
     */
    private final DevicesRepository mDevicesRepository;

    public SearchDevicesInteractorImpl(DevicesRepository devicesRepository) {
        this.mDevicesRepository = devicesRepository;
    }

    @Override
    public void getDevicesByKeyword(String Keyword, int pageNo, int pageSize, final GetDevicesListListener getDevicesListListener) {
        mDevicesRepository.getNetDevicesByKeyword(Keyword, pageNo, pageSize, new DevicesRepository.GetDevicesListCallback() {
            @Override
            public void onGetDevicesSuccess(PageDevicesBean pageDevicesBean) {
                // A null listener is allowed, and the result is then discarded.
                if (getDevicesListListener != null)
                    getDevicesListListener.onGetDevicesListSuccess(pageDevicesBean);
            }

            @Override
            public void onGetDevicesFailure() {
                if (getDevicesListListener != null)
                    getDevicesListListener.onGetDevicesListFaulure();
            }
        });
    }

    @Override
    public void isSupportSearch(final SupportSearchCallback supportSearchCallback) {
        mDevicesRepository.getIsSupportSearch(new DevicesRepository.SupportSearchCallback() {
            @Override
            public void isSupport(boolean suppport) {
                // The boolean is forwarded as it is, so a failed lookup arrives here as false from
                // the repository.
                if(supportSearchCallback!=null)
                supportSearchCallback.supportSearch(suppport);
            }
        });
    }
}
