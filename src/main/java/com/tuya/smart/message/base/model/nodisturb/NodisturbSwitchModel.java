/*
 * Builds the data for the notification settings screen: a global push switch, three per-type
 * switches (alarm, family, notify) and a do-not-disturb schedule summary. init fetches all of
 * these from the server and mirrors the answers into PreferencesUtil and PushStatusUtils. Each
 * change is signalled through resultSuccess: 101 for the global status, 100 for the type switches
 * and the schedule summary, and 909 for a global toggle. getNodisturbSwitchList reads only that
 * local state, so it matches the server only after init's replies have arrived. Switch writes go
 * to the server first and change local state only on success.
 */
package com.tuya.smart.message.base.model.nodisturb;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.message.R;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.message.base.business.NoDisturbBusiness;
import com.tuyasmart.stencil.utils.MenuUtils;
import com.tuya.smart.message.base.utils.PushStatusUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {

    /**
     * Subtitle for the alarm menu item; it starts as the "none" string and init replaces it. Field
     * initializers run after super(context, mHandler) returns, so the inherited mContext is read
     * only after the base constructor has run.
     */
    private String deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);

    private NoDisturbBusiness mNoDisturbBusiness;

    public NodisturbSwitchModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mNoDisturbBusiness = new NoDisturbBusiness();
    }

    @Override
    public boolean getAlarm() {

        // Local alarm switch state, which defaults to true when nothing has been stored yet.
        return PreferencesUtil.getBoolean("nodisturb_switch_alarm", true);
    }

    @Override
    public void init() {
        // These requests are not chained, so their replies can arrive in any order, and each one
        // posts its own code.
        getPushStatus();
        getPushStatusByType(PushType.PUSH_ALARM);
        getPushStatusByType(PushType.PUSH_FAMILY);
        getPushStatusByType(PushType.PUSH_NOTIFY);

        if (mNoDisturbBusiness != null) {
            // This is a two-step lookup: the schedule list decides between the "none" subtitle and
            // asking for the switch state.
            mNoDisturbBusiness.getNodisturbList(new Business.ResultListener<ArrayList<DeviceAlarmNotDisturbVO>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceAlarmNotDisturbVO> result, String errorInfo) {

                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceAlarmNotDisturbVO> result, String errorInfo) {
                    // An empty list gives "none" whatever the switch says, while a non-empty list
                    // takes "on" or "off" from noDisturbStatus. Both paths post 100 with null, and
                    // a failure of either request leaves the subtitle unchanged and posts nothing.
                    if (result.size() == 0) {
                        deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);
                        resultSuccess(100, null);
                    } else {
                        mNoDisturbBusiness.noDisturbStatus(new Business.ResultListener<Boolean>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, Boolean result1, String errorInfo) {

                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, Boolean result1, String errorInfo) {
                                deviceAlarmNotDisturbVOListStr = result1 ? mContext.getString(R.string.ty_message_alarm_dnd_schedule_on)
                                        : mContext.getString(R.string.ty_message_alarm_dnd_schedule_off);
                                resultSuccess(100, null);
                            }
                        });
                    }

                }
            });
        }


    }

    @Override
    public void switchPushStatus(final boolean isCheck) {
        // Local status changes only after the server accepts the new value; an error posts -100
        // with the SDK's code and message.
        TuyaHomeSdk.getPushInstance().setPushStatus(isCheck, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                updatePushStatus(isCheck);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    private void updatePushStatus(boolean isCheck) {
        // Stored as 1 for on and 0 for off, which matches the value getNodisturbSwitchList tests
        // for.
        PushStatusUtils.updateLocalPushStatus(isCheck ? 1 : 0);
        resultSuccess(909, isCheck);
    }

    private void getPushStatus() {
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {
                // A missing or empty value leaves the stored status untouched and posts nothing.
                if (result == null || result.getIsPushEnable().isEmpty()) {
                    return;
                }
                // The server string is stored as an int; for example, "1" lets the alarm menu
                // entry appear and "0" hides it.
                PushStatusUtils.updateLocalPushStatus(Integer.parseInt(result.getIsPushEnable()));
                resultSuccess(101, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases both the business helper and the shared push instance.
        mNoDisturbBusiness.onDestroy();
        TuyaHomeSdk.getPushInstance().onDestroy();
    }

    @Override
    public void switchPushStatusByType(final PushType pushType, final boolean checked) {
        // Skips the request when the wanted value already equals the stored one, with true as the
        // default. For example, switching PUSH_ALARM on before any value was saved returns at once
        // with no callback. Types other than these three always reach the request.
        if (pushType == PushType.PUSH_ALARM && checked == PreferencesUtil.getBoolean("nodisturb_switch_alarm", true) ||
                pushType == PushType.PUSH_FAMILY && checked == PreferencesUtil.getBoolean("nodisturb_switch_family", true) ||
                pushType == PushType.PUSH_NOTIFY && checked == PreferencesUtil.getBoolean("nodisturb_switch_notify", true)) {
            return;
        }

        TuyaHomeSdk.getPushInstance().setPushStatusByType(pushType, checked, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Stored only after the server succeeds, and then 100 tells the receiver to
                // refresh.
                setChecked(pushType, checked);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    // Stores the server value locally when it differs from the saved switch state of that type.
    private void getPushStatusByType(final PushType pushType) {
        // Any type other than ALARM or FAMILY reads the notify key.
        final String key = pushType == PushType.PUSH_ALARM ? "nodisturb_switch_alarm"
                : pushType == PushType.PUSH_FAMILY ? "nodisturb_switch_family" : "nodisturb_switch_notify";
        TuyaHomeSdk.getPushInstance().getPushStatusByType(pushType, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Unboxing compares by value; a null result from the SDK changes nothing.
                if (result == null || result == PreferencesUtil.getBoolean(key, true))
                    return;
                setChecked(pushType, result);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    private void setChecked(PushType pushType, boolean checked) {
        // Other types store nothing.
        if (pushType == PushType.PUSH_ALARM) {
            PreferencesUtil.set("nodisturb_switch_alarm", checked);
        } else if (pushType == PushType.PUSH_FAMILY) {
            PreferencesUtil.set("nodisturb_switch_family", checked);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            PreferencesUtil.set("nodisturb_switch_notify", checked);
        }
    }

    @Override
    public List<MenuBean> getNodisturbSwitchList() {

        // Ends up holding either nothing or a single group with the alarm item.
        List<List<IMenuBean>> group = new ArrayList<>();

        boolean alarmChecked = PreferencesUtil.getBoolean("nodisturb_switch_alarm", true);
        boolean familyChecked = PreferencesUtil.getBoolean("nodisturb_switch_family", true);
        boolean notifyChecked = PreferencesUtil.getBoolean("nodisturb_switch_notify", true);


        // The item appears only when the stored global status is 1 and the alarm switch is on;
        // otherwise the empty group list is converted.
        if (PushStatusUtils.getLocalPushStatus() == 1) {

            List<IMenuBean> child = new ArrayList<>();

            if (alarmChecked) {
                IMenuBean menuModel = new IMenuBean();
                menuModel.setTag("TAG_ALARM_DND");
                menuModel.setTitle(MicroContext.getApplication().getString(R.string.ty_message_alarm_dnd_title));
                menuModel.setClick("1");
                // Uses the subtitle computed in init, which stays the "none" string until init's
                // reply arrives.
                menuModel.setSubTitle(deviceAlarmNotDisturbVOListStr);
                menuModel.setTarget("");
                child.add(menuModel);
                group.add(child);
            }
        }

        return MenuUtils.IMenuBeansChangeToMenuBeans(group);
    }

}
