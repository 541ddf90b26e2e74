/*
 * Creates or edits a delay action in the scene currently being edited. The constructor reads the
 * scene id and task index from the hosting Activity's intent. When an index is given, it loads
 * that action and shows its stored delay as hours, minutes and seconds. saveDelay stores the delay
 * as total minutes plus seconds, both as strings. It either updates the loaded delay task in place
 * or adds a new one, then posts update and close events.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IDelayView;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.TimeTransferUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelayPresenter extends BasePresenter implements IActionPresenter {
    /**
     * Keys of the executor property map. Both values are written as decimal strings.
     */
    public static final String DELAY_MINUTES = "minutes";
    public static final String DELAY_SECONDS = "seconds";
    private IDelayView mView;

    private String mSceneId;

    private Context mContext;


    /**
     * -1 means a new delay. Any other value is a position in the edited scene's action list.
     */
    private int mIndex;

    /**
     * Stays null when the index is out of range. saveDelay then creates a new task instead of
     * editing.
     */
    private SceneTask mOldeTask;

    public DelayPresenter(Context context, IDelayView iDelayService) {
        mContext = context;
        this.mView = iDelayService;
        // The context must be an Activity, because the intent extras are read through this cast.
        mSceneId = ((Activity) mContext).getIntent().getStringExtra("extra_scene_id");
        mIndex = ((Activity) mContext).getIntent().getIntExtra("extra_task_temp_id", -1);
        if (mIndex != -1) {
            editDelay();
        }
    }

    private void editDelay() {

        List<SceneTask> tasks = SceneDataModelManager.getInstance().getCurEditSmartSceneBean().getActions();
        if (tasks != null && tasks.size() > mIndex) {
            mOldeTask = tasks.get(mIndex);

            Map<String, Object> bean = mOldeTask.getExecutorProperty();
            if (bean != null) {
                String minutes = null;
                String seconds = null;
                Object minutesObj = bean.get(DELAY_MINUTES);
                Object secondsObj = bean.get(DELAY_SECONDS);
                // Minutes may be stored as an Integer or a String. Any other type, including a
                // missing value, resets both fields to "0". Seconds is read only in the first
                // branch, and a missing value becomes "0" below.
                if (minutesObj instanceof Integer || minutesObj instanceof  String) {
                    minutes = String.valueOf(minutesObj);
                    seconds = secondsObj == null ? null : String.valueOf(secondsObj);
                } else {
                    minutes = "0";
                    seconds = "0";
                }


                // res is filled by TimeTransferUtils from the minutes string and passed to the
                // view as hour then minute.
                int [] res = new int[2];
                TimeTransferUtils.minutesToHoursAndMinutes(minutes, res);
                if (TextUtils.isEmpty(seconds)) {
                    seconds = "0";
                }
                // Seconds must be an integer string at this point for parseInt to succeed.
                mView.showTime(res[0], res[1], Integer.parseInt(seconds));
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void saveAction() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * For example, 1 h 15 min 30 s stores minutes "75" and seconds "30". The entity id is "delay"
     * and the name is the localized delay label.
     */
    private void create(int hour, int minute, int second) {
        SceneTask task = new SceneTask();
        task.setActionExecutor("delay");
        Map<String, Object> map = new HashMap<>();
        map.put(DELAY_MINUTES, "" + (hour * 60 + minute));
        map.put(DELAY_SECONDS, "" + second);
        task.setExecutorProperty(map);
        task.setEntityId("delay");
        task.setEntityName(mContext.getString(R.string.scene_delay));

        SceneDataModelManager.getInstance().sceneTaskCreate(mSceneId, task);
    }

    /**
     * Replaces only the executor property, keeping the task's other fields, and writes the task
     * back at mIndex.
     */
    private void edit(int hour, int minute, int second) {
        Map<String, Object> map = new HashMap<>();
        map.put(DELAY_MINUTES, "" + (hour * 60 + minute));
        map.put(DELAY_SECONDS, "" + second);
        mOldeTask.setExecutorProperty(map);
        SceneDataModelManager.getInstance().sceneTaskUpdate(mSceneId, mOldeTask, mIndex);
    }


    /**
     * A task is edited only when it was loaded and its executor is "delay". Otherwise a new delay
     * task is created, even when an index was given.
     */
    public void saveDelay(int hour, int minute, int second) {
        if (mIndex == -1) {
            create(hour, minute, second);
        } else {
            if (mOldeTask != null && TextUtils.equals(mOldeTask.getActionExecutor(), "delay")) {
                edit(hour, minute, second);
            } else {
                create(hour, minute, second);
            }
        }
        SceneEventSender.updateSceneTask(-1);
        SceneEventSender.closeBeforeActivity();
    }
}
