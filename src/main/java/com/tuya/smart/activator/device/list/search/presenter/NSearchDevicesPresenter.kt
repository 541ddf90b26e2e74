/*
 * Presenter that passes search requests to CategorySearchManager and reports results back to the
 * ISearchDevicesView given at construction.
 */
package com.tuya.smart.activator.device.list.search.presenter

import com.tuya.smart.activator.device.list.search.view.ISearchDevicesView
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.categorysearch.CategorySearchManager

class NSearchDevicesPresenter(mSearchDevicesView: ISearchDevicesView) : DeviceChoosePresenter() {

    val mSearchDevicesView: ISearchDevicesView = mSearchDevicesView

    fun  isSupportSearch() {
        // The support flag from the callback goes to the view unchanged.
        CategorySearchManager.isSupportMultiLang{
                isSupport -> mSearchDevicesView.isSupportSearch(isSupport)
        }
    }

    /**
     * The keyword, pageNo and pageSize are forwarded as given, with no checks here.
     */
    fun getDevicesByKeyword(keyword : String, pageNo : Int, pageSize : Int) {
        CategorySearchManager.search(keyword, pageNo, pageSize, object: IResultResponse<TyPageSearchBean> {
            override fun onError(errorMessage: String, errorCode: String) {
                // A failure only signals the view, and errorMessage and errorCode are not passed
                // on.
                mSearchDevicesView.onGetDevicesFailure()
            }

            override fun onSuccess(result: TyPageSearchBean) {
            }
        })
    }
}
