/*
 * Builds the condition editor row by row inside one list as the presenter calls the view methods,
 * then sends the chosen operator and value back on save. The value picker works in step indices:
 * showValueTypeView sets mMin and mStep, and the save button turns the picked index back into a
 * raw value. City rows are added on request, and onActivityResult forwards every result to the
 * presenter.
 */
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.condition.presenter.ConditionValueOperatorPresenter;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * A value condition (ConditionValueOperatorPresenter): the operator, the number (a percentage for
 * percent data points) and, for the weather, the city; save puts it into the scene being edited.
 */
public class ConditionValueOperatorActivity extends BaseActivity implements IConditionValueOperatorView {

    private ConditionValueOperatorPresenter mPresenter;
    private LinearLayout mList;
    private NumberPicker mOperators;
    private NumberPicker mValue;
    private int mMin;
    /**
     * Stays 1 until showValueTypeView sets it, and never goes below 1.
     */
    private int mStep = 1;
    private TextView mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        mPresenter = new ConditionValueOperatorPresenter(this, this);
        // Operator 0 is sent when no operator picker was shown. The value is mMin plus index times
        // mStep, e.g. min 10, step 5 and index 3 give 25.
        findViewById(R.id.tv_scene_list_action).setOnClickListener(v -> mPresenter.saveCondition(
                mOperators == null ? 0 : mOperators.getValue(), mMin + mValue.getValue() * mStep));
    }

    @Override
    public void setToolBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showOperatorsView(List<String> operators, String chosenOperator) {
        mOperators = SceneRows.addOperatorPicker(mList, operators, operators.indexOf(chosenOperator));
    }

    @Override
    public void showValueTypeView(ShowValueBean bean) {
        // Percent data points use 0 to 100 in steps of 1 and ignore the bean's own range.
        boolean percent = bean.isPersent() || bean.isPersent1();
        mMin = percent ? 0 : bean.getMinValue();
        // Clamped to at least 1 so the index division below never divides by zero.
        mStep = percent ? 1 : Math.max(bean.getStep(), 1);
        int max = percent ? 100 : bean.getMaxValue();
        String unit = bean.getUnit() == null ? "" : bean.getUnit();
        // Non-percent labels divide the raw value by 10 to the power of the scale, e.g. 255 with
        // scale 1 shows 25.5 followed by the unit.
        mValue = SceneRows.addValuePicker(mList, mMin, max, mStep, value -> percent ? value + "%"
                : value / Math.pow(10, bean.getScale()) + unit);
        if (!percent) {
            // Starts at the current value's index, clamped to the picker's range, e.g. current 25,
            // min 10 and step 5 give index 3. Percent pickers keep their default.
            mValue.setValue(Math.max(0, Math.min(mValue.getMaxValue(), (bean.getCurrentValue() - mMin) / mStep)));
        }
    }

    @Override
    public void showDisplayDataView() {
    }

    @Override
    public void showLocationView() {
        mCity = SceneRows.addRow(mList, getString(R.string.location_permission), v -> mPresenter.gotoLocation());
    }

    @Override
    public void setLocationCityName(String cityName) {
        // Needs showLocationView to have run first, since that call creates mCity.
        mCity.setText(cityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, and this activity filters none.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
