/*
 * Drives the push settings screen. The constructor wires NodisturbSwitchModel to the presenter's
 * handler, draws the screen from the locally stored push status and the model's rows, and then
 * calls init on the model. Switch changes are forwarded to the model, and every message it posts
 * redraws the whole screen through show, with a toast for -100. The alarm do-not-disturb row and
 * the more-settings button each open their own activity.
 */
package com.tuya.smart.message.base.presenter.nodisturb;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity;
import com.tuya.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.tuya.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.tuya.smart.message.base.utils.PushStatusUtils;
import com.tuya.smart.message.base.view.INodisturbSwitchView;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.bean.MenuBean;

/**
 * The push settings: NodisturbSwitchModel's switches and do-not-disturb row, shown again on each
 * of its messages (100 a switch or the row changed, 101 the push switch was read, 909 it was set,
 * -100 a switch failed).
 */
public class NodisturbSwitchPresenter extends BasePresenter {
    private final Context mContext;
    private final INodisturbSwitchView mView;
    private final INodisturbSwitchModel mModel;

    public NodisturbSwitchPresenter(Context context, INodisturbSwitchView view) {
        mContext = context;
        mView = view;
        mModel = new NodisturbSwitchModel(context, mHandler);
        // The screen is drawn before init, so it shows the stored state right away, and whatever
        // init reports later arrives as a message and redraws it.
        show();
        mModel.init();
    }

    public void switchPush(boolean on) {
        mModel.switchPushStatus(on);
    }

    public void switchPushByType(PushType pushType, boolean on) {
        mModel.switchPushStatusByType(pushType, on);
    }

    /** The alarm row opens the do-not-disturb of device alarms. */
    public void onMenuClick(MenuBean menu) {
        // Only the row tagged TAG_ALARM_DND opens anything; clicks on other rows do nothing here.
        if (TextUtils.equals("TAG_ALARM_DND", menu.getTag())) {
            mContext.startActivity(new Intent(mContext, NoDisturbListActivity.class));
        }
    }

    public void gotoMoreSetting() {
        mContext.startActivity(new Intent(mContext, NoDisturbMoreSettingActivity.class));
    }

    private void show() {
        // The push switch shows on only when the stored status equals 1; any other value shows it
        // off.
        mView.updateSettings(PushStatusUtils.getLocalPushStatus() == 1, mModel.getNodisturbSwitchList());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -100) {
            ToastUtil.shortToast(mContext, ((Result) msg.obj).getError());
        }
        show();
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
