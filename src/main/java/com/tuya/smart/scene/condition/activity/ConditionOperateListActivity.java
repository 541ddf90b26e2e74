package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * The screen for a condition's value list, which the scene editor opens. Its presenter (ConditionOperateListPresenter) is not in the
 * build yet, so the screen only says so and goes back.
 */
public class ConditionOperateListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        TextView back = findViewById(R.id.tv_scene_list_action);
        back.setText(R.string.scene_screen_waiting);
        back.setOnClickListener(v -> finish());
    }
}
