/*
 * Connects the family list view to HomeFuncModel. View requests are forwarded to the model, and
 * the model's handler messages come back through handleMessage as view calls. 10102 refreshes the
 * list and shows the dialog, 10101 refreshes the list after a choice, and 10100 passes the error
 * code and text to the view. Any other code goes to the base presenter.
 */
package com.tuya.smart.familylist.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familylist.IHomeFuncView;
import com.tuya.smart.familylist.model.HomeFuncModel;
import com.tuya.smart.familylist.model.IHomeFuncModel;
import com.tuya.smart.familylist.ui.adapter.item.FamilyItem;

public class HomeFuncPresenter extends BasePresenter {

    private IHomeFuncView mView;

    private IHomeFuncModel mModel;

    public HomeFuncPresenter(Context context, IHomeFuncView refreshView) {
        super(context);
        mView = refreshView;
        // The model gets this presenter's handler, which is how its 10100, 10101 and 10102
        // messages reach handleMessage.
        mModel = new HomeFuncModel(context, mHandler);
    }

    public boolean familyChoosed(FamilyItem item) {
        return mModel.familyChoose(item);
    }

    public void familyRequest() {
        mModel.requestHomeFuncData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean dealt = true;
        switch (msg.what) {

            // list request failed
            case 10100:
                // msg.obj must be a Result carrying errorCode and error; any other object type
                // would throw ClassCastException here.
                Result result = (Result) msg.obj;
                mView.getListFailed(result.errorCode, result.error);
                break;

            // list loaded
            case 10102:
                mView.updateList(mModel.getShowItems());
                mView.showDialog();
                break;

            // family chosen
            case 10101:
                mView.updateList(mModel.getShowItems());
                break;

            default:
                dealt = super.handleMessage(msg);
                break;
        }
        return dealt;
    }

    @Override
    public void onDestroy() {
        // The cast holds because mModel is always the HomeFuncModel created in the constructor,
        // which extends BaseModel.
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }
}
