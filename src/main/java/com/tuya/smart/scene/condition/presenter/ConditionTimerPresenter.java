/*
 * Backs the screen that adds or edits a timer condition of the scene being edited. The constructor
 * reads the scene id and condition index from the intent: an index of 0 or more loads that
 * condition from SceneDataModelManager and takes its repeat string and time from the first
 * expression, otherwise the current time and a no-repeat "0000000" are used. Repeat days are
 * edited in ConditionTimerOptionActivity and come back through onActivityResult. saveCondition
 * builds a new timer condition from the view's hour and minute and writes it back at the same
 * index.
 */
package com.tuya.smart.scene.condition.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.condition.view.IConditionTimerView;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ConditionTimerPresenter extends BasePresenter {
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";

    private String showRepeat;
    private Activity mActivity;
    private IConditionTimerView mView;
    public static final int CHOOSE_DAY_OK = 1001;
    public static final String EXTRA_TIMER_CONDITION = "extra_timer_condition";
    public static final String CONDITION_TYPE_TIMER = "timer";

    public static final String EXPR_TIMER_DATE = "date";
    public static final String EXPR_TIMER_TIME = "time";
    public static final String EXPR_TIMER_LOOPS = "loops";
    public static final String EXPR_TIMER_TIMEZONEID = "timeZoneId";

    private final String mSceneId;
    private final int mIndex;

    /**
     * Seven '0' or '1' characters, the format ConditionTimerOptionPresenter toggles; all zeros
     * pairs with the once label set in the constructor.
     */
    private String mMode = "0000000";
    private boolean isAdd = true;
    private String mTime = "";
    private SceneCondition mSceneCondition;

    public ConditionTimerPresenter(Activity activity, IConditionTimerView view) {
        mActivity = activity;
        mView = view;
        showRepeat = mActivity.getString(R.string.clock_timer_once);
        // Default for a new condition, as 24-hour text such as "07:05".
        mTime = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
        Intent intent = mActivity.getIntent();
        mSceneId = intent.getStringExtra(ConditionOperateListPresenter.EXTRA_SCENE_ID);
        mIndex = intent.getIntExtra(ConditionOperateListPresenter.EXTRA_CONDITION_TEMP_ID, -1);
        if (mIndex > -1) {
            mSceneCondition = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getConditions().get(mIndex);
        }
        if (mSceneCondition != null) {
            isAdd = false;
            List<Object> exprList = mSceneCondition.getExpr();
            if (exprList != null && exprList.size() > 0) {
                // The first expression is read as a map holding "loops" and "time" entries.
                Map<String, String> map = (Map<String, String>) exprList.get(0);
                mMode = map.get(EXPR_TIMER_LOOPS);
                showRepeat = SceneUtil.loopsToShowRepeat(mMode);
                mTime = map.get(EXPR_TIMER_TIME);
            }
        }
        initTimeMode();
    }

    private void initTimeMode() {
        // Both branches pass the same time and repeat string; only the clock mode differs.
        boolean is12Mode = CommonUtil.isTimeMode12Hour(mActivity);
        if (is12Mode) {
            mView.updateTimeMode(IConditionTimerView.TIME_MODE.MODE_12, isAdd, mTime);
            mView.setRepeatShowTime(mMode);
        } else {
            mView.updateTimeMode(IConditionTimerView.TIME_MODE.MODE_24, isAdd, mTime);
            mView.setRepeatShowTime(mMode);
        }
    }

    public void gotoOptionActivity() {
        Intent intent = new Intent(mActivity, ConditionTimerOptionActivity.class);
        // A new condition opens the day picker without a preset string.
        if (!isAdd) {
            intent.putExtra(EXTRA_ITEM_VALUE, mMode);
        }
        ActivityUtils.startActivityForResult(mActivity, intent, CHOOSE_DAY_OK, 0, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_DAY_OK) {
            // "extra_choose_day" is the key ConditionTimerOptionPresenter.back writes.
            mMode = data.getStringExtra("extra_choose_day");
            showRepeat = mView.setRepeatShowTime(mMode);
        }
    }

    public void saveCondition() {
        // Hour and minute come from the view, each passed through CommonUtil.formatTimer and
        // joined with a colon.
        String time = CommonUtil.formatTimer(mView.getHour()) + ":" + CommonUtil.formatTimer(mView.getMinute());
        String nameFormat = mActivity.getString(R.string.timer);
        String timeZoneId = TimeZone.getDefault().getID();
        // The rule carries the device's default time-zone id, the repeat string, the time and a
        // value SceneUtil.getData derives from those two.
        TimerRule timerRule = TimerRule.newInstance(timeZoneId, mMode, time, SceneUtil.getData(mMode, time));
        SceneCondition condition = SceneCondition.createTimerCondition(time, nameFormat, CONDITION_TYPE_TIMER, timerRule);
        condition.setIconUrl("");

        // When editing, the new condition takes over the old one's id.
        if (mSceneCondition != null && !TextUtils.isEmpty(mSceneCondition.getId())) {
            condition.setId(mSceneCondition.getId());
        }
        // Stored at mIndex, which is -1 for a new condition; listeners are then told which index
        // changed and the previous page is closed.
        SceneDataModelManager.getInstance().sceneConditionUpdate(mSceneId, condition, mIndex);
        SceneEventSender.updateSceneCondition(mIndex);
        SceneEventSender.closeBeforeActivity();
    }

}
