/*
 * Shows three number pickers: hours from 0 to 5, and minutes and seconds from 0 to 59. On save it
 * hands their values to the presenter. The presenter fills the pickers through showTime. The
 * screen stays registered on the SDK event bus from creation until destruction and finishes itself
 * when a scene page close event arrives.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.NumberPicker;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.DelayPresenter;
import com.tuya.smart.scene.action.view.IDelayView;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.base.activity.BaseActivity;

/**
 * Adds a delay action, or changes the one at "extra_task_temp_id", as hours, minutes and seconds
 * (DelayPresenter).
 */
public class DelayActivity extends BaseActivity implements IDelayView, ScenePageCloseEvent {

    private DelayPresenter mPresenter;
    private NumberPicker mHour;
    private NumberPicker mMinute;
    private NumberPicker mSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_delay);
        // Hours stop at 5 while minutes and seconds stop at 59, so the longest delay that can be
        // picked is 5:59:59.
        mHour = picker(R.id.np_delay_hour, 5);
        mMinute = picker(R.id.np_delay_minute, 59);
        mSecond = picker(R.id.np_delay_second, 59);
        // Registration comes before the presenter is created and is undone in onDestroy, so a
        // close event can end the screen at any point in between.
        TuyaSdk.getEventBus().register(this);
        mPresenter = new DelayPresenter(this, this);
        findViewById(R.id.tv_delay_save).setOnClickListener(v ->
                mPresenter.saveDelay(mHour.getValue(), mMinute.getValue(), mSecond.getValue()));
    }

    /**
     * Every picker counts from 0, so the value read is the number shown, with no offset to add
     * back.
     */
    private NumberPicker picker(int id, int max) {
        NumberPicker picker = findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    @Override
    public void showTime(int hour, int minute, int second) {
        mHour.setValue(hour);
        mMinute.setValue(minute);
        mSecond.setValue(second);
    }

    @Override
    public void onEvent(ScenePageCloseModel model) {
        finish();
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        // Unregistering first means no close event reaches the screen while the presenter is being
        // destroyed.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
