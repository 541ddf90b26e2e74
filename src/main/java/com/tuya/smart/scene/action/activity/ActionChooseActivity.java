package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.ActionChoosePresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the kind of action to add to the scene being edited (ActionChoosePresenter): devices
 * by area, running a tap-to-run scene, switching an automation, a delay or a notification. The
 * scene editor hands over the scenes' tasks that are already chosen ("manualTask", "smartTask",
 * "timingTask").
 */
public class ActionChooseActivity extends BaseActivity {

    private ActionChoosePresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        mPresenter = new ActionChoosePresenter(this);
        addRow(R.string.scene_action_device, () -> mPresenter.devicesChoose(0, true));
        addRow(R.string.ty_choose_exe_secene, () -> mPresenter.executeScene(tasks("manualTask")));
        addRow(R.string.ty_choose_touch_smart, () -> mPresenter.touchSmart(tasks("smartTask")));
        addRow(R.string.scene_delay, () -> mPresenter.addDelay());
        addRow(R.string.scene_action_notice, () -> mPresenter.selectPushMsg());
    }

    @SuppressWarnings("unchecked")
    private List<SceneTask> tasks(String extra) {
        List<SceneTask> tasks = (List<SceneTask>) getIntent().getSerializableExtra(extra);
        return tasks == null ? new ArrayList<>() : tasks;
    }

    private void addRow(int title, Runnable action) {
        TextView row = new TextView(this);
        row.setText(title);
        row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scene_row_height));
        row.setOnClickListener(v -> action.run());
        mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
