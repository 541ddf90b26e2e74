/*
 * Drives the add/edit alarm screen for a device or group. The constructor preselects each dp
 * option from the timer's stored JSON value, pushes the dp list and the 12/24-hour mode to the
 * view, and picks a model by task name. User edits are written into the shared
 * AlarmTimerWrapperBean: remark, push switch, repeat days, and on/off choices returned from
 * AlarmOptionActivity. saveData turns the view's time and each dp's selected range key back into
 * that bean and hands it to the model to add (mode 0) or edit (mode 1); handleMessage closes the
 * screen on success codes or shows a network error tip on failure codes.
 */
package com.tuya.smart.panel.alarm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.alarm.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.model.AlarmSettingModel;
import com.tuya.smart.panel.alarm.model.DpAlarmSettingModel;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.panel.alarm.model.NewDpAlarmSettingModel;
import com.tuya.smart.panel.alarm.utils.StatServiceUtil;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.utils.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddAlarmPresenter extends BasePresenter {
    private static final String TAG = "AddAlarmPresenter";

    /**
     * Request codes for the two AlarmOptionActivity launches; onActivityResult tells the replies
     * apart by them.
     */
    public static final int CHOOSE_DAY_OK = 1001;
    public static final int CHOOSE_ON_OFF = 1002;

    /**
     * Kinds passed to StatServiceUtil.recordLog: a remark edit, or a saved timer reported through
     * handleMessage.
     */
    public static final int LOG_REMARK = 1;
    public static final int LOG_PUSH = 2;
    private final IAddAlarmView mAddAlarmView;

    protected Activity mActivity;
    protected IAlarmSettingModel mModel;
    /**
     * Shared state for the whole screen: dp selections, remark, push flag, loops, time and value
     * all live in this one bean, which saveData then passes to the model.
     */
    private AlarmTimerWrapperBean mAlarmTimerWrapperBean;
    /**
     * Subscription of the pending notification-support query; it is released once a value or an
     * error arrives.
     */
    private Disposable mDisposable;


    /**
     * Empty selects AlarmSettingModel in initModel; any other value selects DpAlarmSettingModel
     * for that task.
     */
    protected String mTaskName = "";


    public AddAlarmPresenter(Activity activity, IAddAlarmView addAlarmView, AlarmTimerWrapperBean alarmTimerWrapperBean, String taskName) {
        mActivity = activity;
        mAddAlarmView = addAlarmView;
        mAlarmTimerWrapperBean = alarmTimerWrapperBean;
        // Order matters: selections are resolved before the view first renders the dp list, and
        // mTaskName must be assigned before initModel reads it.
        buildSelectItem();
        mAddAlarmView.update(mAlarmTimerWrapperBean.getAlarmDpBeanList());
        this.mTaskName = taskName;
        initModel();
        initTimeMode();
    }

    protected void initModel() {
        // The inherited mHandler is handed to the model; handleMessage below is where this
        // presenter processes handler messages.
        if (TextUtils.isEmpty(mTaskName))
            mModel = new AlarmSettingModel(mActivity, mHandler);
        else
            mModel = new DpAlarmSettingModel(mActivity, mHandler, mTaskName);
    }

    public boolean getSwitchStatus() {
        return mAlarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush();
    }

    /**
     * Only the bean changes; the flag takes effect when saveData passes the bean to the model.
     */
    public void setSwitchStatus(boolean isAppPush) {

        mAlarmTimerWrapperBean.getAlarmTimerBean().setIsAppPush(isAppPush);
    }

    public String getRemark() {
        String aliasName = mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName();
        // A null alias and an empty alias both come back as an empty string.
        return TextUtils.isEmpty(aliasName) ? "" : aliasName;
    }

    /**
     * 获取设备或者dp是否支持打开APP通知
     */
    public void getIsSupportNotification(String taskName) {
        // Unless the model is a NewDpAlarmSettingModel, nothing happens and the view is never
        // called back; instanceof alone already rejects null.
        if (mModel != null && mModel instanceof NewDpAlarmSettingModel) {
            ((NewDpAlarmSettingModel) mModel).getIsSupportNotifition(taskName).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Boolean support) {
                    // The first value ends the query: the subscription is disposed and the field
                    // cleared before the view is told.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                    mAddAlarmView.onGetIsSupportNotifition(support);

                }

                @Override
                public void onError(Throwable e) {
                    // On error the view is not notified; the subscription is only released.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public void showSetRemarkDialog(final AdaptiveItemView textView) {
        FamilyDialogUtils.SaveListener listener = new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String text) {
                // Blank input clears the alias; only a non-empty remark is logged as LOG_REMARK.
                if (TextUtils.isEmpty(text)) {
                    textView.setSubtitle("");
                    mAlarmTimerWrapperBean.getAlarmTimerBean().setAliasName("");
                } else {
                    textView.setSubtitle(text);
                    mAlarmTimerWrapperBean.getAlarmTimerBean().setAliasName(text);
                    StatServiceUtil.recordLog(text, LOG_REMARK);
                }
                return true;
            }

            @Override
            public void onCancel() {

            }
        };
        // Prefills the dialog with the current alias, or an empty string when none is set.
        String content = TextUtils.isEmpty(mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName()) ? "" : mAlarmTimerWrapperBean.getAlarmTimerBean().getAliasName();
        FamilyDialogUtils.showInputDialog(mActivity, mActivity.getResources().getString(R.string.ty_share_edit_alias), "", "", content, listener);
    }

    private void initTimeMode() {
        if (CommonUtil.isTimeMode12Hour(mActivity)) {
            mAddAlarmView.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_12);
        } else {
            mAddAlarmView.updateTimeMode(IAddAlarmView.TIME_MODE.MODE_24);
        }
    }

    private void buildSelectItem() {
        // Mode 0 is a new timer (saveData adds it), so there is no stored value to reflect and
        // each dp keeps its current realSelected.
        if (mAlarmTimerWrapperBean.getMode() == 0) {
            return;
        }

        // For a device the schema comes from its dev id; a non-zero group id replaces it with the
        // schema of the group's product.
        Map<String, SchemaBean> schemaMap = TuyaHomeSdk.getDataInstance().getSchema(mAlarmTimerWrapperBean.getDevId());
        if (mAlarmTimerWrapperBean.getGroupId() != 0) {
            // When the group has no product id, the first member device's product is used instead;
            // an empty group leaves every selection untouched.
            String productId = TuyaHomeSdk.getDataInstance().getGroupBean(mAlarmTimerWrapperBean.getGroupId()).getProductId();
            if (TextUtils.isEmpty(productId)) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mAlarmTimerWrapperBean.getGroupId());
                if (groupBean.getDeviceBeans().size() == 0) {
                    return;
                }
                productId = groupBean.getDeviceBeans().get(0).getProductBean().getId();
            }
            ProductBean bean = TuyaHomeSdk.getDataInstance().getProductBean(productId);
            ProductBean.SchemaInfo schemaInfo = bean.getSchemaInfo();
            // A product without schema info ends the matching, and the selections keep their
            // current values.
            if (schemaInfo == null) {
                return;
            }
            schemaMap = schemaInfo.getSchemaMap();

        }
        if (schemaMap == null) {
            return;
        }
        // The stored value is a JSON object keyed by dp id, e.g. {"1":true,"4":"low"}; entries
        // whose dp id is not in the schema are ignored.
        Map<String, Object> valueMap = JSONObject.parseObject((mAlarmTimerWrapperBean.getAlarmTimerBean().getValue()), new TypeReference<Map<String, Object>>() {
        });
        Set<Map.Entry<String, Object>> set = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String dpId = entry.getKey();
            SchemaBean schemaBean = schemaMap.get(dpId);
            if (schemaBean == null) {
                continue;
            }
            Object value = entry.getValue();
            // Each AlarmDpBean with the same dp id gets realSelected set to the index of the range
            // key equal to the stored value; if several keys match, the last one wins, and with no
            // match the bean is left as it was.
            for (AlarmDpBean alarmDpBean : mAlarmTimerWrapperBean.getAlarmDpBeanList()) {
                if (!alarmDpBean.getDpId().equals(dpId)) {
                    continue;
                }

                List<Object> rangeKeys = alarmDpBean.getRangeKeys();
                List<Object> rangeValues = alarmDpBean.getRangeValues();
                // A dp id missing from the schema is skipped above, so schemaBean is not null
                // here. Only the bool and enum/string branches catch cast errors,
                // which are logged and reported rather than rethrown.
                if ("bool".equals(schemaBean.getSchemaType())) {
                    try {
                        boolean b = ((Boolean) value);
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            // Example: stored true with range keys [true, false] gives index 0;
                            // null keys are skipped.
                            Boolean rangeKey = (Boolean) rangeKeys.get(i);
                            if (rangeKey != null && rangeKey == b) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    } catch (Exception e) {
                        // The message joins the exception text with the device id, the group id
                        // and the raw stored value; it is logged and sent through stat.
                        String crashInfo = e.getMessage() + "\ndevId:" + mAlarmTimerWrapperBean.getDevId() + " groupID:" + mAlarmTimerWrapperBean.getGroupId() + "valueMap:" + mAlarmTimerWrapperBean.getAlarmTimerBean().getValue();

                        L.e(TAG, "parse schema error:" + crashInfo);
                        stat(crashInfo);
                    }

                } else if ("enum".equals(schemaBean.getSchemaType()) || "string".equals(schemaBean.getSchemaType())) {
                    try {
                        // A non-String value throws ClassCastException here and lands in the catch
                        // below; example: stored "low" with keys ["high", "low"] selects index 1.
                        String realSelect = (String) value;
                        for (int i = 0; i < rangeKeys.size(); i++) {
                            String rangeKey = (String) rangeKeys.get(i);
                            if (realSelect.equals(rangeKey)) {
                                alarmDpBean.setRealSelected(i);
                            }
                        }
                    } catch (Exception e) {
                        String crashInfo = e.getMessage() + "\ndevId:" + mAlarmTimerWrapperBean.getDevId() + " groupID:" + mAlarmTimerWrapperBean.getGroupId() + "valueMap:" + mAlarmTimerWrapperBean.getAlarmTimerBean().getValue();
                        L.e(TAG, "parse schema error:" + crashInfo);
                        stat(crashInfo);
                    }
                } else if ("value".equals(schemaBean.getSchemaType())) {
                    // Numbers are compared as ints parsed from their text, e.g. stored 30 against
                    // keys [10, 20, 30] selects index 2; null keys are skipped.
                    int realSelect = Integer.parseInt(value.toString());
                    for (int i = 0; i < rangeKeys.size(); i++) {
                        if (rangeKeys.get(i) == null) {
                            continue;
                        }
                        int rangeKey = Integer.parseInt(rangeKeys.get(i).toString());
                        if (rangeKey == realSelect) {
                            alarmDpBean.setRealSelected(i);
                        }
                    }

                }
            }
        }


    }


    /**
     * Opens the day picker with the current loops string; the reply arrives in onActivityResult
     * under CHOOSE_DAY_OK.
     */
    public void gotoRepeateActivity(String chooseDay) {
        Intent intent = new Intent(mActivity, AlarmOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", chooseDay);
        intent.putExtra("mode", "mode_choose_day");
        intent.putExtra("extra_title_background_color", mAddAlarmView.getTitleSegmentColor());
        ActivityUtils.startActivityForResult(mActivity, intent, CHOOSE_DAY_OK, 0, false);
    }


    /**
     * Opens the on/off picker with the display labels in list and the current choice in value; the
     * reply arrives under CHOOSE_ON_OFF.
     */
    public void gotoRepeatActivity(ArrayList<String> list, String value) {
        Intent intent = new Intent(mActivity, AlarmOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", value);
        intent.putExtra("mode", "mode_on_off");
        intent.putStringArrayListExtra("extra_range_value", list);
        intent.putExtra("extra_title_background_color", mAddAlarmView.getTitleSegmentColor());
        ActivityUtils.startActivityForResult(mActivity, intent, CHOOSE_ON_OFF, 0, false);

    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes 12 and 14 carry the saved AlarmTimerBean and are also logged as LOG_PUSH; 16 and
        // 17 carry a bean without logging; 13 and 15 carry a failed Result whose code and message
        // feed the error tip. Handled codes return true, and others go to the base class.
        switch (msg.what) {
            case 12:
            case 14:
                notifyAlarmList((AlarmTimerBean) msg.obj);
                StatServiceUtil.recordLog(msg.obj, LOG_PUSH);
                break;
            case 13:
            case 15:
                NetworkErrorHandler.showErrorTip(mActivity, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            case 16:
            case 17:
                notifyAlarmList((AlarmTimerBean) msg.obj);

                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Both hooks pass the bean straight to the model; saveData picks between them by mode.
     */
    protected void addTimer(AlarmTimerWrapperBean alarmTimerWrapperBean) {

        mModel.addTimer(alarmTimerWrapperBean);
    }


    protected void editTimer(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        mModel.editTimer(alarmTimerWrapperBean);
    }


    /**
     * Broadcasts the saved timer through EventSender and then finishes the activity, so every
     * success code closes the screen.
     */
    protected void notifyAlarmList(AlarmTimerBean alarmTimerBean) {
        L.d(TAG, "notifyAlarmList");
        EventSender.addTimer(alarmTimerBean);
        mActivity.finish();
    }

    public void saveData() {
        // The time is the view's hour and minute, each passed through CommonUtil.formatTimer and
        // joined with a colon.
        mAlarmTimerWrapperBean.getAlarmTimerBean().setTime(CommonUtil.formatTimer(mAddAlarmView.getHour()) + ":" + CommonUtil.formatTimer(mAddAlarmView.getMinute()));
        Map<String, Object> dpsValue = new HashMap<>();
        // Inverse of buildSelectItem: each dp id maps to the range key at its realSelected index,
        // e.g. keys [true, false] with index 1 stores false. realSelected must lie within the
        // range keys or get throws.
        for (AlarmDpBean alarmDpBean : mAlarmTimerWrapperBean.getAlarmDpBeanList()) {

            Object value = alarmDpBean.getRangeKeys().get(alarmDpBean.getRealSelected());
            dpsValue.put(alarmDpBean.getDpId(), value);
        }

        mAlarmTimerWrapperBean.getAlarmTimerBean().setValue(JSONObject.toJSONString(dpsValue));
        // Mode 0 adds and mode 1 edits; any other mode updates the bean but sends nothing.
        if (mAlarmTimerWrapperBean.getMode() == 0) {
            addTimer(mAlarmTimerWrapperBean);
        } else if (mAlarmTimerWrapperBean.getMode() == 1) {
            editTimer(mAlarmTimerWrapperBean);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_DAY_OK) {
                // The chosen loops string replaces the timer's loops and is shown as the repeat
                // text.
                String chooseDay = data.getStringExtra("extra_choose_day");
                mAlarmTimerWrapperBean.getAlarmTimerBean().setLoops(chooseDay);
                mAddAlarmView.setRepeatShowTime(chooseDay);
            } else if (requestCode == CHOOSE_ON_OFF) {
                int index = data.getIntExtra(AlarmOnOffPresenter.EXTRA_ON_OFF, 0);
                // The result sent by AlarmOnOffPresenter.goBack carries only EXTRA_ON_OFF, so
                // position falls back to 0 and the first dp in the list is updated. The index
                // selects both the range key saved later and the label shown.
                int position = data.getIntExtra(AlarmOnOffPresenter.EXTRA_ON_LOCATION, 0);
                AlarmDpBean dpBean = mAlarmTimerWrapperBean.getAlarmDpBeanList().get(position);
                dpBean.setRealSelected(index);
                // The label goes to the single tv_dpName view in the activity, not to a per-dp
                // row.
                AdaptiveItemView dpName = mActivity.findViewById(R.id.tv_dpName);
                dpName.setSubtitle((String) dpBean.getRangeValues().get(index));


            }
        }
    }

    private void stat(String crashInfo) {
        // If no crash service is registered, the report is dropped without error.
        TuyaCrashService service = (TuyaCrashService) MicroContext.getServiceManager().findServiceByInterface(TuyaCrashService.class.getName());
        if (service != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("crash", crashInfo);
            service.reportJavaCrash(TuyaSdk.getApplication().getApplicationContext(), map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is cast to BaseModel, so every model assigned in initModel must extend it.
        if (mModel != null) {
            ((BaseModel) mModel).onDestroy();
        }
    }
}
