/*
 * Plugs SceneCreatePresenter into the shared scene editor and reports type 0; the intent factory
 * adds no extras, so callers attach any they need.
 */
package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.SceneCreatePresenter;

/**
 * The scene editor for a new tap-to-run (manual) scene (SceneCreatePresenter).
 */
public class ManualAddActivity extends BaseSceneActivity {

    public static Intent getAddManualSceneIntent(Context context) {
        return new Intent(context, ManualAddActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SceneCreatePresenter(this, this);
    }

    @Override
    protected int getType() {
        return 0;
    }
}
