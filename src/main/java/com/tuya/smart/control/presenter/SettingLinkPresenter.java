/*
 * Loads and saves the dp settings of a linked device through SettingLinkModel. getDate starts the
 * load, and saveInfo sends the chosen dps as one JSON object while a loading indicator shows.
 * handleMessage turns the model's replies into view updates, error tips, or closing the screen
 * after a successful save.
 */
package com.tuya.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.model.SettingLinkModel;
import com.tuya.smart.control.view.ISettingLinkView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingLinkPresenter extends BasePresenter {
    private Context mContext;
    private ISettingLinkView mView;
    private SettingLinkModel mModel;

    public SettingLinkPresenter(Context context, ISettingLinkView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new SettingLinkModel(context, mHandler);
    }

    public void getDate(String devId, String groupId) {
        mModel.requestDeviceDpInfo(devId, groupId);
    }

    /**
     * Acts only for the done action, and an empty map shows a toast instead of saving. It returns
     * true for every action id.
     */
    public boolean saveInfo(int actionId, String groupId, String devId, Map<String, String> dps) {
        if (actionId == R.id.action_done) {
            if (!dps.isEmpty()) {
                ProgressUtil.showLoading(mContext, mContext.getString(R.string.save) + "...");
                mModel.save(groupId, devId, JSON.toJSONString(dps));
            } else {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.link_save_empty));
            }
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SettingLinkModel.FAILURE_GET_INFO:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case SettingLinkModel.FAILURE_SAVE_INFO:
                // Both save outcomes hide the loading indicator shown by saveInfo; load failures
                // only show the tip.
                ProgressUtil.hideLoading();
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case SettingLinkModel.SUCCESS_SAVE_INFO:
                ProgressUtil.hideLoading();
                ((Activity) mContext).finish();
                break;
            case SettingLinkModel.SUCCESS_GET_INFO:
                mView.updateData((LinkInfoBean) ((Result) msg.obj).getObj());
                break;
            case SettingLinkModel.SUCCESS_GET_DP_INFO:
                Result result1 = (Result) msg.obj;
                // The reply object must be a HashMap of strings, or this cast fails.
                mView.updateDpNames((HashMap<String, String>) result1.getObj());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Releases the model after the base presenter's cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
