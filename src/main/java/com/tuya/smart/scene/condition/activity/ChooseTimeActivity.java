/*
 * The presenter's getData() calls back the show methods, which add pickers to one list in call
 * order. Save turns the pickers present into a count of seconds and hands it to saveData. A picker
 * that was never shown counts as 0.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.presenter.ChooseTimePresenter;
import com.tuya.smart.scene.condition.view.IChooseTimeView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * How long a condition's state lasts, or a count-down (ChooseTimePresenter): hours, minutes and
 * seconds pickers as the length allows, and the operator for a count-down.
 */
public class ChooseTimeActivity extends BaseActivity implements IChooseTimeView {

    private ChooseTimePresenter mPresenter;
    private LinearLayout mList;
    private NumberPicker mOperators;
    private NumberPicker mHours;
    private NumberPicker mMinutes;
    private NumberPicker mSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        // mList must be set before the presenter runs, because its callbacks add pickers to it.
        mPresenter = new ChooseTimePresenter(this, this);
        // Long arithmetic, so large hour counts cannot overflow int. Example: 1 h, 30 min, no
        // seconds picker gives 1*3600 + 30*60 + 0 = 5400.
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> mPresenter.saveData(
                value(mHours) * 3600L + value(mMinutes) * 60L + value(mSeconds)));
        // Runs after the save button is wired and the list exists, since the show callbacks need
        // both.
        mPresenter.getData();
    }

    private static int value(NumberPicker picker) {
        return picker == null ? 0 : picker.getValue();
    }

    /**
     * The value is clamped to max so setValue stays in range; both are cast to int.
     */
    private NumberPicker addPicker(long max, long value) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue((int) max);
        picker.setValue((int) Math.min(value, max));
        mList.addView(picker);
        return picker;
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showOperators(String chosenOperator, List<String> operators) {
        // An operator missing from the list gives index -1, which addOperatorPicker turns into 0,
        // so the first operator is chosen.
        mOperators = SceneRows.addOperatorPicker(mList, operators, operators.indexOf(chosenOperator));
    }

    @Override
    public int getChooseOperator() {
        // -1 when no operator picker was shown, as for a duration rather than a count-down.
        return mOperators == null ? -1 : mOperators.getValue();
    }

    @Override
    public void showHMNumberPicker(long max, long value) {
        // Example: max 7200 and value 5430 give an hours picker of 0 to 2 set at 1, and minutes
        // set at 5430 % 3600 / 60 = 30. Without a seconds picker, the 30 leftover seconds are
        // dropped on save.
        mHours = addPicker(max / 3600, value / 3600);
        mMinutes = addPicker(59, value % 3600 / 60);
    }

    @Override
    public void showHMSNumberPicker(long max, long value) {
        showHMNumberPicker(max, value);
        mSeconds = addPicker(59, value % 60);
    }

    @Override
    public void showMSNumberPicker(long max, long value) {
        // Minutes run to max / 60; seconds always run 0 to 59.
        mMinutes = addPicker(max / 60, value / 60);
        mSeconds = addPicker(59, value % 60);
    }
}
