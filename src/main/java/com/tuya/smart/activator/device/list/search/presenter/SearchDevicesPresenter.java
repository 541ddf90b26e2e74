/*
 * Drives a search-devices view. It builds its own repository and interactor chain, then forwards
 * the search-support flag and each page of keyword results, or a failure, to the view. Through
 * DeviceChoosePresenter it can also report which product the user picked.
 */
package com.tuya.smart.activator.device.list.search.presenter;

import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.interactors.SearchDevicesInteractor;
import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView;

public class SearchDevicesPresenter extends DeviceChoosePresenter {
    private final ISearchDevicesView mISearchDevicesView;
    private final SearchDevicesInteractor mSearchDevicesInteractor;

    public SearchDevicesPresenter(ISearchDevicesView searchDevicesView) {
        // Each presenter creates a fresh repository, so request subscriptions are not shared
        // between presenters.
        DevicesRepositoryImpl devicesRepository = new DevicesRepositoryImpl();
        mSearchDevicesInteractor = new SearchDevicesInteractorImpl(devicesRepository);
        this.mISearchDevicesView = searchDevicesView;
    }

    public void isSupportSearch() {
        mSearchDevicesInteractor.isSupportSearch(new SearchDevicesInteractor.SupportSearchCallback() {
            @Override
            public void supportSearch(boolean suppport) {
                // The view is called without a null check, so the presenter must be constructed
                // with a non-null view.
                mISearchDevicesView.isSupportSearch(suppport);
            }
        });
    }

    public void getDevicesByKeyword(String keyword, int pageNo, int pageSize) {
        mSearchDevicesInteractor.getDevicesByKeyword(keyword, pageNo, pageSize, new SearchDevicesInteractor.GetDevicesListListener() {
            @Override
            public void onGetDevicesListSuccess(PageDevicesBean pageDevicesBean) {
                mISearchDevicesView.onGetDevicesSuccess(pageDevicesBean);
            }

            @Override
            public void onGetDevicesListFaulure() {
                mISearchDevicesView.onGetDevicesFailure();
            }
        });
    }
}
