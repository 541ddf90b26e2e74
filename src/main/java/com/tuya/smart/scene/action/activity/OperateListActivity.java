/*
 * Renders the presenter's value choices into a list built with SceneRows and reads the user's
 * choice back. A tapped choice stores its key and tells the presenter at once. The number picker
 * works on step indexes, where index i stands for min + i × step. Save asks the presenter to store
 * the value and then closes the screen. Subclasses can replace createPresenter and showValues. The
 * operator picker and the city row are added only when the presenter asks for them.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.OperateListPresenter;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.List;

/**
 * The value of a data point (OperateListPresenter): a tapped choice is taken at once; a number is
 * picked and saved with the button. The condition screen adds operators and the weather's city.
 */
public class OperateListActivity extends BaseActivity implements IOperateListView {

    protected OperateListPresenter mPresenter;
    protected LinearLayout mList;
    private TextView mSave;
    private NumberPicker mNumPicker;
    private int mMin;
    /**
     * Starts at 1 and is kept at 1 or more, so the index arithmetic never divides by zero.
     */
    private int mStep = 1;
    private NumberPicker mOperatePicker;
    /**
     * Key of the last tapped choice. It stays null until a choice is tapped.
     */
    private Object mChosenKey;
    protected String mCityName;
    private TextView mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        mSave = findViewById(R.id.tv_scene_list_action);
        mSave.setOnClickListener(v -> {
            // The screen closes right after the presenter is asked to save, without waiting for
            // any result.
            mPresenter.saveOperationData();
            finish();
        });
        // The presenter comes from an overridable factory, so a subclass can supply its own before
        // showValues runs.
        mPresenter = createPresenter();
        showValues();
    }

    /**
     * An action's values given by its caller are shown here; those read from the cloud (editing)
     * are shown when they arrive.
     */
    protected void showValues() {
        if (!mPresenter.isEditType()) {
            mPresenter.initView();
        }
    }

    protected OperateListPresenter createPresenter() {
        return new OperateListPresenter(this, this);
    }

    @Override
    public void setBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showChooseList(List<OperateBean> chooseList) {
        for (OperateBean bean : chooseList) {
            // The chosen entry is marked with a check sign after its title.
            SceneRows.addRow(mList, bean.isChoose() ? bean.getTitle() + "  \u2713" : bean.getTitle(), v -> {
                mChosenKey = bean.getKey();
                mPresenter.onValueItemClick(bean);
            });
        }
    }

    @Override
    public void showNumPicker(int max, int min, int step, int scale) {
        mMin = min;
        // A step of 0 or less is treated as 1.
        mStep = Math.max(step, 1);
        // Each value passed to the label formatter is shown divided by 10 to the power of scale.
        // With scale 1, 255 reads as 25.5.
        mNumPicker = SceneRows.addValuePicker(mList, min, max, mStep, value -> String.valueOf(value / Math.pow(10, scale)));
    }

    @Override
    public void setNumPikerDefaultValue(int value) {
        // Converts a raw value to its picker index. With min 0 and step 5, value 25 gives index 5.
        // Integer division drops a value between steps to the step below, so 27 also gives index
        // 5.
        mNumPicker.setValue((value - mMin) / mStep);
    }

    @Override
    public Object getChoose(boolean isValueType) {
        // For a number, this reverses the index: with min 0 and step 5, index 5 gives 25. For a
        // choice, it returns the tapped key, which may be null.
        return isValueType ? Integer.valueOf(mMin + mNumPicker.getValue() * mStep) : mChosenKey;
    }

    @Override
    public void hideFinishMenu() {
        mSave.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showDpChanged() {
        showToast(getString(R.string.scene_dp_changed));
    }

    @Override
    public void showOperateList(List<String> operators) {
        mOperatePicker = SceneRows.addOperatorPicker(mList, operators, 0);
    }

    @Override
    public void setOperatePickerDefaultValue(int index) {
        mOperatePicker.setValue(index);
    }

    @Override
    public int getOperater() {
        // Returns 0, the first operator, when no operator picker was added.
        return mOperatePicker == null ? 0 : mOperatePicker.getValue();
    }

    @Override
    public void showDurationView() {
    }

    @Override
    public void showLocation() {
        // The row first shows the location permission text. setLocationCityName replaces it, and
        // that method relies on this row already existing.
        mCity = SceneRows.addRow(mList, getString(R.string.location_permission), v -> mPresenter.gotoSelectLocation());
    }

    @Override
    public void setLocationCityName(String cityName) {
        // mCity is set only in showLocation, so showLocation must have run before this.
        mCityName = cityName;
        mCity.setText(cityName);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean place) {
        setLocationCityName(place.getCity());
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
