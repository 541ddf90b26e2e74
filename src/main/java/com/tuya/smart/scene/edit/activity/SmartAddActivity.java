package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.scene.edit.presenter.SceneCreatePresenter;

/**
 * The scene editor for a new automation (smart scene with conditions) (SceneCreatePresenter).
 */
public class SmartAddActivity extends BaseSceneActivity {

    private String mFolderId;

    public static Intent getAddSmartActivityIntent(Context context) {
        return new Intent(context, SmartAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFolderId = getIntent().getStringExtra("add_scene_folder_id");
        super.onCreate(savedInstanceState);
    }

    /** The linkage folder the new automation goes into, or null. */
    public String getFolderId() {
        return mFolderId;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SceneCreatePresenter(this, this);
    }

    @Override
    protected int getType() {
        return 2;
    }
}
