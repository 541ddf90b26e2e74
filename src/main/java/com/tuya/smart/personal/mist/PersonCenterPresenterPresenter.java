/*
 * Presenter for the personal center view that listens on the SDK event bus. Each
 * FragmentRefreshModel event makes the view refresh itself, and refreshRedDot posts a
 * PersonalRefreshRedDotModel for other listeners.
 */
package com.tuya.smart.personal.mist;

import android.content.Context;

import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.tuya.smart.personal.ui.base.event.FragmentRefreshEvent;
import com.tuya.smart.personal.ui.base.event.FragmentRefreshModel;
import com.tuya.smart.personal.ui.base.event.PersonalRefreshRedDotModel;
import com.tuya.smart.sdk.TuyaSdk;

public class PersonCenterPresenterPresenter  implements FragmentRefreshEvent, PersonCenterContract.Presenter {

    private PersonCenterContract.View mView;

    public PersonCenterPresenterPresenter(Context context,PersonCenterContract.View mView) {
        this.mView=mView;
        // Registration happens here in the constructor, so onDestroy must be called to remove this
        // presenter from the bus. Until then the bus keeps delivering events to it and its view.
        TuyaSdk.getEventBus().register(this);
        mView.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(FragmentRefreshModel event) {
        mView.refreshView();
    }

    @Override
    public void refreshRedDot() {
        TuyaSdk.getEventBus().post(new PersonalRefreshRedDotModel());
    }
}
