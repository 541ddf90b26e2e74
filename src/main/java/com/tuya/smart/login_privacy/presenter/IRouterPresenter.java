/*
 * Opens the notice screen for one notice; onDestroy releases the presenter.
 */
package com.tuya.smart.login_privacy.presenter;

import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

public interface IRouterPresenter {
    void goToUserTipsActivity(NoticeMsgBean notice);

    void onDestroy();
}
