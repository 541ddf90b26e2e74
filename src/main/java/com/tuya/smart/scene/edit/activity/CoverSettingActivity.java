/*
 * Asks CoverSettingPresenter for the background list as soon as the screen is created, then shows
 * one tappable text row per entry. The presenter answers through updateData or, on failure,
 * through getBgFail, which only shows a toast. A tap hands the chosen string to the event bus and
 * closes the screen, so the picker keeps no selection of its own.
 */
package com.tuya.smart.scene.edit.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.event.model.CoverUpdateModel;
import com.tuya.smart.scene.edit.presenter.CoverSettingPresenter;
import com.tuya.smart.scene.edit.view.ICoverSettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * Picks the scene's cover among the cloud's default backgrounds; the choice goes back to the
 * scene editor as a CoverUpdateModel ("cover").
 */
public class CoverSettingActivity extends BaseActivity implements ICoverSettingView {

    private CoverSettingPresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_cover_setting);
        mList = findViewById(R.id.ll_cover_list);
        mPresenter = new CoverSettingPresenter(this, this);
        mPresenter.getImages();
    }

    @Override
    public void updateData(List<String> backgrounds) {
        // Old rows are removed first, so a repeated answer replaces the list instead of adding to
        // it, and a null list leaves it empty.
        mList.removeAllViews();
        if (backgrounds == null) {
            return;
        }
        for (final String background : backgrounds) {
            TextView item = new TextView(this);
            item.setText(background);
            item.setMinHeight(getResources().getDimensionPixelSize(R.dimen.scene_row_height));
            item.setOnClickListener(v -> {
                // Event type 1 carries a single "cover" key; the row shows and posts the same
                // string unchanged.
                TuyaSdk.getEventBus().post(new CoverUpdateModel(1, Collections.singletonMap("cover", background)));
                finish();
            });
            mList.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void getBgFail(String error) {
        ToastUtil.shortToast(this, error);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
