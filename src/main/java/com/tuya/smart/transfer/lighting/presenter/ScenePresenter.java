/*
 * Connects a client-list view to SceneModel. Area beans go to the model, and when the model sends
 * MSG_UPDATE_DATA the handler passes its single scene category to the view.
 */
package com.tuya.smart.transfer.lighting.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.transfer.lighting.model.ISceneModel;
import com.tuya.smart.transfer.lighting.model.SceneModel;
import com.tuya.smart.transfer.lighting.view.IClientListLocalView;

import java.util.List;

public class ScenePresenter extends BasePresenter  {

    private ISceneModel mModel;
    private IClientListLocalView mView;

    public ScenePresenter(Context context, IClientListLocalView view) {
        super(context);
        mView = view;
        mModel = new SceneModel(context,mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ISceneModel.MSG_UPDATE_DATA:
                // Scenes have no title beans, so null is passed for the titles next to the
                // one-category data list.
                mView.updateData(null,mModel.getData());
                break;
        }
        return super.handleMessage(msg);
    }

    public void updateData(List<AreaBean> tuyaAreaBeans){
        mModel.updateData(tuyaAreaBeans);
    }

    @Override
    public void onDestroy() {
        ((SceneModel)mModel).onDestroy();
        super.onDestroy();
    }
}
