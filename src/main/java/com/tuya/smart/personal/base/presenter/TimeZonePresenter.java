/*
 * Connects a time zone view to TimeZoneModel. The view calls requestTimeZone or updateTimeZone,
 * and the model does the work. The model reports back through the presenter's inherited mHandler,
 * and handleMessage turns each message into a view update or an error toast. After a success the
 * presenter reads the list or the selected time zone back from the model, so success messages
 * carry no data of their own.
 */
package com.tuya.smart.personal.base.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.personal.base.model.TimeZoneModel;
import com.tuya.smart.utils.ToastUtil;

public class TimeZonePresenter extends BasePresenter {

    private Context mContext;


    private ITimeZoneInter.ITimeZoneView iView;
    private ITimeZoneInter.ITimeZoneModel iModel;

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView iView) {
        this.mContext = context;
        this.iView = iView;
        // Passing mHandler routes the model's results into handleMessage below.
        this.iModel = new TimeZoneModel(context, mHandler);
    }

    public void requestTimeZone() {
        iModel.requestTimeZoneData();
    }


    public void updateTimeZone(String timezoneId) {
        iModel.updateTimeZone(timezoneId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TimeZoneModel.WHAT_LIST_SUCCESS:
                iView.updateItemList(iModel.getTimeZoneList());
                break;
            case 1: {
                // Error messages carry a Result in obj, and the toast shows its error and
                // errorCode joined by "--".
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error + "--" + result.errorCode);
            }
            break;
            case TimeZoneModel.WHAT_UPDATE_ERROR: {
                Result result = (Result) msg.obj;
                ToastUtil.shortToast(mContext, result.error + "--" + result.errorCode);
            }
            break;
            case TimeZoneModel.WHAT_UPDATE_SUCCESS: {
                iView.updateTimeZoneSuccess(iModel.getTimezone());
            }
            break;
            default:
                break;

        }
        // Every message, handled or not, is also passed on to the base class.
        return super.handleMessage(msg);

    }
}
