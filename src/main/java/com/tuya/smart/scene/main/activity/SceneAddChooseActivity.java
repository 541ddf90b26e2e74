/*
 * Shows two rows that each open a scene editor and then close this chooser; the header action
 * simply closes it.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

/**
 * Chooses what to create: a tap-to-run scene (type 1) or an automation (type 2); the opener's
 * extras (the default backgrounds) go on to the editor.
 */
public class SceneAddChooseActivity extends BaseActivity {

    public static Intent getStartSceneAddIntent(Context context) {
        return new Intent(context, SceneAddChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        LinearLayout list = findViewById(R.id.ll_scene_list);
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> finish());
        addRow(list, R.string.scene_add_manual, ManualAddActivity.getAddManualSceneIntent(this), 1);
        addRow(list, R.string.scene_add_smart, SmartAddActivity.getAddSmartActivityIntent(this), 2);
    }

    private void addRow(LinearLayout list, int title, Intent editor, int type) {
        TextView row = new TextView(this);
        row.setText(title);
        row.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scene_row_height));
        row.setOnClickListener(v -> {
            // All extras the chooser was opened with are copied onto the editor's intent before
            // the type code is added, so an incoming key with the same name is overwritten by the
            // type.
            editor.putExtras(getIntent());
            editor.putExtra("add_smart_type", type);
            // Finishing right after the start takes the chooser off the back stack, so going back
            // from the editor skips it.
            ActivityUtils.startActivity(this, editor, 3, false);
            finish();
        });
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
