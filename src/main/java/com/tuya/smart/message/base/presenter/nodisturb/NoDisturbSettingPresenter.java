/*
 * Drives the no-disturb rule editor screen. It opens the repeat-day and device pickers for
 * results, feeds the picked values back to the view, and passes add or edit requests to a
 * NodisturbModel. The model is built with this presenter's mHandler, so its outcome messages
 * arrive in handleMessage. There, successes become saveAlarmSuccess, and failures hide the loader
 * and show an error dialog. The constructor's context is cast to Activity when a picker starts, so
 * it must be the hosting Activity. That Activity must also forward onActivityResult here for
 * picked values to reach the view.
 */
package com.tuya.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.message.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.message.base.view.INoDisturbSettingView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter{
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";
    public static final String EXTRA_SELECTED_DEVICE = "extra_choose_day_mode";
    public static final String EXTRA_TYPE_EFFECTIVE_PERIOD = "extra_type_effective_period";
    /**
     * Request codes for the two pickers; onActivityResult dispatches on them, so the two values
     * must stay distinct from each other.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final int SELECTED_DEVICE_OK = 1002;
    private Context context;
    private INoDisturbSettingView mView;
    private INoDisturbModel model;

    public NoDisturbSettingPresenter(Context context, INoDisturbSettingView mView) {
        this.context = context;
        this.mView = mView;
        // Handing mHandler to the model is what routes its results back into handleMessage; the
        // model is released again in onDestroy.
        model = new NodisturbModel(context,mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void gotoSetRepeatPeriod(String dayMode){
        Intent intent = new Intent(context,NoDisturbTimerOptionActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE,dayMode);
        // The cast throws ClassCastException if the presenter was built with a context that is not
        // an Activity.
        ActivityUtils.startActivityForResult((Activity) context,intent,CHOOSE_DAY_OK, 0,false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // add alarm succeeded
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_OK:
                mView.saveAlarmSuccess();
                break;
            // add alarm failed
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_FAIL:
                // On failure the loader is hidden here and the model's Result supplies the dialog
                // text through its error field; the confirm callback does nothing, so the dialog
                // only informs.
                mView.showLoading(false);
                Result result = (Result) msg.obj;
                FamilyDialogUtils.showConfirmAndCancelDialog(context,"", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                break;
            // edit alarm succeeded
            case NodisturbModel.WHAT_UPDATE_NODISTURB_OK:
                mView.saveAlarmSuccess();
                break;
            // edit alarm failed
            case NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL:
                mView.showLoading(false);
                result = (Result) msg.obj;
                FamilyDialogUtils.showConfirmAndCancelDialog(context,"", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                break;
        }
        // Every message, whether handled above or not, is still passed to the base class
        // afterwards.
        return super.handleMessage(msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns without touching the view; data is read only on RESULT_OK,
        // where it is dereferenced without a null check.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CHOOSE_DAY_OK:
                    String repeat = data.getStringExtra("extra_choose_day");
                    mView.setRepeateTime(repeat);
                    break;
                case SELECTED_DEVICE_OK:
                    // The device picker stores its selection under this same key in
                    // NodisturbDevicePresenter.onBackPressed, which is why the extra is cast back
                    // to a Set of id strings.
                    Set<String> devices = (Set<String>) data.getSerializableExtra(NodisturbDevicePresenter.EXTRA_SELECTEC_DEVICE);
                    mView.setSelectedDevice(devices);
                    break;
            }
        }
    }

    public void gotoSelectDevice(String[] selectedDeviceIds) {
        Intent intent = new Intent(context,NodisturbDeviceActivity.class);
        // The current selection goes out under EXTRA_ITEM_VALUE, the same key gotoSetRepeatPeriod
        // uses for the day mode.
        intent.putExtra(EXTRA_ITEM_VALUE,selectedDeviceIds);
        ActivityUtils.startActivityForResult((Activity) context,intent,SELECTED_DEVICE_OK,0,false);
    }

    public void saveNodisturbAlarm(String startTime,String endTime,String period,String selectedDevice){
        // Save and edit only delegate to the model; the outcome comes back later as an OK or FAIL
        // message handled above.
        model.noDisturbAddAlarm(startTime,endTime,period,selectedDevice);
    }
    public void editNodisturbAlarm(long id,String startTime,String endTime,String period,String selectedDevice){
        model.editNodisturbAlarm(id,startTime,endTime,period,selectedDevice);
    }
}
