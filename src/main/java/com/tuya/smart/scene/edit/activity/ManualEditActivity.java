/*
 * Plugs SceneEditPresenter into the shared scene editor and reports type 1; it differs from the
 * other editors only in its presenter and type code.
 */
package com.tuya.smart.scene.edit.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;

/**
 * The scene editor for an existing tap-to-run (manual) scene (SceneEditPresenter).
 */
public class ManualEditActivity extends BaseSceneActivity {

    public static Intent getEditManualActivityIntent(Context context) {
        return new Intent(context, ManualEditActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SceneEditPresenter(this, this);
    }

    @Override
    protected int getType() {
        return 1;
    }
}
