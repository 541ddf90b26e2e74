/*
 * Reacts to phone-buy result events by telling its view to show success; a failed result changes
 * nothing. The Context argument is not kept, and destroy only delegates to the base presenter.
 */
package com.tuya.smart.scene.action.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.action.view.IPhoneBuyView;
import com.tuya.smart.scene.base.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.base.event.model.PhoneBuyResultModel;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent {
    private IPhoneBuyView mView;

    public PhoneBuyPresenter(Context context, IPhoneBuyView view) {
        mView = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(PhoneBuyResultModel phoneBuyResultEvent) {
        if (phoneBuyResultEvent.isSuc()) {
            mView.showSuc();
        }
    }
}
