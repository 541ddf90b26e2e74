/*
 * Loads the default scene background images and hands them to the view. The model gets this
 * presenter's handler and replies with messages. Message 1 carries a Result whose object is the
 * image list, which goes to `updateData`. Message 2 carries a failed Result whose error goes to
 * `getBgFail`. Calling `getImages` starts the request.
 */
package com.tuya.smart.scene.edit.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.edit.model.CoverSettingModel;
import com.tuya.smart.scene.edit.model.ICoverSettingModel;
import com.tuya.smart.scene.edit.view.ICoverSettingView;

import java.util.List;

public class CoverSettingPresenter extends BasePresenter {
    private ICoverSettingView mView;
    private ICoverSettingModel mModel;

    public CoverSettingPresenter(Context context,ICoverSettingView view){
        // The model is built with `mHandler`, so its replies come back through `handleMessage`
        // below and not straight to the view.
        mModel=new CoverSettingModel(context,mHandler);
        mView=view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                Result result= (Result) msg.obj;
                mView.updateData((List)result.getObj());
                break;
            case 2:
                Result failResult=(Result) msg.obj;
                mView.getBgFail(failResult.error);
                break;
            default:
                break;
        }
        // Both handled and unhandled messages still pass on to the base handler.
        return super.handleMessage(msg);
    }

    public void getImages(){
        mModel.getDefaultBg();
    }
}
