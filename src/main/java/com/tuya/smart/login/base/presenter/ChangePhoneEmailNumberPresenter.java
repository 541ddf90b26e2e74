/*
 * Decides what happens when the user asks to change the bound phone or email. The model first
 * checks a count limit; when a notification check is requested it fetches notification-service
 * data. Its reply comes back through the inherited mHandler as MSG_GET_NOTISERVER_SUC or
 * MSG_GET_NOTISERVER_ERR. handleMessage condenses the remaining phone and SMS quotas into one
 * dialog type, and a failed fetch falls back to jumping straight to the account change.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.NotifyInfoBean;
import com.tuya.smart.login.base.model.ChangePhoneEmailNumberModel;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;

public class ChangePhoneEmailNumberPresenter extends BasePresenter {
    private Context context;
    private IChangePhoneEmailNumberView mView;
    private ChangePhoneEmailNumberModel mModel;

    public static final int MSG_GET_NOTISERVER_SUC = 10;
    public static final int MSG_GET_NOTISERVER_ERR = 11;

    public ChangePhoneEmailNumberPresenter(Context context, IChangePhoneEmailNumberView view) {
        this.context = context;
        mView = view;
        mModel = new ChangePhoneEmailNumberModel(context, mHandler);
    }

    public User getUserInfo() {
        return mModel.getUserInfo();
    }

    /**
     * When the model reports the limit reached, only the limit notice is shown; otherwise an
     * unchecked box jumps directly and a checked one waits for the notification data.
     */
    public void goChangePhoneEmailActivity(boolean isChecked) {
        boolean result = mModel.isNotMaxCount(isChecked);
        if (result) {
            if (isChecked) {
                mModel.getNotifyServer();
            } else {
                mView.jumpToChangeAccount();
            }
        } else {
            mView.showTopLimit();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_NOTISERVER_SUC:
                Result result = (Result) msg.obj;
                NotifyInfoBean infoBean = (NotifyInfoBean) result.getObj();
                // Type is 3 when phone and SMS quotas both remain, 2 for phone only, 1 for SMS
                // only, and -1 when neither remains or any part of the data is missing; e.g. phone
                // 0 and SMS 2 gives 1.
                int type = -1;
                if (null != infoBean && null != infoBean.getPhone_notify_serve() &&
                        null != infoBean.getSms_notification()) {
                    if (infoBean.getPhone_notify_serve().getRemainingTimes() > 0 &&
                            infoBean.getSms_notification().getRemainingTimes() > 0) {
                        type = 3;
                    } else if (infoBean.getPhone_notify_serve().getRemainingTimes() > 0) {
                        type = 2;
                    } else if (infoBean.getSms_notification().getRemainingTimes() > 0) {
                        type = 1;
                    }
                }
                // context must be an Activity for these casts; the dialog is skipped once the
                // activity is finishing or destroyed.
                if (null != mView && !((Activity) context).isDestroyed() &&
                        !((Activity) context).isFinishing()) {
                    mView.showDialogNotification(type);
                }
                break;
            case MSG_GET_NOTISERVER_ERR:
                if (null != mView) {
                    mView.jumpToChangeAccount();
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
