/*
 * Runs a time-picking screen for two kinds of scene condition, chosen by the "condType" intent
 * extra: "duration" and "countdown". getData reads the intent. For duration it shows a picker at
 * once. For countdown it either uses the condition wrapper passed in or asks the operate-list
 * model for it and continues in handleMessage once the list arrives. saveData builds or updates a
 * SceneCondition from the wrapper and the picked value, stores it through SceneDataModelManager,
 * sends the update and close events, and finishes the activity. saveData needs mConditionWraper,
 * which exists only after it was parsed from the intent or loaded by the model.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.model.OperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;
import com.tuya.smart.scene.condition.view.IChooseTimeView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimePresenter extends BasePresenter {

    private static final String COND_TYPE_DURATION = "duration";
    private static final String COND_TYPE_COUNTDOWN = "countdown";
    /**
     * In seconds; used as the limit between the minute:second and hour:minute:second pickers.
     */
    private static final long ONE_HOUR = 3600;
    private Activity mActivity;
    private String condType;
    private IChooseTimeView mView;
    protected String mDevId;
    private String mProductId;
    /**
     * Describes the data point being edited (name, operators, value schema and chosen key); it
     * comes from the intent or from the model.
     */
    private ConditionBeanWrapper mConditionWraper;

    protected IOperateListModel mModel;

    /**
     * Passed to the model to load the wrapper when the countdown intent brings no wrapper.
     */
    protected SceneCondition mSceneCondition;
    /**
     * The condition being edited and later saved; null means saveData creates a new one from the
     * wrapper.
     */
    private SceneCondition mCondition;
    private String mSceneId;

    /**
     * Defaults to -1 when the intent lacks it, and is passed unchanged to sceneConditionUpdate.
     */
    private int mTempId;
    /**
     * When true the countdown picker shows hours, minutes and seconds; otherwise it shows hours
     * and minutes.
     */
    private boolean isSeconToHour = false;


    public ChooseTimePresenter(Activity activity, IChooseTimeView iChooseTimeView) {
        mActivity = activity;
        mView = iChooseTimeView;
        mModel = new OperateListModel(mActivity, mHandler);

    }

    public void getData() {
        mConditionWraper = JSONObject.parseObject(mActivity.getIntent().getStringExtra("conditionWraper"), ConditionBeanWrapper.class,
                Feature.DisableCircularReferenceDetect);
        // mCondition is set only when the intent carries existing task data; without it saveData
        // builds a fresh condition.
        if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra("extra_task_data"))) {
            mCondition = JSONObject.parseObject(mActivity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class, Feature.DisableCircularReferenceDetect);
        }
        mProductId = mActivity.getIntent().getStringExtra("EXTRA_DEV_PRODUCT_ID");
        condType = mActivity.getIntent().getStringExtra("condType");
        mTempId = mActivity.getIntent().getIntExtra("extra_condition_temp_id", -1);
        mSceneId = mActivity.getIntent().getStringExtra("extra_scene_id");
        if (TextUtils.equals(condType, COND_TYPE_DURATION)) {
            String title = mActivity.getIntent().getStringExtra("title");
            mView.showTitle(title);
            long extra_choose_time = mActivity.getIntent().getLongExtra("maxSeconds", 0L);
            long defaultValue = mActivity.getIntent().getLongExtra("timeWindow", 0L);
            // maxSeconds picks the picker layout: 1800 gives minutes:seconds, and 7200 gives
            // hours:minutes:seconds. timeWindow is the starting value.
            if (extra_choose_time < ONE_HOUR) {
                mView.showMSNumberPicker(extra_choose_time, defaultValue);
            } else {
                mView.showHMSNumberPicker(extra_choose_time, defaultValue);
            }
        } else if (TextUtils.equals(condType, COND_TYPE_COUNTDOWN)) {
            // Without a wrapper the model loads it, scoped to the device and product when a devId
            // is present, and handleMessage finishes setup.
            if (mConditionWraper == null) {
                mSceneCondition = JSONObject.parseObject(mActivity.getIntent().getStringExtra("extra_task_data"),
                        SceneCondition.class, Feature.DisableCircularReferenceDetect);
                mDevId = mActivity.getIntent().getStringExtra("devId");
                if (TextUtils.isEmpty(mDevId)) {
                    mModel.getConditionList(mSceneCondition);
                } else {
                    mModel.getConditionList(mSceneCondition, mDevId, mProductId);
                }
            } else {
                initCountDownView();
            }
        }
    }

    /**
     * Requires mConditionWraper and its value schema to be present.
     */
    public void initCountDownView() {
        mView.showTitle(mConditionWraper.getName());
        String choosedOperator = mConditionWraper.getChoosedOperator();
        List<String> operatorList = mConditionWraper.getOperators();
        mView.showOperators(choosedOperator, operatorList);
        isSeconToHour = mActivity.getIntent().getBooleanExtra("extra_operate_second_to_hour", false);
        long max = mConditionWraper.getValueSceheamData().getMax();
        // With no chosen key the picker starts at the schema minimum; otherwise the key is parsed
        // as an int, for example 90 starts it at 90 seconds. A non-integer text throws
        // NumberFormatException.
        long chooseKey = mConditionWraper.getChooseKey() == null ? mConditionWraper.getValueSceheamData().getMin() :
                Integer.parseInt(String.valueOf(mConditionWraper.getChooseKey()));
        if (isSeconToHour) {
            mView.showHMSNumberPicker(max, chooseKey);
        } else {
            mView.showHMNumberPicker(max, chooseKey);
        }
    }

    /**
     * A success message carries the loaded wrapper in Result.getObj and sets up the countdown
     * view. A failure shows the error only when it is non-empty. Every message is then passed to
     * the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case ConditionOperateListPresenter.WHAT_GET_CONDITION_ACTION_LIST_SUCCESS:
                Result op = (Result) msg.obj;
                mConditionWraper = (ConditionBeanWrapper) op.getObj();
                initCountDownView();
                break;
            case ConditionOperateListPresenter.WHAT_GET_CONDITION_ACTION_LIST_FAILURE:
                Result result = (Result) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    mView.showToast(result.getError());
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void saveData(long value) {
        // A new condition takes its entity, icon, condition type and data point id from the
        // wrapper. The entity name comes from the home data device bean when one exists for the
        // entity id.
        if (mCondition == null) {
            mCondition = new SceneCondition();
            mCondition.setEntityId(mConditionWraper.getEntityId());

            String entityId = mConditionWraper.getEntityId();
            DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            if (devBean != null) {
                mCondition.setEntityName(devBean.getName());
            } else {
                mCondition.setEntityName(mConditionWraper.getEntityName());
            }

            if (mProductId != null && !mProductId.isEmpty()) {
                mCondition.setProductId(mProductId);
            }
            mCondition.setIconUrl(mConditionWraper.getIconUrl());
            mCondition.setCondType(mConditionWraper.getCondType());
            mCondition.setEntitySubIds(String.valueOf(mConditionWraper.getDpId()));
        }
        List<Object> list = new ArrayList<>();
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        if (TextUtils.equals(condType, COND_TYPE_COUNTDOWN)) {
            // A negative operator index returns before anything is saved, so the screen stays
            // open.
            int operatorIndex = mView.getChooseOperator();
            if (operatorIndex < 0) {
                return;
            }
            // Storing the value as the chosen key lets both the expression and the display text
            // below read it.
            if (mConditionWraper.getOperators() != null && mConditionWraper.getOperators().size() > 0) {
                mConditionWraper.setChoosedOperator(mConditionWraper.getOperators().get(operatorIndex));
            }
            mConditionWraper.setChooseKey(value);
            mCondition.setEntityType(1);
            conditionExtraInfoBean = mConditionWraper.getExtraInfo();
            // The extra info is rebuilt rather than reused. The temperature unit defaults to
            // TemperatureUtils, a non-empty unit from the wrapper overrides it, a non-empty city
            // name is copied, and nothing else from the wrapper's extra info is kept.
            ConditionExtraInfoBean beanTemp = new ConditionExtraInfoBean();
            beanTemp.setTempUnit(TemperatureUtils.getTempUnit());
            if (conditionExtraInfoBean != null) {
                if (!TextUtils.isEmpty(conditionExtraInfoBean.getTempUnit())) {
                    beanTemp.setTempUnit(conditionExtraInfoBean.getTempUnit());
                }
                if (!TextUtils.isEmpty(conditionExtraInfoBean.getCityName())) {
                    beanTemp.setCityName(conditionExtraInfoBean.getCityName());
                }
            }
            mCondition.setExtraInfo(beanTemp);
            calCulateCountDownExpr(list);
            mCondition.setExpr(list);
            // The display reads as the name, a colon, the operator text and the time text, for
            // example a name, "<" and a 600-second time.
            String name = mConditionWraper.getName() + ":" + getChooseValue(mConditionWraper);
            mCondition.setExprDisplay(name);
        } else {
            // The picked value becomes the time window. The expression itself uses the wrapper's
            // chosen key, not this value.
            mCondition.setEntityType(13);
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            extraInfoBean.setCalType(COND_TYPE_DURATION);
            extraInfoBean.setTimeWindow(value);
            mCondition.setExtraInfo(extraInfoBean);
            calCulateDurationExpr(list);
            mCondition.setExpr(list);
            // The value is cast to int for formatting, after the quoted range value and the
            // duration label.
            mCondition.setExprDisplay("\"" + mConditionWraper.getChooseRangeValue() + "\"" +
                    mActivity.getString(R.string.ty_scene_dp_duration) + ": " + TimeTransferUtils.secondToShowText(mActivity, (int) value));
        }
        // The condition is stored before the events are sent and the activity is finished, so
        // listeners see the updated data.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, mCondition, mTempId);
        SceneEventSender.updateSceneCondition(-1);
        SceneEventSender.closeBeforeActivity();
        mActivity.finish();
    }

    private String getChooseValue(ConditionBeanWrapper conditionBeanWrapper) {
        StringBuilder sb = new StringBuilder();
        String choosedOperator = conditionBeanWrapper.getChoosedOperator();
        if (!TextUtils.isEmpty(choosedOperator)) {
            sb.append(SceneUtil.getChoosedOperator(choosedOperator));
        }
        String chooseKey = String.valueOf(conditionBeanWrapper.getChooseKey());
        // chooseKey here is the value just chosen in the picker, in seconds.
        return sb.append(TimeTransferUtils.secondToShowText(mActivity, Integer.parseInt(chooseKey))).toString();
    }

    /**
     * Adds a single triple, for example dp id 5, operator "<" and key 600 give [["$dp5", "<",
     * 600]].
     */
    private void calCulateCountDownExpr(List<Object> list) {
        List<Object> expr1List = new ArrayList<>();
        expr1List.add("$dp" + mConditionWraper.getDpId());
        expr1List.add(mConditionWraper.getChoosedOperator());
        expr1List.add(mConditionWraper.getChooseKey());
        list.add(expr1List);

    }

    /**
     * Nests three levels, for example dp id 5 and key "1" give [[[["$dp5", "==", "1"],
     * "condCalculate", "$calObj"], "==", true]].
     */
    private void calCulateDurationExpr(List<Object> list) {
        List<Object> expr1List = new ArrayList<>();
        expr1List.add("$dp" + mConditionWraper.getDpId());
        expr1List.add("==");
        expr1List.add(mConditionWraper.getChooseKey());


        List<Object> expr2List = new ArrayList<>();
        expr2List.add(expr1List);
        expr2List.add("condCalculate");
        expr2List.add("$calObj");

        List<Object> expr3List = new ArrayList<>();
        expr3List.add(expr2List);
        expr3List.add("==");
        expr3List.add(true);

        list.add(expr3List);

    }


}
