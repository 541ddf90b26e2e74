/*
 * Fetches the host whitelist from the cloud when asked through doAction with a two-element array
 * holding a refresh flag and a header map. On success the response is stored through
 * WhiteListDataManageUtils. On both success and failure, a true refresh flag makes the webview
 * component load with the given headers, so the page loads whether or not the list arrived. The
 * BrowserBusiness is created on the first request, and the component registers for lifecycle
 * events at that point so the business is destroyed with the host.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

import java.util.Map;

public class WhiteListComponent implements INativeComponent, LifecycleEventListener {

    /**
     * Null until the first request; onHostDestroy checks for this before destroying it.
     */
    BrowserBusiness mBrowserBusiness;

    @Override
    public Object doAction(HybridContext hybridContext, int type, Object params) {
        if (type == R.id.whitelist_request_list_action && params != null) {
            Object[] array = (Object[]) params;
            // Arrays of any other length are ignored. array[0] must be a Boolean, because unboxing
            // null or another type throws.
            if (array.length == 2) {
                boolean needFresh = (boolean) array[0];
                Map<String, String> header = (Map<String, String>) array[1];
                requestWhitList(hybridContext, needFresh, header);
            }
        }
        return null;
    }

    public void requestWhitList(HybridContext hybridContext, final boolean needFresh, final Map<String, String> header) {
        if (mBrowserBusiness == null) {
            mBrowserBusiness = new BrowserBusiness();
            // Registration happens only together with creation, so repeated requests do not add
            // this listener again.
            hybridContext.addLifecycleEventListener(this);
        }

        mBrowserBusiness.getHostWhiteList(new Business.ResultListener<WhiteListData>() {
                                              @Override
                                              public void onFailure(BusinessResponse businessResponse, WhiteListData xResponse, String e) {
                                                  // The failure path still loads the page when a
                                                  // refresh was requested, so a failed whitelist
                                                  // request does not leave the page unloaded.
                                                  if (needFresh) {
                                                      hybridContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
                                                  }
                                              }

                                              @Override
                                              public void onSuccess(BusinessResponse businessResponse, WhiteListData xResponse, String e) {
                                                  // Stores the new list first, so it is in place
                                                  // before the webview load is triggered.
                                                  WhiteListDataManageUtils.updateWhiteListData(xResponse);
                                                  if (needFresh) {
                                                      hybridContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action, header);
                                                  }
                                              }
                                          }
        );
    }

    @Override
    public int getId() {
        return R.id.whitelist_component;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        if (mBrowserBusiness != null) {
            mBrowserBusiness.onDestroy();
        }
    }

}
