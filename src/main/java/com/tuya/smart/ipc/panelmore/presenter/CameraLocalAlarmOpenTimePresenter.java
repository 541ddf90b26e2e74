/*
 * Edits when local motion alarms are active: either all day, or within one time window that the
 * model stores as text such as 08:00|18:30. On creation it shows the all-day panel if the model
 * reports support through both isSupportDp114 and isSupportDp135. It then fills the time pickers
 * from the stored window, using 00:00 for any missing time. A new window is saved only when
 * DateUtils.compareDaies returns false. The model's replies arrive as messages that show a failure
 * toast, re-check the panel or close the screen.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.camera.utils.DateUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.model.CameraLocalAlarmOpenTimeModel;
import com.tuya.smart.ipc.panelmore.model.ICameraAlarmOpenTimeModel;
import com.tuya.smart.ipc.panelmore.view.ILocalAlarmOpenTimeView;

public class CameraLocalAlarmOpenTimePresenter extends BasePanelMorePresenter {
    private ICameraAlarmOpenTimeModel mModel;
    private ILocalAlarmOpenTimeView mView;
    private Context mContext;

    public CameraLocalAlarmOpenTimePresenter(Context context, ILocalAlarmOpenTimeView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraLocalAlarmOpenTimeModel(context, devId, mHandler);
        panelShow();
        getMotionMonitorTimePieceValue();
    }

    /**
     * Example: a stored 08:00| splits into 08:00 and an empty string and becomes 08:00 and 00:00.
     * An empty or null value gives 00:00 and 00:00.
     */
    private void getMotionMonitorTimePieceValue() {
        if (mModel != null) {
            String value = mModel.getMotionMonitorTimePieceValue();
            if (!TextUtils.isEmpty(value)) {
                // keep trailing empty parts so an empty end time stays addressable
                String[] timeArray = value.split("\\|", -1);
                if (TextUtils.isEmpty(timeArray[0])) {
                    timeArray[0] = "00:00";
                }
                if (TextUtils.isEmpty(timeArray[1])) {
                    timeArray[1] = "00:00";
                }
                mView.setMitionTimePiece(timeArray);
            } else {
                String[] timeArray = "00:00|00:00".split("\\|");
                mView.setMitionTimePiece(timeArray);
            }

        }

    }

    public void panelShow() {
        // Nothing is shown unless both support checks pass. Message 1203 runs this check again.
        if (mModel != null && mModel.isSupportDp114() && mModel.isSupportDp135()) {
            mView.showAllPanelView(mModel.isMotionAllTimeOpen());
        }
    }

    public void setMotionAlarmModelAll(boolean value) {
        if (mModel != null) {
            mModel.setMotionAlarmModelAll(value);
        }
    }

    public void setMotionMonitorTimePiece(String start, String end) {

        if (mModel != null) {
            // If compareDaies returns true for the two parsed HH:mm times, the pair is not saved
            // and the error dialog appears. Otherwise, for 08:00 and 18:30, the model receives
            // 08:00|18:30.
            boolean isSpanNight = DateUtils.compareDaies(DateUtils.parse(start, "HH:mm"), DateUtils.parse(end, "HH:mm"));
            if (!isSpanNight) {
                mModel.setMotionMonitorTimePieceValue(start + "|" + end);
            } else {
                mView.showErrorDialog();
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled code still reaches the base handler afterwards, just like the unhandled
        // ones.
        switch (msg.what) {
            case 10002:
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 1203:
                panelShow();
                break;
            case 10001:
                mView.finishActivity();
                break;
            default:
                return super.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        // The cast assumes the model built in the constructor extends BaseModel.
        super.onDestroy();

    }
}
