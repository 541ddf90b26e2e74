/*
 * Shows the notification choices the presenter delivers as checkboxes and, when the action button
 * is tapped, writes the ticked ones back to the scene as its message tasks. onCreate builds the
 * presenter and asks it for the list. showChooseList keeps the delivered beans and draws one
 * CheckBox per bean, and each toggle writes straight into its bean. save then turns the ticked
 * beans into SceneTasks, hands them to SceneDataModelManager, sends two scene events and finishes.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.PushOperatorPresenter;
import com.tuya.smart.scene.action.view.IPushOperatorView;
import com.tuya.smart.scene.base.bean.MobileTimesCountBean;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.bean.VoiceUserBean;
import com.tuya.smart.scene.base.event.SceneEventSender;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.manager.SceneTaskManager;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The notifications a scene sends (PushOperatorPresenter): a push message, and a phone call where
 * the account has that service. "save" replaces the scene's notification actions with the ticked
 * ones.
 */
public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {

    private PushOperatorPresenter mPresenter;
    private LinearLayout mList;
    /**
     * Holds the same bean objects the checkboxes change, so save reads the ticked state from here
     * without touching any view.
     */
    private final List<OperateBean> mChoices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        mPresenter = new PushOperatorPresenter(this, this);
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> save());
        mPresenter.getOperatorList();
    }

    @Override
    public void showChooseList(List<OperateBean> list) {
        // Both the list and the views are cleared first, so a second delivery replaces the rows
        // instead of appending to them.
        mChoices.clear();
        mChoices.addAll(list);
        mList.removeAllViews();
        for (final OperateBean bean : list) {
            CheckBox row = new CheckBox(this);
            row.setText(bean.getTitle());
            row.setChecked(bean.isChoose());
            row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scene_row_height));
            // The tick is written into the bean itself; there is no separate selection state to
            // keep in sync.
            row.setOnCheckedChangeListener((button, checked) -> bean.setChoose(checked));
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void save() {
        List<SceneTask> tasks = new ArrayList<>();
        for (OperateBean bean : mChoices) {
            if (bean.isChoose()) {
                SceneTask task = new SceneTask();
                // The key goes through String.valueOf, so a null key becomes "null"; it and every
                // key other than "phone" give a push-message task.
                task.setActionExecutor(TextUtils.equals("phone", String.valueOf(bean.getKey()))
                        ? SceneTaskManager.ACTIONEXECUTOR_PHONE_NOTICE : SceneTaskManager.ACTIONEXECUTOR_PUSH_MESSAGE);
                task.setEntityName(bean.getTitle());
                task.setExecutorProperty(new HashMap<String, Object>());
                tasks.add(task);
            }
        }
        // The scene id comes from the "extra_scene_id" intent extra. When nothing is ticked, an
        // empty task list is still sent for the message task type.
        SceneDataModelManager.getInstance().multiTaskUpdate(getIntent().getStringExtra("extra_scene_id"), tasks,
                SceneTaskManager.MULTI_TASK_TYPE_MESSAGE, null);
        SceneEventSender.updateSceneTask(-1);
        SceneEventSender.closeBeforeActivity();
        finish();
    }

    @Override
    public void showVoiceUser(VoiceUserBean voiceUser) {
    }

    @Override
    public void showTimesCountData(MobileTimesCountBean timesCount) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
