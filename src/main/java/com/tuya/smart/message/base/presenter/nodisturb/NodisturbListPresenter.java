/*
 * Runs the no-disturb rule list screen. It reads and toggles the overall no-disturb status, loads
 * and removes rules, and opens the rule editor. A NodisturbModel bound to mHandler does the work
 * and posts its replies back. handleMessage pushes the status and the list into the view, and
 * after a removal it fetches the list again. The list is also reloaded when the editor returns
 * RESULT_OK, provided the hosting Activity forwards onActivityResult here.
 */
package com.tuya.smart.message.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.message.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.message.base.view.INoDisturbView;
import com.tuya.smart.message.utils.PreferencesContants;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;

public class NodisturbListPresenter extends BasePresenter {

    private Context mContext;
    private INoDisturbModel mModel;
    private INoDisturbView mView;
    public static final String EXTRA_DEVICE_ALARM_NODISTURB = "extra_device_alarm_nodisturb";
    public static final String EXTRA_DEVICE_ALARM_NODISTURB_EDIT = "extra_device_alarm_nodisturb_edit";
    /**
     * Request codes checked in onActivityResult; gotoEditSetting always starts the editor with
     * EDIT_NODISTURB_OK, for adding as well as editing.
     */
    public static final int ADD_NODISTURB_OK = 1001;
    public static final int EDIT_NODISTURB_OK = 1002;

    public NodisturbListPresenter(Context context, INoDisturbView view){
        mContext = context;
        mView = view;

        // The handler given to the model is this presenter's mHandler, the channel every model
        // reply travels through.
        initModel(mContext, mHandler);
    }

    public void changeNoDisturbStatus(boolean noDisturb) {
        if (mModel != null) {
            mModel.nodisturbSetting(noDisturb);
        }
    }

    public void getNoDisturbStatus() {
        if (mModel != null) {
            mModel.getNoDisturbStatus();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // no-disturb status received
            case NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK:
                Result result = (Result) msg.obj;
                // The payload is unboxed to boolean, so the model must supply a Boolean object for
                // this message.
                boolean mode = (boolean) result.getObj();
                mView.changeNoDisturbStatus(mode);
                break;
            // no-disturb list received
            case NodisturbModel.WHAT_GET_NODISTURB_LIST_OK:
                result = (Result) msg.obj;
                ArrayList<DeviceAlarmNotDisturbVO> alarmNotDisturbVOS = (ArrayList<DeviceAlarmNotDisturbVO>) result.getObj();
                mView.refreshNoDisturbList(alarmNotDisturbVOS);
                break;
            // entry removed
            case NodisturbModel.WHAT_REMOVE_NODISTURB_OK:
                // A removal does not edit the shown list locally; the whole list is fetched again
                // and arrives as a list message.
                refreshList();
                break;
        }
        return super.handleMessage(msg);
    }

    private void initModel(Context context, SafeHandler handler){
        mModel = new NodisturbModel(context,handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the status methods, this does not null-check mModel; the constructor always sets
        // it before any call.
        mModel.onDestroy();
    }

    public void refreshList(){
        mModel.getNodisturbList();
    }

    public void removeNodisturb(long id){
        mModel.removeNodisturb(id);
    }

    public void gotoEditSetting(Context context, boolean isEdit, DeviceAlarmNotDisturbVO alarmNotDisturbVO) {
        // The select-all flag travels through preferences, not the intent: true only for an
        // existing rule covering all devices, false for a null rule or one limited to some
        // devices.
        if(alarmNotDisturbVO != null && alarmNotDisturbVO.isAllDevIds()){
            PreferencesUtil.set(PreferencesContants.NODISTURB_DEVICE_SELECT_ALL,true);
        }else{
            PreferencesUtil.set(PreferencesContants.NODISTURB_DEVICE_SELECT_ALL,false);
        }
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        // The rule, possibly null, and the isEdit flag both travel in the intent under this
        // class's keys.
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB,alarmNotDisturbVO);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB_EDIT,isEdit);
        // The context is cast to Activity, so callers must pass the list Activity.
        ActivityUtils.startActivityForResult((Activity) context,intent,EDIT_NODISTURB_OK, 3,false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Add and edit results are treated the same: any accepted change reloads the whole
                // list.
                case ADD_NODISTURB_OK:
                case EDIT_NODISTURB_OK:
                    refreshList();
                    break;
            }
        }
    }
}
