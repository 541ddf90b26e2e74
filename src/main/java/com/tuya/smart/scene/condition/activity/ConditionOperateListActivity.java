package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.scene.action.activity.OperateListActivity;
import com.tuya.smart.scene.action.presenter.OperateListPresenter;
import com.tuya.smart.scene.condition.presenter.ConditionOperateListPresenter;

/**
 * The value of a device or weather condition (ConditionOperateListPresenter, which shows its own
 * choices): a weather condition needs its city before it can be saved.
 */
public class ConditionOperateListActivity extends OperateListActivity {

    @Override
    protected OperateListPresenter createPresenter() {
        return new ConditionOperateListPresenter(this, this);
    }

    /** The condition presenter shows its values itself. */
    @Override
    protected void showValues() {
    }

    public boolean isCityEmpty() {
        return TextUtils.isEmpty(mCityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ConditionOperateListPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }
}
