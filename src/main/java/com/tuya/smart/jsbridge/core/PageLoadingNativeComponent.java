/*
 * Shows or removes the container's page loading view when a display action arrives with a Boolean.
 * It does nothing if the container has page loading disabled.
 */
package com.tuya.smart.jsbridge.core;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class PageLoadingNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext hybridContext, int type, Object params) {
        if (type == R.id.pageloading_display_action) {
            showOrHideLoading(hybridContext, (Boolean) params);
        }
        return null;
    }

    private void showOrHideLoading(HybridContext hybridContext, boolean isShow) {
        if (hybridContext.getContainerInstance().isEnablePageLoading()) {
            // Errors from showing or removing the view are caught and dropped, so a loading toggle
            // never throws back to the caller.
            try {
                if (isShow) {
                    hybridContext.getContainerInstance().showLoadingView();
                } else {
                    hybridContext.getContainerInstance().removeLoadingView();
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getId() {
        return R.id.pageloading_component;
    }

}
