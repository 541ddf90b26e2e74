/*
 * Loads a device's info rows through DevInfoModel and shows them, and can copy text to the
 * clipboard. The model reports back by posting messages to the presenter's handler. handleMessage
 * turns those messages into a view update on success or an error toast on failure.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.model.DevInfoModel;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.panel.base.view.IDevInfoView;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class DevInfoPresenter extends BasePresenter {
    private Context mContext;
    private final IDevInfoView mView;
    private IDevInfoModel mModel;

    public DevInfoPresenter(Context context, IDevInfoView view) {
        mContext = context;
        mView = view;
        mModel = new DevInfoModel(context, mHandler);
    }

    public void getData() {
        // The device id comes from the hosting activity's intent; with a missing or empty id, no
        // request is made and the view is never updated.
        String devIdStr = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
        if (!TextUtils.isEmpty(devIdStr))
            mModel.getData(devIdStr);

    }

    public void clipDevInfo(String text) {
        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text replaces the current primary clip, under the label "Tuya".
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("Tuya", text));
    }

    /**
     * The success message's Result holds the row list, the failure message's Result holds the
     * error text; every message, handled or not, is then passed on to the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DevInfoModel.SUCCESS_GET_DATA:
                mView.updateData((ArrayList) ((Result) msg.obj).getObj());
                break;
            case DevInfoModel.FAILURE_GET_DATA:
                ToastUtil.showToast(mContext, ((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model after the base cleanup.
        mModel.onDestroy();
    }
}
