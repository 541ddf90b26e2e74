/*
 * Loads the notification options for a scene action screen and keeps the purchased phone-notice
 * count current. getOperatorList starts two model requests, the count lookup and the phone service
 * info. The model posts its replies to mHandler, and handleMessage turns each one into a view call
 * or stored state. The option list always offers push, adds phone only when the service is active,
 * and pre-checks each option from a boolean Intent extra. A successful purchase event triggers a
 * refetch of the count.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.PushOperatorModel;
import com.tuya.smart.scene.action.view.IPushOperatorView;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;
import com.tuya.smart.scene.base.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.base.event.model.PhoneBuyResultModel;

import java.util.ArrayList;
import java.util.List;

public class PushOperatorPresenter extends BasePresenter implements PhoneBuyResultEvent {
    /**
     * Codes the model posts to mHandler; handleMessage dispatches on them.
     */
    public static final int GET_PUSH_OPERATOR_SUC = 5001;
    public static final int WHAT_OPERATOR_TIMER_COUNT_SUC = 5002;
    public static final int WHAT_OPERATOR_TIMER_COUNT_FAIL = 5003;
    public static final int WHAT_THIRD_PART_INFO = 5004;
    public static final int WHAT_THIRD_PART_URL = 5005;
    public static final int WHAT_VOICE_USER_SUC = 5006;
    public static final int WHAT_VOICE_USER_FAIL = 5007;
    private IPushOperatorView mView;
    private PushOperatorModel mModel;
    private Activity mContext;
    /**
     * Empty until a URL reply carries a usable string; getUrl returns it as is.
     */
    private String mUrl = "";

    /**
     * The context must be an Activity because of the cast; getOperateBean reads that Activity's
     * Intent.
     */
    public PushOperatorPresenter(Context context, IPushOperatorView view) {
        mContext =(Activity) context;
        mView = view;
        mModel = new PushOperatorModel(context, mHandler);
    }

    public void getOperatorList() {
        getMobileTimesCount();
        mModel.getPhoneBuyServiceInfo();
    }

    public void getMobileTimesCount() {
        mModel.getMobileTimesCount();
    }

    public void getVoiceUser(String deviceId) {
        mModel.getVoiceUser(deviceId);
    }

    /**
     * The option starts checked only when the Intent holds true under extraName; a missing extra
     * gives false.
     */
    private OperateBean getOperateBean(String extraName, String key, int resId) {
        boolean isChooseMsg = mContext.getIntent().getBooleanExtra(extraName, false);
        OperateBean bean = new OperateBean();
        bean.setKey(key);
        bean.setTitle(mContext.getString(resId));
        bean.setChoose(isChooseMsg);
        return bean;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = null;
        switch (msg.what) {
            case GET_PUSH_OPERATOR_SUC:
                result = (Result) msg.obj;
                List<OperateBean> dataList = (List<OperateBean>) result.getObj();
                mView.showChooseList(dataList);

                break;
            case WHAT_VOICE_USER_SUC:
                result = (Result) msg.obj;
                VoiceUserBean voiceDev = (VoiceUserBean) result.obj;
                mView.showVoiceUser(voiceDev);
                break;
            // A failed voice-user reply is read but nothing is shown.
            case WHAT_VOICE_USER_FAIL:
                result = (Result) msg.obj;
                break;
            case WHAT_OPERATOR_TIMER_COUNT_SUC:
                result = (Result) msg.obj;
                MobileTimesCountBean phoneBuyBean = (MobileTimesCountBean) result.obj;
                mView.showTimesCountData(phoneBuyBean);
                break;
            case WHAT_THIRD_PART_INFO:
                List<OperateBean> tempList = new ArrayList<>();
                result = (Result) msg.obj;
                // The reply must be a non-null Boolean, because it is unboxed in the check below.
                Boolean isActive = (Boolean) result.obj;
                //增加消息推送
                tempList.add(
                        getOperateBean("isChoosePush", "push", R.string.scene_push_message_phone)
                );
                // Example: active gives [push, phone]; inactive gives [push].
                if (isActive) {
                    tempList.add(
                            getOperateBean("isChoosePhone", "phone", R.string.scene_phone_notice)
                    );
                }
                mView.showChooseList(tempList);
                break;
            case WHAT_THIRD_PART_URL:
                result = (Result) msg.obj;
                // Concatenation turns a null reply into "null", so the check rejects null as well
                // as empty. Either case keeps the previous URL.
                String url = "" + result.obj;
                if (!TextUtils.isEmpty(url) && !TextUtils.equals(url, "null"))
                    mUrl = url;
                break;
        }

        return super.handleMessage(msg);
    }

    public String getUrl() {
        return mUrl;
    }


    @Override
    public void onEvent(PhoneBuyResultModel phoneBuyResultEvent) {
        // Only a successful purchase refetches the count; a failed one leaves it unchanged.
        if (phoneBuyResultEvent.isSuc()) {
            //购买成功，更新次数
            mModel.getMobileTimesCount();
        }
    }
}
