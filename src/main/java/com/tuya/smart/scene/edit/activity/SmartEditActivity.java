package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;

/**
 * The scene editor for an existing automation (smart scene with conditions) (SceneEditPresenter).
 */
public class SmartEditActivity extends BaseSceneActivity {

    public static Intent getEditSmartActivityIntent(Context context) {
        return new Intent(context, SmartEditActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SceneEditPresenter(this, this);
    }

    @Override
    protected int getType() {
        return 3;
    }
}
