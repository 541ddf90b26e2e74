/*
 * Drives the further-push-settings screen. The constructor builds the model around the presenter's
 * handler and shows the model's rows at once. A switch on the row tagged TAG_OTHER asks the model
 * to change the marketing pushes. Every message the model posts redraws the rows from the model,
 * with the error toasted first when the message is -100.
 */
package com.tuya.smart.message.base.presenter.nodisturb;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbMoreSettingModel;
import com.tuya.smart.message.base.model.nodisturb.NoDisturbMoreSettingModel;
import com.tuya.smart.message.base.view.INoDisturbMoreSettingView;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.MenuBean;

/**
 * The further push switches: the marketing row ("TAG_OTHER") switches the marketing pushes; the
 * model's messages (100 changed, -100 failed) show the rows again.
 */
public class NoDisturbMoreSettingPresenter extends BasePresenter {
    private final Context mContext;
    private final INoDisturbMoreSettingView mView;
    private final INoDisturbMoreSettingModel mModel;

    public NoDisturbMoreSettingPresenter(Context context, INoDisturbMoreSettingView view) {
        mContext = context;
        mView = view;
        // The model gets mHandler, so its results come back through handleMessage below.
        mModel = new NoDisturbMoreSettingModel(context, mHandler);
        mView.updateItems(mModel.getNoDisturbMoreSettingList());
    }

    public void onSwitchChecked(MenuBean menu, boolean checked) {
        // Rows with any other tag are ignored, and TextUtils.equals also accepts a null tag
        // without throwing.
        if (TextUtils.equals("TAG_OTHER", menu.getTag())) {
            mModel.switchPushStatusByType(PushType.PUSH_MARKETING, checked);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -100) {
            ToastUtil.shortToast(mContext, ((Result) msg.obj).getError());
        }
        // The rows are redrawn on every message, not only on success, so after a failure they are
        // rebuilt from the model's list again.
        mView.updateItems(mModel.getNoDisturbMoreSettingList());
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
