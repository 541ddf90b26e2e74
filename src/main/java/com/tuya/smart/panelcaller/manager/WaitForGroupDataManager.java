/*
 * Group counterpart of the device manager: it looks up a group by its long id in the SDK's cached
 * data and opens the group panel through the service. The admin flag given at construction is
 * passed along. isDataExist fills the bean that goPanel uses, so it must succeed first.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.GroupBean;

public class WaitForGroupDataManager extends AbsWaitForDataManager<Long, GroupBean> {

    private AbsPanelCallerService mService;

    private boolean mIsAdmin;

    /**
     * The primitive id is boxed to Long for the base class.
     */
    public WaitForGroupDataManager(long groupId, AbsPanelCallerService service, boolean isAdmin) {
        super(groupId);
        mService = service;
        mIsAdmin = isAdmin;
    }

    @Override
    public boolean isDataExist() {
        mDesData = TuyaHomeSdk.getDataInstance().getGroupBean(mId);
        return mDesData != null;
    }

    @Override
    public void goPanel(Activity activity) {
        mService.goPanel(activity, mDesData, mIsAdmin);
    }

}
