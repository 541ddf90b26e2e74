/*
 * Presenter for the area choice screen: it builds an AreaChooseModel from the activity and the
 * handler inherited from BasePresenter, and passes its area list through. It finishes the activity
 * when a page-close event arrives, and registers for that event in the constructor until onDestroy
 * unregisters it.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.action.model.AreaChooseModel;
import com.tuya.smart.scene.action.model.IAreaChooseModel;
import com.tuya.smart.scene.action.view.IAreaChooseView;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class AreaChoosePresenter extends BasePresenter implements ScenePageCloseEvent {

    private IAreaChooseModel mModel;
    private Activity mActivity;


    public AreaChoosePresenter(Activity activity, IAreaChooseView view) {
        super();
        mActivity = activity;
        mModel = new AreaChooseModel(mActivity, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public List<AreaBean> getAreas() {
        return mModel.getAreas();
    }

    @Override
    public void onEvent(ScenePageCloseModel closeEvent) {
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
